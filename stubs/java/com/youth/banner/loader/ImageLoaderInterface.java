// Stand-in for Banner 1.4.10 (com.youth.banner:banner), which no registry serves:
// how the banner creates the view for each page and loads an image into it.
package com.youth.banner.loader;

import android.content.Context;
import android.view.View;

import java.io.Serializable;

public interface ImageLoaderInterface<T extends View> extends Serializable {

    /** Shows the image given by {@code path} (one entry of Banner.setImages) in the page's view. */
    void displayImage(Context context, Object path, T imageView);

    /** Creates the view of one page. */
    T createImageView(Context context);
}
