// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library), which no registry serves:
// how photos are compressed after picking (Luban limits), and whether the uncompressed file is kept.
package com.jph.takephoto.compress;

import com.jph.takephoto.model.LubanOptions;

import java.io.Serializable;

public class CompressConfig implements Serializable {
    private LubanOptions lubanOptions;
    private boolean enableReserveRaw = true;

    private CompressConfig() {
    }

    public static CompressConfig ofLuban(LubanOptions options) {
        CompressConfig config = new CompressConfig();
        config.lubanOptions = options;
        return config;
    }

    /** Keep the original file next to the compressed one (TImage.getOriginalPath stays valid). */
    public void enableReserveRaw(boolean enableReserveRaw) {
        this.enableReserveRaw = enableReserveRaw;
    }
}
