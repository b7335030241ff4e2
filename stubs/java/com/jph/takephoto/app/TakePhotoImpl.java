// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library), which no registry serves:
// the TakePhoto that TakePhotoActivity uses. It starts the system gallery (ACTION_PICK) or camera
// (ACTION_IMAGE_CAPTURE, file handed over through the app's "<package>.fileprovider"), and reports the photo's
// file path to the listener. A "crop" stores the picked photo at the crop output path uncropped, and no
// compression is done (the original is always kept, as enableReserveRaw asks).
package com.jph.takephoto.app;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;

import com.jph.takephoto.compress.CompressConfig;
import com.jph.takephoto.model.CropOptions;
import com.jph.takephoto.model.TImage;
import com.jph.takephoto.model.TResult;
import com.jph.takephoto.model.TakePhotoOptions;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class TakePhotoImpl implements TakePhoto {

    static final int RC_PICK_FROM_GALLERY = 1005;
    static final int RC_PICK_FROM_CAPTURE = 1006;

    private static final String KEY_OUT_PUT_URI = "outPutUri";
    private static final String KEY_CROP_OPTIONS = "cropOptions";

    private final Activity activity;
    private final TakeResultListener listener;
    private Uri outPutUri;
    private CropOptions cropOptions;
    private CompressConfig compressConfig;
    private TakePhotoOptions takePhotoOptions;

    public TakePhotoImpl(Activity activity, TakeResultListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            outPutUri = savedInstanceState.getParcelable(KEY_OUT_PUT_URI);
            cropOptions = (CropOptions) savedInstanceState.getSerializable(KEY_CROP_OPTIONS);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        outState.putParcelable(KEY_OUT_PUT_URI, outPutUri);
        outState.putSerializable(KEY_CROP_OPTIONS, cropOptions);
    }

    /**
     * The options are stored but never read, so the system gallery is always used and taken photos
     * keep their rotation in this stub, unlike TakePhoto, which opens its own gallery and corrects
     * the rotation when these are set.
     */
    @Override
    public void setTakePhotoOptions(TakePhotoOptions options) {
        this.takePhotoOptions = options;
    }

    /**
     * showCompressDialog is ignored in this stub and no dialog appears, unlike TakePhoto, which
     * shows a progress dialog while it compresses.
     */
    @Override
    public void onEnableCompress(CompressConfig config, boolean showCompressDialog) {
        this.compressConfig = config;
    }

    @Override
    public void onPickFromGallery() {
        pickFromGallery(null, null);
    }

    @Override
    public void onPickFromGalleryWithCrop(Uri outPutUri, CropOptions options) {
        pickFromGallery(outPutUri, options);
    }

    @Override
    public void onPickFromCapture(Uri outPutUri) {
        capture(outPutUri, null);
    }

    @Override
    public void onPickFromCaptureWithCrop(Uri outPutUri, CropOptions options) {
        capture(outPutUri, options);
    }

    private void pickFromGallery(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(Intent.ACTION_PICK);
        intent.setType("image/*");
        start(intent, RC_PICK_FROM_GALLERY);
    }

    private void capture(Uri outPutUri, CropOptions options) {
        this.outPutUri = outPutUri;
        this.cropOptions = options;
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, shareable(outPutUri));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        start(intent, RC_PICK_FROM_CAPTURE);
    }

    private void start(Intent intent, int requestCode) {
        try {
            activity.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            listener.takeFail(TResult.of(TImage.of("", TImage.FromType.OTHER)), "没有可用的相册或相机");
        }
    }

    /** A file:// uri is handed to the camera as a content:// uri of the app's FileProvider. */
    private Uri shareable(Uri uri) {
        if (uri != null && "file".equals(uri.getScheme()) && uri.getPath() != null) {
            try {
                return FileProvider.getUriForFile(activity, activity.getPackageName() + ".fileprovider",
                        new File(uri.getPath()));
            } catch (IllegalArgumentException e) {
                return uri;
            }
        }
        return uri;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != RC_PICK_FROM_GALLERY && requestCode != RC_PICK_FROM_CAPTURE) {
            return;
        }
        if (resultCode != Activity.RESULT_OK) {
            listener.takeCancel();
            return;
        }
        if (requestCode == RC_PICK_FROM_GALLERY) {
            Uri picked = data != null ? data.getData() : null;
            String path = picked == null ? null : localPath(picked);
            if (path == null) {
                fail("选择的图片不存在");
                return;
            }
            if (outPutUri != null && outPutUri.getPath() != null) {
                File out = new File(outPutUri.getPath());
                if (!copy(new File(path), out)) {
                    fail("图片保存失败");
                    return;
                }
                path = out.getPath();
            }
            listener.takeSuccess(TResult.of(TImage.of(path, TImage.FromType.OTHER)));
        } else {
            String path = outPutUri != null ? outPutUri.getPath() : null;
            if (path == null || !new File(path).exists()) {
                fail("拍照失败");
                return;
            }
            listener.takeSuccess(TResult.of(TImage.of(path, TImage.FromType.CAMERA)));
        }
    }

    private void fail(String msg) {
        listener.takeFail(TResult.of(TImage.of("", TImage.FromType.OTHER)), msg);
    }

    /** The file behind a picked uri: its path, the MediaStore DATA column, or a copy in the cache folder. */
    private String localPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        String[] projection = {MediaStore.Images.Media.DATA};
        try (Cursor cursor = activity.getContentResolver().query(uri, projection, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                String path = cursor.getString(0);
                if (path != null && new File(path).exists()) {
                    return path;
                }
            }
        } catch (RuntimeException e) {
            // fall through to the copy
        }
        File copy = new File(activity.getCacheDir(), "takephoto_" + System.currentTimeMillis() + ".jpg");
        try (InputStream in = activity.getContentResolver().openInputStream(uri);
             OutputStream out = new FileOutputStream(copy)) {
            if (in == null) {
                return null;
            }
            pipe(in, out);
            return copy.getPath();
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private static boolean copy(File from, File to) {
        if (from.equals(to)) {
            return true;
        }
        File parent = to.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (InputStream in = new java.io.FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            pipe(in, out);
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void pipe(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int read;
        while ((read = in.read(buffer)) != -1) {
            out.write(buffer, 0, read);
        }
    }
}
