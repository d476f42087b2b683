// Stand-in for youth5201314 banner 1.4.9 (com.youth.banner:banner) transformer.DefaultTransformer, not served by Maven Central.
package com.youth.banner.transformer;

import android.support.v4.view.ViewPager;
import android.view.View;

/**
 * 默认切换效果：普通左右滑动，不改页面属性。
 */
public class DefaultTransformer implements ViewPager.PageTransformer {
    @Override
    public void transformPage(View page, float position) {
    }
}
