// Stand-in for GalleryFinal 1.4.8 (cn.finalteam:galleryfinal), which no registry serves:
// the ImageView the gallery screens hand to the app's ImageLoader.
package cn.finalteam.galleryfinal.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class GFImageView extends ImageView {
    public GFImageView(Context context) {
        super(context);
    }

    public GFImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
