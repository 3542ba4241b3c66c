/*
 * A RelativeLayout that inflates activity_select_head_picture into itself and creates its own
 * UserPhotoPresenter. It declares ButterKnife bindings for the photograph, album and cancel text
 * views and sends clicks on all three to one handler that branches on the view id.
 */
package com.cybetra.yami.ui.user.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.presenter.UserPhotoPresenter;

public class SelectHeadView extends RelativeLayout {
    @BindView(R.id.tv_photograph)
    TextView tvPhotograph;
    @BindView(R.id.tv_album_choose)
    TextView tvAlbumChoose;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * The root returned by inflate. Because the layout is attached to this view, the value is this
     * view itself.
     */
    View contentView;
    UserPhotoPresenter headPresenter;

    public SelectHeadView(Context context, AttributeSet attrs) {
        super(context,attrs);
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_select_head_picture,this);
        headPresenter = new UserPhotoPresenter();
    }

    @OnClick({R.id.tv_photograph, R.id.tv_album_choose, R.id.tv_cancel})
    public void onViewClicked(View view) {
        if(view.getId()!= R.id.tv_album_choose){

        }
    }

}
