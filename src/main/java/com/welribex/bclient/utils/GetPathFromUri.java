/*
 * Turns a content or file Uri into a file-system path string, or null. getPath maps document Uris
 * from the external-storage provider straight to a path. For the downloads and media providers it
 * builds a content Uri, plus an _id selection for media. Other content Uris are queried directly,
 * and file Uris give their path. getDataColumn runs every one of these queries, reading the _data
 * column of the first row.
 */
package com.welribex.bclient.utils;

import android.annotation.TargetApi;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

public class GetPathFromUri {
	@TargetApi(Build.VERSION_CODES.KITKAT)
	public static String getPath(Context context, Uri uri) {
		String selection = null;
		String[] selectionArgs = null;
		Uri uri2 = null;
		String string = null;
		// Document Uris from KITKAT (Android 4.4) on need separate handling
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
				&& DocumentsContract.isDocumentUri(context, uri)) {
			if (isExternalStorageDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// A primary volume id such as "primary:DCIM/a.jpg" becomes the external storage
				// root plus "/DCIM/a.jpg". Any other volume type leaves the result null.
				String[] split = docId.split(":", -1);
				String type = split[0];

				if ("primary".equalsIgnoreCase(type)) {
					string = Environment.getExternalStorageDirectory() + "/" + split[1];
				}
			} else if (isDownloadsDocument(uri)) {
				String id = DocumentsContract.getDocumentId(uri);
				// The document id must be numeric, otherwise no path can be determined and
				// null is returned.
				try {
					uri2 = ContentUris.withAppendedId(Uri.parse("content://downloads/public_downloads"),
							Long.valueOf(id));
				} catch (NumberFormatException e) {
					return null;
				}
				string = getDataColumn(context, uri2, selection, selectionArgs);
			} else if (isMediaDocument(uri)) {
				String docId = DocumentsContract.getDocumentId(uri);
				// "image:42" selects row 42 of the images table through "_id=?". A type other than
				// image, video or audio leaves uri2 null, and so the result stays null.
				String[] split = docId.split(":");
				String type = split[0];
				if ("image".equals(type)) {
					uri2 = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
				} else if ("video".equals(type)) {
					uri2 = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
				} else if ("audio".equals(type)) {
					uri2 = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
				}
				selection = "_id=?";
				selectionArgs = new String[] { split[1] };
				if (uri2 != null)
					string = getDataColumn(context, uri2, selection, selectionArgs);
			}
		}
		else if ("content".equalsIgnoreCase(uri.getScheme())) {

			// Any other content Uri is queried with no selection, so its first row supplies the
			// path.
			string = getDataColumn(context, uri, null, null);
		}

		else if ("file".equalsIgnoreCase(uri.getScheme())) {
			string = uri.getPath();
		}
		return string;
	}

	public static String getDataColumn(Context context, Uri string, String selectedArgs,
			String[] selectionArgs) {

		// Reads _data from the first row only. A null cursor or an empty result gives null, and
		// the finally block closes the cursor on every path, including the early returns.
		Cursor cursor = null;
		String column = "_data";
		String[] projection = { column };

		try {
			cursor = context.getContentResolver().query(string, projection, selectedArgs,
					selectionArgs, null);
			if (cursor == null)
				return null;
			if (cursor.moveToFirst()) {
				int column_index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(column_index);
			}
		} finally {
			if (cursor != null)
				cursor.close();
		}
		return null;
	}

	/**
	 * @param Uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is ExternalStorageProvider.
	 */
	public static boolean isExternalStorageDocument(Uri Uri) {
		return "com.android.externalstorage.documents".equals(Uri.getAuthority());
	}

	/**
	 * @param Uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is DownloadsProvider.
	 */
	public static boolean isDownloadsDocument(Uri Uri) {
		return "com.android.providers.downloads.documents".equals(Uri.getAuthority());
	}

	/**
	 * @param Uri
	 *            The Uri to check.
	 * @return Whether the Uri authority is MediaProvider.
	 */
	public static boolean isMediaDocument(Uri Uri) {
		return "com.android.providers.media.documents".equals(Uri.getAuthority());
	}
}
