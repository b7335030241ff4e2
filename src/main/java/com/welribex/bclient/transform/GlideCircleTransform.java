/*
 * Glide bitmap transformation that turns a loaded image into a circular avatar. It crops the
 * centered square of the source and draws it through a clamped shader as an anti-aliased filled
 * circle. The target is a square ARGB_8888 bitmap, taken from Glide's pool when one is available.
 * The requested output size is ignored.
 */
package com.welribex.bclient.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

public class GlideCircleTransform extends BitmapTransformation {
    public GlideCircleTransform(Context context) {
        super(context);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return createCircleBitmap(pool, toTransform);
    }

    /**
     * Glide uses this id in its cache key, so every instance yields the same key and cached circle
     * results are shared between them.
     */
    @Override
    public String getId() {
        return getClass().getName();
    }
    private static Bitmap createCircleBitmap(BitmapPool pool,Bitmap soureBitmap) {
        if(soureBitmap==null){
            return null;
        }

        // crop the centered square before drawing it as a circle
        int min = Math.min(soureBitmap.getWidth(), soureBitmap.getHeight());
        // For a 300x200 source, min is 200 and the crop starts at (50, 0), giving a 200x200
        // square.
        soureBitmap= Bitmap.createBitmap(
                soureBitmap,
                (soureBitmap.getWidth() -min) / 2,
                (soureBitmap.getHeight() - min) / 2,
                min, min);
        Bitmap finalBitmap=pool.get(min,min, Bitmap.Config.ARGB_8888);
        if (finalBitmap==null) {
            finalBitmap = Bitmap.createBitmap(min, min, Bitmap.Config.ARGB_8888);
        }
        final Canvas canvas = new Canvas(finalBitmap);
        final Paint paint = new Paint();
        paint.setShader(new BitmapShader(soureBitmap, BitmapShader.TileMode.CLAMP,
                BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        // Center and radius are both half the side, so the circle touches all four edges of the
        // square.
        float r = min / 2f;
        canvas.drawCircle(r, r, r, paint);
        return finalBitmap;
    }

}
