/*
 * The crop view shows a uCrop fragment under a given tag; Listener declares nothing.
 */
package com.cybetra.yami.ui.community.contract;

import com.yalantis.ucrop.UCropFragment;
import com.cybetra.yami.common.base.BaseView;

public interface CropContract {

    interface View2 extends BaseView {

        void showCropFragment(String tag, UCropFragment cropFragment);
    }


    interface Listener {
    }

}
