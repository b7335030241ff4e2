// Stand-in for GalleryFinal 1.4.8 (cn.finalteam:galleryfinal), which no registry serves.
// GalleryFinal runs its camera and gallery screens from the context given to GalleryFinal.init(CoreConfig);
// before init, as the library does, every open call reports a failure to the callback. After it, an open call
// starts the stand-in's PhotoSelectActivity, which asks the device's camera or gallery for one photo and
// answers the callback with its file (no crop is done: the photo is kept as it is).
package cn.finalteam.galleryfinal;

import android.content.Intent;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.ArrayList;
import java.util.List;

public class GalleryFinal {

    private static final String NOT_INITIALIZED = "打开相册失败";

    private static CoreConfig coreConfig;
    private static int currentRequestCode;
    private static OnHanlderResultCallback currentCallback;

    private GalleryFinal() {
    }

    public static void init(CoreConfig config) {
        coreConfig = config;
    }

    /** Takes one photo with the camera. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, true, callback);
    }

    /** Picks one photo from the gallery. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        open(requestCode, false, callback);
    }

    private static void open(int requestCode, boolean camera, OnHanlderResultCallback callback) {
        if (coreConfig == null) {
            if (callback != null) {
                callback.onHanlderFailure(requestCode, NOT_INITIALIZED);
            }
            return;
        }
        currentRequestCode = requestCode;
        currentCallback = callback;
        coreConfig.getContext().startActivity(new Intent(coreConfig.getContext(), PhotoSelectActivity.class)
                .putExtra(PhotoSelectActivity.EXTRA_TAKE_PHOTO, camera)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }

    /** The photo file the camera or gallery gave (null when none came back, with the reason). */
    static void answer(String photoPath, String errorMsg) {
        OnHanlderResultCallback callback = currentCallback;
        currentCallback = null;
        if (callback == null) {
            return;
        }
        if (photoPath == null) {
            callback.onHanlderFailure(currentRequestCode, errorMsg);
        } else {
            PhotoInfo photo = new PhotoInfo();
            photo.setPhotoPath(photoPath);
            List<PhotoInfo> result = new ArrayList<>();
            result.add(photo);
            callback.onHanlderSuccess(currentRequestCode, result);
        }
    }

    /** The result of an open call (the library's own spelling). */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
