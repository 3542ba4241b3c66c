/*
 * Loads the list of hobby tags for a view and saves a chosen tag by its id string. The view also
 * declares saveSelectedHobbies.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.HobbyTag;

import java.util.List;

public interface HobbyTagContract {

    interface HobbyTagView extends BaseView {
        void showHobbyTags(List<HobbyTag> tags);

        void saveSelectedHobbies();
    }

    interface HobbyTagPresenter {
        void loadHobbyTags();

        void saveHobbyTag(String hobbyTagId);
    }
}
