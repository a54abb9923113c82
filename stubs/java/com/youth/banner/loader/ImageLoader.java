// Stand-in for the youth Banner library's ImageLoader (library not served by any registry): the
// caller's way of putting one banner image into an ImageView.
package com.youth.banner.loader;

import android.content.Context;
import android.widget.ImageView;

public abstract class ImageLoader {

    public abstract void displayImage(Context context, Object path, ImageView imageView);
}
