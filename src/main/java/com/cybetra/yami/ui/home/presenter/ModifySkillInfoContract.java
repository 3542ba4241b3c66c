package com.cybetra.yami.ui.home.presenter;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.home.bean.SkillParamInfoBean;

/**
 * Editing the parameter settings of one skill (ModifySkillInfoDialog).
 */
public interface ModifySkillInfoContract {
    interface View extends BaseView {
        void getSkillParamInfoSuccess(SkillParamInfoBean bean);

        void updateSkillParamInfoSuccess();
    }
}
