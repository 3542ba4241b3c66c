/*
 * Loads voice tasks of one long type and shows them as a list.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.UserVoiceTask;

import java.util.List;

public interface VoiceTaskContract {

    interface VoiceTaskView extends BaseView {
        void showVoiceTasks(List<UserVoiceTask> list);
    }

    interface VoiceTaskPresenter {
        void loadVoiceTasks(long type);
    }
}
