package com.cybetra.yami.ui.live.contract;

import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserVcarBean;

import java.util.ArrayList;

/** The user's mounts: the list, wearing one and taking the worn one off. */
public interface VCarListContract {

    interface View extends BaseView {
        void getVCarListSuccess(ArrayList<UserVcarBean> list);

        void unWearVcarSuccess(UserVcarBean item);

        /** @param helper the tapped card, whose position becomes the worn one */
        void wearCarSuccess(UserVcarBean item, BaseViewHolder helper);
    }

    interface Presenter {
        void getVCarList();

        void unWearVcar();

        void wearVcar(String vcarId, BaseViewHolder helper);
    }
}
