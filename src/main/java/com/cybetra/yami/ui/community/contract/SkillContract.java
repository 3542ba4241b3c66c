package com.cybetra.yami.ui.community.contract;

import com.cybetra.yami.ui.user.bean.SkillInfoNewOuter;
import com.cybetra.yami.common.base.BaseView;

public interface SkillContract {
    /**
     * Loads the skill list for the community view.
     */
    interface Presenter {
        void loadSkills();
    }

    interface View2 extends BaseView {
        void showSkills(SkillInfoNewOuter skillInfoNewOuter);
    }
}
