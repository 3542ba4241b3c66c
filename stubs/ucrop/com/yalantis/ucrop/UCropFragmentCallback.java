// Stand-in for uCrop (com.yalantis.ucrop), not served by the registry: what a host of UCropFragment is told.
package com.yalantis.ucrop;

public interface UCropFragmentCallback {
    void loadingProgress(boolean showLoader);

    void onCropFinish(UCropFragment.UCropResult result);
}
