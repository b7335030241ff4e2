// Stand-in for GalleryFinal 1.4.8 (cn.finalteam:galleryfinal), which no registry serves:
// the options of one camera / gallery call (crop, crop size, preview...), built with FunctionConfig.Builder.
package cn.finalteam.galleryfinal;

public class FunctionConfig implements Cloneable {
    private final boolean crop;
    private final int cropWidth;
    private final int cropHeight;
    private final boolean cropSquare;
    private final boolean forceCrop;
    private final boolean preview;

    private FunctionConfig(Builder builder) {
        this.crop = builder.crop;
        this.cropWidth = builder.cropWidth;
        this.cropHeight = builder.cropHeight;
        this.cropSquare = builder.cropSquare;
        this.forceCrop = builder.forceCrop;
        this.preview = builder.preview;
    }

    public static class Builder {
        private boolean crop;
        private int cropWidth;
        private int cropHeight;
        private boolean cropSquare;
        private boolean forceCrop;
        private boolean preview;

        public Builder setEnableCrop(boolean enable) {
            this.crop = enable;
            return this;
        }

        public Builder setCropWidth(int width) {
            this.cropWidth = width;
            return this;
        }

        public Builder setCropHeight(int height) {
            this.cropHeight = height;
            return this;
        }

        public Builder setCropSquare(boolean enable) {
            this.cropSquare = enable;
            return this;
        }

        public Builder setForceCrop(boolean forceCrop) {
            this.forceCrop = forceCrop;
            return this;
        }

        public Builder setEnablePreview(boolean preview) {
            this.preview = preview;
            return this;
        }

        public FunctionConfig build() {
            return new FunctionConfig(this);
        }
    }
}
