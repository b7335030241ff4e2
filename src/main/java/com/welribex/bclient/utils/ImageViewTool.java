/*
 * Shrinks bitmaps for display and upload. It first samples at decode time to cut the pixel size,
 * then re-encodes to JPEG to cut the byte size. decodeSampledFile and decodeCompressedBitmap both
 * end in compressToLimit. compressImageToFile reads a content URI, scales it to a width limit and
 * writes a JPEG through saveBitmapToFile. Each decode first reads only the bounds, then decodes
 * again with inSampleSize set from those bounds.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.net.Uri;

import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 图片处理工具类
 */
public class ImageViewTool {


    //将bitmap质量压缩到100KB以内
    public static Bitmap compressToLimit(Bitmap bitmap) {
        // The first pass of the loop encodes at 100 again. Later passes try 90, 80 … 0, and the
        // loop stops once the output is under 101 KB or quality 0 has been tried. The pixel size
        // never changes, only the JPEG quality.
        int options = 100;
        // 创建一个字节数组输出流
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // 设置位图的压缩格式，质量为100%，并放入字节数组输出流中
        bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);

        // 循环判断压缩后图片是否超过100KB
        while (baos.toByteArray().length / 1024 > 100 && options >= 0) {
            // 重置baos即清空baos
            baos.reset();
            // 每次都减少10
            bitmap.compress(Bitmap.CompressFormat.JPEG, options, baos);
            options -= 10;
        }

        // Returns a fresh bitmap decoded from the last JPEG bytes. The input bitmap is left as it
        // was.
        return BitmapFactory.decodeStream(
                new ByteArrayInputStream(baos.toByteArray()), null, null);
    }


    /**
     * 根据路径获得图片并压缩，返回bitmap用于显示
     */
    public static Bitmap decodeSampledFile(String filePath) {
        // The target box is 480 wide by 800 high. The long side of the image is compared against
        // the matching edge of this box.
        int h = 800;
        int w = 480;

        BitmapFactory.Options opts = new BitmapFactory.Options();
        // The bounds-only pass fills outWidth and outHeight without allocating pixels. The flag
        // must be cleared before the real decode, or that decode returns no bitmap.
        opts.inJustDecodeBounds = true;  //不读入图片，只读取图片的宽高到options中
        BitmapFactory.decodeFile(filePath, opts);
        opts.inJustDecodeBounds = false;

        //设置缩放比例
        int widthRatio = opts.outWidth / w; //设置宽度比例
        int heightRatio = opts.outHeight / h; //设置高度比例

        // A 2000x1500 image is wider than high and wider than 480, so it samples at 2000/480 = 4.
        // A square image samples by its width.
        if (opts.outWidth >= opts.outHeight && opts.outWidth > w) { //如果宽度大的话根据宽度固定大小缩放
            opts.inSampleSize = widthRatio;
        } else if (opts.outWidth < opts.outHeight && opts.outHeight > h) { //如果高度高的话根据高度固定大小缩放
            opts.inSampleSize = heightRatio;
        } else {
            opts.inSampleSize = 1;
        }

        if (opts.inSampleSize <= 0) {//保证最小缩放倍数为1
            opts.inSampleSize = 1;
        }

        // Returns null when the file can't be decoded; otherwise the sampled bitmap also goes
        // through the quality loop.
        Bitmap sampled = BitmapFactory.decodeFile(filePath, opts);
        if (sampled == null) {
            return null;
        }
        return compressToLimit(sampled);
    }

    /**
     * 将图片压缩并保存到指定文件
     */
    public static void compressImageToFile(Context context, Uri inputFile, Uri outputFile, int widthLimit, int quality) {
        //输出压缩后图片的大小
        final int wPx = widthLimit;
        // Square images take the height branch, and sampling uses the integer ratio of the longer
        // side to widthLimit. BitmapFactory rounds inSampleSize down to a power of two. For
        // example, 3000×2000 with limit 1000 gives ratio 3, which decodes at 2 to 1500×1000. The
        // matrix then scales by 1000/1500 to 1000×667. An image smaller than the limit gets a
        // scale above 1 and is enlarged.
        boolean isWtihHeightBigger = false;
        Bitmap image = null;
        int inSampleSize = 1;
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        try {
            // The content stream is read once for the bounds and opened again for the pixels,
            // because a decode uses up its stream.
            InputStream input = context.getContentResolver().openInputStream(inputFile);
            image = BitmapFactory.decodeStream(input, null, options);
            input.close();
            if (options.outWidth > options.outHeight) {
                isWtihHeightBigger=false;
                int wh = options.outWidth;
                if (wh > wPx) {
                    inSampleSize = wh / wPx;
                }

            } else {
                isWtihHeightBigger=true;
                int hh = options.outHeight;
                if (hh > wPx) {
                    inSampleSize = hh / wPx;
                }
            }
            options.inJustDecodeBounds = false;
            options.inSampleSize = inSampleSize;
            InputStream in = context.getContentResolver().openInputStream(inputFile);
            image = BitmapFactory.decodeStream(in, null, options);
            in.close();
            if (image == null) {
                // A failed decode shows a toast and writes nothing. I/O exceptions further down
                // are only printed, so the caller gets no signal either way.
                T.show("图片获取失败，请确认您的存储卡是否正常");
                return;
            }
            float size =0;
            if(isWtihHeightBigger){
                size = (float) widthLimit / image.getHeight();
            }else{
                size = (float) widthLimit / image.getWidth();
            }


            Matrix matrix = new Matrix();
            matrix.postScale(size, size);

            Bitmap bm = Bitmap.createBitmap(image, 0, 0, image.getWidth(), image.getHeight(), matrix, true);
            // createBitmap can hand back the same bitmap, for example at a scale of 1. Recycling
            // only a distinct source keeps the bitmap that is still needed intact.
            if (image != bm) {
                image.recycle();
            }
            saveBitmapToFile(bm, outputFile, quality);
            bm.recycle();
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }


    /**
     * Treats the URI's path as a file system path, so it expects a file URI. An existing file is
     * deleted and recreated. It returns false only when that recreation fails after the delete
     * succeeded. Otherwise the JPEG is written at the given quality.
     */
    private static boolean saveBitmapToFile(Bitmap bitmap, Uri outputFile, int quality)
            throws IOException {

        File f = new File(outputFile.getPath());
        if (f.exists() && f.delete() && !f.createNewFile()) {
            return false;
        }
        BufferedOutputStream bos = new BufferedOutputStream(new FileOutputStream(f));
        bitmap.compress(Bitmap.CompressFormat.JPEG, quality, bos);
        bos.flush();
        bos.close();
        return true;
    }



    /**
     * A first encode over 1024 KB is replaced by one at quality 30. The bytes are then sampled so
     * the longer side nears 150 px, for example 1200×900 gives be 8 and about 150×112. The result
     * finally goes through compressToLimit.
     */
    public static Bitmap decodeCompressedBitmap(Bitmap bitmap) {
        //从bitmap转换为stream
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
        int options1 = 100;
        //限制图片大小大于1M
        int SizeLimit = 1024;
        int BitmapLimit = 150;
        //判断压缩后图片是否大于1M,大于则再压缩一次
        if (baos.toByteArray().length / 1024 > SizeLimit) {
            //重置baos即清空baos
            baos.reset();
            //当图片大于1M时，设置压缩率为30
            options1 = 30;
            bitmap.compress(Bitmap.CompressFormat.JPEG, options1, baos);
        }
        //将压缩后的图片保存到stream中
        ByteArrayInputStream isBm = new ByteArrayInputStream(baos.toByteArray());
        BitmapFactory.Options newOpts = new BitmapFactory.Options();
        newOpts.inJustDecodeBounds = true;
        // This bounds-only decode returns no pixels. It only fills newOpts, and the bitmap
        // variable is set again from a new stream further down, since isBm has been read.
        bitmap = BitmapFactory.decodeStream(isBm, null, newOpts);
        newOpts.inJustDecodeBounds = false;
        int w_use = newOpts.outWidth;
        int h_use = newOpts.outHeight;
        float hh = BitmapLimit;
        float ww = BitmapLimit;
        int be = 1;
        if (w_use >= h_use && w_use > hh) {
            be = (int) (newOpts.outWidth / hh);
        } else if (w_use < h_use && h_use > ww) {
            be = (int) (newOpts.outHeight / ww);
        }
        if (be <= 0)
            be = 1;
        newOpts.inSampleSize = be;//设置采样率
        bitmap = BitmapFactory.decodeStream(new ByteArrayInputStream(baos.toByteArray()), null, newOpts);
        // 压缩好比例大小后再进行质量压缩
        return compressToLimit(bitmap);
    }


    /**
     * 将bitmap转为png字节数组
     */
    public static byte[] toPngBytes(Bitmap bitmap){
        // PNG is lossless, so the quality value has no effect and the bytes keep every pixel.
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        return baos.toByteArray();
    }



}
