// Stand-in for youth5201314 banner 1.4.9 (com.youth.banner:banner) Transformer, not served by Maven Central.
package com.youth.banner;

import android.support.v4.view.ViewPager;

import com.youth.banner.transformer.DefaultTransformer;

public class Transformer {
    public static Class<? extends ViewPager.PageTransformer> Default = DefaultTransformer.class;
}
