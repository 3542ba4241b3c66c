/*
 * Looks up every view the video-sourced dynamic details screen uses and stores each one directly
 * into a field of the activity. It then clears those fields again on unbind. One constructor
 * searches the activity window's decor view, and the other accepts any root, so both depend on the
 * layout already being inflated under that root. All lookups run once, in the constructor, and
 * construction stops at the first id that is missing or holds a view of the wrong type. This
 * binding attaches no click listeners, so unbind only drops references.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.xiaosong.draggableview.DraggableScrollView;
import com.xiaosong.draggableview.DraggableView;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.ui.community.ui.InputDynamicDetailsCommentView;
import com.cybetra.yami.ui.community.widget.VideoDetailsControlVideo;

public class DynamicDetailsFromVideoActivity_ViewBinding implements Unbinder {
    /**
     * Set from construction until unbind; a null here marks the bindings as cleared, which is what
     * makes a second unbind throw.
     */
    private DynamicDetailsFromVideoActivity target;

    @UiThread
    public DynamicDetailsFromVideoActivity_ViewBinding(DynamicDetailsFromVideoActivity target) {
        // Searches from the decor view, so the activity must already have called setContentView,
        // or every required lookup below fails.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetailsFromVideoActivity_ViewBinding(DynamicDetailsFromVideoActivity target, View source) {
        this.target = target;

        // Each lookup finds the id under source and casts it to the given class. The quoted string
        // only names the field in the exception raised when the view is absent or of another type,
        // so a layout lacking any of these ids stops construction at that line.
        target.videoPlayer = Utils.findRequiredViewAsType(source, R.id.videoView, "field 'videoPlayer'", VideoDetailsControlVideo.class);
        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        target.tvZk = Utils.findRequiredViewAsType(source, R.id.tv_zk, "field 'tvZk'", TextView.class);
        target.tvPublishtime = Utils.findRequiredViewAsType(source, R.id.tv_publishtime, "field 'tvPublishtime'", TextView.class);
        target.tvReplynum = Utils.findRequiredViewAsType(source, R.id.tv_replynum, "field 'tvReplynum'", TextView.class);
        target.tvReplyNumImage= Utils.findRequiredViewAsType(source, R.id.tv_replynumImage, "field 'tvReplyNumImage'", ImageView.class);
        target.tvZannum = Utils.findRequiredViewAsType(source, R.id.tv_zannum, "field 'tvZannum'", TextView.class);
        // viewMid is bound as a plain View, so only its presence is checked, not its type; titleBg
        // below is handled the same way.
        target.viewMid = Utils.findRequiredView(source, R.id.view_mid, "field 'viewMid'");
        target.imgAvatarUser = Utils.findRequiredViewAsType(source, R.id.img_avatar_user, "field 'imgAvatarUser'", CircleImageView.class);
        target.tvAllp = Utils.findRequiredViewAsType(source, R.id.tv_allp, "field 'tvAllp'", TextView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'mRecycleView'", RecyclerView.class);
        target.scrollView = Utils.findRequiredViewAsType(source, R.id.scroll_view, "field 'scrollView'", DraggableScrollView.class);
        target.imgLiveTag = Utils.findRequiredViewAsType(source, R.id.img_live_tag, "field 'imgLiveTag'", ImageView.class);
        target.txtNickName = Utils.findRequiredViewAsType(source, R.id.txt_nick_name, "field 'txtNickName'", TextView.class);
        target.imgV = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'imgV'", ImageView.class);
        target.imgUserAnchor = Utils.findRequiredViewAsType(source, R.id.img_user_anchor, "field 'imgUserAnchor'", ImageView.class);
        target.levelTv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'levelTv'", TextView.class);
        target.llLevel = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'llLevel'", LinearLayout.class);
        target.llLabel = Utils.findRequiredViewAsType(source, R.id.ll_label, "field 'llLabel'", LinearLayout.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow, "field 'txtFollow'", TextView.class);
        target.imgClose = Utils.findRequiredViewAsType(source, R.id.img_close, "field 'imgClose'", ImageView.class);
        target.llSkill = Utils.findRequiredViewAsType(source, R.id.ll_skill, "field 'llSkill'", LinearLayout.class);
        target.dragView = Utils.findRequiredViewAsType(source, R.id.drag_view, "field 'dragView'", DraggableView.class);
        target.llInputView = Utils.findRequiredViewAsType(source, R.id.llInputView, "field 'llInputView'", LinearLayout.class);
        target.rootView = Utils.findRequiredViewAsType(source, R.id.rootView, "field 'rootView'", FrameLayout.class);
        target.consTitle = Utils.findRequiredViewAsType(source, R.id.cons_title, "field 'consTitle'", ConstraintLayout.class);
        target.titleBg = Utils.findRequiredView(source, R.id.titleBg, "field 'titleBg'");

        target.ivMore = Utils.findRequiredViewAsType(source, R.id.ivMore, "field 'ivMore'", ImageView.class);
        target.ivDyShare = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'ivDyShare'", ImageView.class);

        target.ivLike = Utils.findRequiredViewAsType(source, R.id.ivLike, "field 'ivLike'", ImageView.class);
        // Custom widgets are cast to their exact class, so the layout must declare that class or a
        // subclass at this id.
        target.mInputComponent = Utils.findRequiredViewAsType(source, R.id.icv_input, "field 'mInputComponent'", InputDynamicDetailsCommentView.class);
        target.lineSkill = Utils.findRequiredViewAsType(source, R.id.line_skill, "field 'lineSkill'", LinearLayout.class);
        target.animHeartIv = Utils.findRequiredViewAsType(source, R.id.anim_heart_iv, "field 'animHeartIv'", ImageView.class);
        target.lineMore = Utils.findRequiredViewAsType(source, R.id.line_more, "field 'lineMore'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        DynamicDetailsFromVideoActivity target = this.target;
        // Because the reference is cleared before any field is touched, a second call reaches this
        // check and throws instead of nulling again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field assigned in the constructor is nulled here so the activity holds no views
        // after unbind; a field added above needs a matching line below.
        target.videoPlayer = null;
        target.tvDynamic = null;
        target.tvZk = null;
        target.tvPublishtime = null;
        target.tvReplynum = null;
        target.tvReplyNumImage = null;
        target.tvZannum = null;
        target.viewMid = null;
        target.imgAvatarUser = null;
        target.tvAllp = null;
        target.mRecycleView = null;
        target.scrollView = null;
        target.imgLiveTag = null;
        target.txtNickName = null;
        target.imgV = null;
        target.imgUserAnchor = null;
        target.levelTv = null;
        target.llLevel = null;
        target.llLabel = null;
        target.txtFollow = null;
        target.imgClose = null;
        target.llSkill = null;
        target.dragView = null;
        target.llInputView = null;
        target.rootView= null;
        target.consTitle = null;
        target.titleBg = null;
        target.ivMore = null;
        target.ivDyShare = null;
        target.ivLike = null;
        target.mInputComponent = null;
        target.lineSkill = null;
        target.animHeartIv = null;
        target.lineMore = null;
    }
}
