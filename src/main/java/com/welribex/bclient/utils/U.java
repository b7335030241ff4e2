/*
 * Keeps lazily built, process-wide image loader and HTTP client instances, plus MD5 hashing, PNG
 * saving and a current-time string. getBitmapUtils sets the global bitmap cache before creating
 * its BitmapUtils and returns that same object afterwards, so the first caller's Context decides
 * the cache directory; getHttpUtils configures its client once the same way.
 */
package com.welribex.bclient.utils;

import android.content.Context;
import android.graphics.Bitmap;

import com.lidroid.xutils.BitmapUtils;
import com.lidroid.xutils.HttpUtils;
import com.lidroid.xutils.bitmap.BitmapDisplayConfig;
import com.lidroid.xutils.bitmap.BitmapGlobalConfig;
import com.welribex.bclient.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.security.MessageDigest;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 图片加载与网络请求工具
 */
public class U {
	private static BitmapUtils bitmapUtils;
	private static HttpUtils httpUtils;

	/**
	 * 获取BitmapUtils
	 */
	public static BitmapUtils getBitmapUtils(Context context) {
		// Later calls get the first instance whatever context they pass; the cache sizes are
		// bytes, 50 MB on disk and 5 MB in memory.
		if (bitmapUtils == null) {
			BitmapGlobalConfig globalConfig = BitmapGlobalConfig.getInstance(
					context, context.getCacheDir().getPath());

			globalConfig.setMemoryCacheEnabled(true);

			globalConfig.setDefaultReadTimeout(3000);

			// 可以缓存的最大磁盘空间
			globalConfig.setDiskCacheSize(50 * 1024*1024);
			// 线程池大小
			globalConfig.setThreadPoolSize(5);
			// 可以缓存图片的最大内存
			globalConfig.setMemoryCacheSize(5 * 1024 * 1024);

			bitmapUtils = new BitmapUtils(context);
			BitmapDisplayConfig config = new BitmapDisplayConfig();
			config.setLoadFailedDrawable(context.getResources().getDrawable(
					R.drawable.default_placeholder));
			config.setLoadingDrawable(context.getResources().getDrawable(
					R.drawable.default_placeholder));
			bitmapUtils.configDefaultDisplayConfig(config);
		}
		return bitmapUtils;
	}

	/**
	 * 自定义httputils
	 */
	public static HttpUtils getHttpUtils() {
		if (httpUtils == null) {
			httpUtils = new HttpUtils();
			// 设置并发线程数量
			httpUtils.configRequestThreadPoolSize(5);

			// 设置失败重试次数=5次
			httpUtils.configRequestRetryCount(5);

			// 链接超时
			httpUtils.configTimeout(5000);

			// 设置HttpCache失效时间
			httpUtils.configDefaultHttpCacheExpiry(1000l);

		}
		return httpUtils;
	}

	/**
	 * MD5编码(大写十六进制)
	 */
	public static String md5(String string) {
		char hexDigits[] = { '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
				'A', 'B', 'C', 'D', 'E', 'F' };
		try {

			// getBytes uses the platform default charset, UTF-8 on Android, which decides the hash
			// of non-ASCII text.
			byte[] btInput = string.getBytes();
			/** 获得MD5摘要算法的 MessageDigest 对象 */
			MessageDigest mdInst = MessageDigest.getInstance("MD5");
			/** 使用指定的字节更新摘要 */
			mdInst.update(btInput);
			/** 获得摘要 */
			byte[] md = mdInst.digest();
			/** 把摘要转换成十六进制的字符串形式 */
			int j = md.length;
			char str[] = new char[j * 2];
			int k = 0;
			for (int i = 0; i < j; i++) {
				byte byte0 = md[i];
				// Each byte gives two hex chars, high nibble first; & 0xf drops the sign
				// extension, so byte -1 gives "FF", and the 16-byte digest becomes 32 upper-case
				// characters.
				str[k++] = hexDigits[byte0 >>> 4 & 0xf];
				str[k++] = hexDigits[byte0 & 0xf];
			}
			return new String(str);
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure, a null input included, is printed and gives null.
			return null;
		}
	}

	/**
	 * 保存图片为PNG文件
	 */
	public static boolean saveBitmap(Bitmap bitmap, String filePath,
			String fileName) {
		boolean flag = false;
		File saveFile = new File(filePath, fileName);
		// The directory is not created here, so a missing one ends in FileNotFoundException and
		// false.
		if (saveFile.exists()) {
			saveFile.delete();
		}
		try {
			FileOutputStream out = new FileOutputStream(saveFile);
			// PNG is lossless, so the quality value 90 does not change the output.
			bitmap.compress(Bitmap.CompressFormat.PNG, 90, out);
			out.flush();
			out.close();
			flag = true;
		} catch (FileNotFoundException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
		return flag;
	}

	public static String getCurrentDateTime() {
		SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return df.format(new Date());
	}

}
