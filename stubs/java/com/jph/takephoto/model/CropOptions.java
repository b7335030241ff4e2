// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library), which no registry serves:
// the size a picked or taken photo is cropped to, and whether TakePhoto's own crop screen is used.
package com.jph.takephoto.model;

import java.io.Serializable;

public class CropOptions implements Serializable {
    private boolean withOwnCrop;
    private int outputX;
    private int outputY;

    private CropOptions() {
    }

    public static class Builder {
        private final CropOptions options = new CropOptions();

        public Builder setOutputX(int outputX) {
            options.outputX = outputX;
            return this;
        }

        public Builder setOutputY(int outputY) {
            options.outputY = outputY;
            return this;
        }

        public Builder setWithOwnCrop(boolean withOwnCrop) {
            options.withOwnCrop = withOwnCrop;
            return this;
        }

        public CropOptions create() {
            return options;
        }
    }
}
