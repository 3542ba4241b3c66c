package com.cybetra.yami.ui.user.contract;

import com.cybetra.yami.common.base.BaseView;

import java.io.File;

public interface MyCardContract {

    interface MyCardView extends BaseView {
        void showCardUrl(String url);

        void showResult(String message);

        void showError(String message);

        void hideLoading();
    }

    interface Presenter {
        void saveCard(String name, String content);

        void updateCard(String name, String content);

        void deleteCard(String name, String content);

        void uploadCover(File file, String type);
    }
}
