/*
 * Loads the occupation list for a view and saves a chosen occupation as a key and value pair.
 */
package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;
import com.cybetra.yami.ui.user.bean.Occupation;

import java.util.List;

public interface OccupationContract {

    interface OccupationView extends BaseView {
        void showOccupations(List<Occupation> occupations);

        void sendResultAndFinish();
    }

    interface OccupationPresenter {
        void loadOccupations();

        void saveOccupation(String key, String value);
    }
}
