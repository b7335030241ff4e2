// Stand-in for Banner 1.4.10 (com.youth.banner:banner), which no registry serves.
package com.youth.banner.listener;

/** A page of the banner was clicked; position is the index in the list given to setImages. */
public interface OnBannerListener {
    void OnBannerClick(int position);
}
