/*
 * Glide transformation that redraws each loaded bitmap at its own size into an ARGB_8888 bitmap
 * with corners rounded by a fixed pixel radius. The requested outWidth and outHeight are ignored.
 */
package com.welribex.bclient.transform;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * 圆角图片：保持原图大小，四角按 radius（px）裁成圆角，0 时为直角
 */
public class GlideRoundTransform extends BitmapTransformation {

    private final float radius;

    public GlideRoundTransform(Context context, int radius) {
        super(context);
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return roundCrop(pool, toTransform);
    }

    private Bitmap roundCrop(BitmapPool pool, Bitmap source) {
        if (source == null) {
            return null;
        }
        // Reuses a same-size bitmap from Glide's pool when one is available and allocates a new
        // one otherwise.
        Bitmap result = pool.get(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        if (result == null) {
            result = Bitmap.createBitmap(source.getWidth(), source.getHeight(), Bitmap.Config.ARGB_8888);
        }
        Canvas canvas = new Canvas(result);
        Paint paint = new Paint();
        // Drawing the round rect with this shader copies source pixels only inside the rounded
        // shape. Because the rect matches the source size exactly, CLAMP never has to stretch edge
        // pixels.
        paint.setShader(new BitmapShader(source, BitmapShader.TileMode.CLAMP, BitmapShader.TileMode.CLAMP));
        paint.setAntiAlias(true);
        RectF rectF = new RectF(0f, 0f, source.getWidth(), source.getHeight());
        canvas.drawRoundRect(rectF, radius, radius, paint);
        return result;
    }

    /**
     * The radius comes in as an int, so Math.round returns it unchanged; a radius of 8 yields the
     * class name followed by 8.
     */
    @Override
    public String getId() {
        // 圆角不同结果不同，缓存键带上半径
        return getClass().getName() + Math.round(radius);
    }
}
