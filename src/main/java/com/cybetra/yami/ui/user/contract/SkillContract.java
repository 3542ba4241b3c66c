/*
 * Loads the current user's skill info without arguments and passes it to the view as a single
 * bean.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.MySkillInfoBean;

public interface SkillContract {

    interface BigVAuthViewContract extends BaseView {
        void showSkillInfo(MySkillInfoBean info);
    }

    interface SkillPresenter {
        void loadMySkills();
    }
}
