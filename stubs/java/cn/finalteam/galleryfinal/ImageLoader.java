// Stand-in for GalleryFinal 1.4.8 (cn.finalteam:galleryfinal), which no registry serves:
// how the gallery screens load thumbnails; the app supplies one (GlideImageLoader).
package cn.finalteam.galleryfinal;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import cn.finalteam.galleryfinal.widget.GFImageView;

import java.io.Serializable;

public interface ImageLoader extends Serializable {
    void displayImage(Activity activity, String path, GFImageView imageView, Drawable defaultDrawable, int width, int height);

    void clearMemoryCache();
}
