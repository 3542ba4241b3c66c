/*
 * The presenter loads skill information, and the view gets it as one SkillInfoNewOuter.
 */
package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;
import com.cybetra.yami.common.base.BaseView;

public interface SkillContract {
    interface Presenter {
        void loadSkillInfo();
    }

    interface View2 extends BaseView {
        void onSkillsLoaded(SkillInfoNewOuter skillInfoNewOuter);
    }
}
