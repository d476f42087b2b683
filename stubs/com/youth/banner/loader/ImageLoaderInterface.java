// Stand-in for youth5201314 banner 1.4.9 (com.youth.banner:banner) loader.ImageLoaderInterface, not served by Maven Central.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    void displayImage(Context context, Object path, T imageView);

    T createImageView(Context context);
}
