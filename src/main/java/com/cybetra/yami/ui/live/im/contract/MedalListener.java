/*
 * Callback contract that receives a loaded medal list bean.
 */
package com.cybetra.yami.ui.live.im.contract;

import com.cybetra.yami.ui.live.model.MedalListBean;

public interface MedalListener {
    void onMedalList(MedalListBean data);
}
