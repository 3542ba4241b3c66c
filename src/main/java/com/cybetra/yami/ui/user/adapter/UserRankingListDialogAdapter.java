package com.cybetra.yami.ui.user.adapter;

import android.content.Context;

import com.cybetra.yami.ui.user.bean.UserRankListBean;

/**
 * The ranking list inside a live room's ranking dialog: the same rows as the ranking screen, under
 * the names the dialog uses.
 */
public class UserRankingListDialogAdapter extends UserRankingListAdapter {

    public UserRankingListDialogAdapter(Context context, int listType, int dateType, int rankPosition, int viewType) {
        super(context, listType, dateType, rankPosition);
    }

    public void bindHeader(ViewHolderHead head, UserRankListBean itemBean) {
        bindHead(head, itemBean);
    }

    public void setOnRankItemClickListener(OnItemClickListener listener) {
        setOnItemClickListener(listener);
    }
}
