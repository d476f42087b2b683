// Stand-in for youth5201314 banner 1.4.9 (com.youth.banner:banner) loader.ImageLoader, not served by Maven Central.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader implements ImageLoaderInterface<ImageView> {

    @Override
    public ImageView createImageView(Context context) {
        ImageView imageView = new ImageView(context);
        return imageView;
    }
}
