// Stand-in for TakePhoto 4.0.x (com.jph.takephoto:takephoto_library), which no registry serves:
// what a pick/capture hands to takeSuccess / takeFail.
package com.jph.takephoto.model;

import java.util.ArrayList;

public class TResult {
    private final TImage image;

    private TResult(ArrayList<TImage> images) {
        this.image = images.isEmpty() ? null : images.get(0);
    }

    public static TResult of(TImage image) {
        ArrayList<TImage> images = new ArrayList<>(1);
        images.add(image);
        return new TResult(images);
    }

    public TImage getImage() {
        return image;
    }
}
