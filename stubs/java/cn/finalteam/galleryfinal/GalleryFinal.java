// Stand-in for GalleryFinal 1.4.8 (cn.finalteam:galleryfinal), which no registry serves.
// GalleryFinal runs its camera and gallery screens from the context given to GalleryFinal.init(CoreConfig);
// the app never calls init (nor uses CoreConfig), so, as the library does when it is not initialised,
// every open call reports a failure to the callback.
package cn.finalteam.galleryfinal;

import cn.finalteam.galleryfinal.model.PhotoInfo;

import java.util.List;

public class GalleryFinal {

    private static final String NOT_INITIALIZED = "打开相册失败";

    private GalleryFinal() {
    }

    /** Takes one photo with the camera. */
    public static void openCamera(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, callback);
    }

    /** Picks one photo from the gallery. */
    public static void openGallerySingle(int requestCode, FunctionConfig config, OnHanlderResultCallback callback) {
        fail(requestCode, callback);
    }

    private static void fail(int requestCode, OnHanlderResultCallback callback) {
        if (callback != null) {
            callback.onHanlderFailure(requestCode, NOT_INITIALIZED);
        }
    }

    /** The result of an open call (the library's own spelling). */
    public interface OnHanlderResultCallback {
        void onHanlderSuccess(int reqeustCode, List<PhotoInfo> resultList);

        void onHanlderFailure(int requestCode, String errorMsg);
    }
}
