/*
 * Binds the views of the dynamic details screen into the activity's fields. It also wires three of
 * them to the activity's single onClick handler: the nickname, the avatar and the label container.
 * Construction looks each view up once under the given root and fails if an id is missing or holds
 * the wrong type. The three clickable views are also kept in this object's own fields, because
 * unbind must remove their listeners after it nulls the activity's fields. unbind works once; a
 * second call throws because the activity reference is cleared first.
 */
package com.cybetra.yami.ui.community.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.cybetra.yami.R;
import de.hdodenhof.circleimageview.CircleImageView;
import com.cybetra.yami.common.widget.nine.NineGridImageView;
import com.cybetra.yami.ui.community.ui.InputCommentEmojiView;
import com.cybetra.yami.ui.community.widget.DynamicVoicePlayView;
import com.cybetra.yami.ui.community.widget.TouchNestedScrollView;

public class DynamicDetailsNewActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only between construction and unbind; unbind uses the null to detect a repeated
     * call.
     */
    private DynamicDetailsNewActivity target;

    /**
     * Raw views kept only so unbind can detach their click listeners; labelView has no matching
     * field on the activity.
     */
    private View nickNameView;
    private View userAvatarView;
    private View labelView;

    @UiThread
    public DynamicDetailsNewActivity_ViewBinding(DynamicDetailsNewActivity target) {
        // Uses the window's decor view as the search root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DynamicDetailsNewActivity_ViewBinding(final DynamicDetailsNewActivity target, View source) {
        this.target = target;

        // Lookup and cast are split so that the untyped View can be stored in nickNameView for
        // unbind, while the typed TextView goes to the activity.
        View txt_nick_name = Utils.findRequiredView(source, R.id.txt_nick_name, "field 'txt_nick_name' and method 'onClick'");
        target.txt_nick_name = Utils.castView(txt_nick_name, R.id.txt_nick_name, "field 'txt_nick_name'", TextView.class);
        nickNameView = txt_nick_name;
        // The debouncing listener drops a click that follows too closely on another before
        // forwarding. All three listeners call the same onClick, so the activity has to tell them
        // apart by the clicked view's id.
        txt_nick_name.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        // Plain field lookups follow; each one throws, naming the quoted field, when its id is
        // absent or the view has a different type.
        target.tvPublishTime = Utils.findRequiredViewAsType(source, R.id.tv_publishtime, "field 'tvPublishTime'", TextView.class);
        target.lineSkill = Utils.findRequiredViewAsType(source, R.id.line_skill, "field 'lineSkill'", LinearLayout.class);
        target.lineNone = Utils.findRequiredViewAsType(source, R.id.line_none, "field 'lineNone'", LinearLayout.class);
        target.cv = Utils.findRequiredViewAsType(source, R.id.ivCv, "field 'cv'", ImageView.class);
        target.iv_isgood = Utils.findRequiredViewAsType(source, R.id.iv_isgood, "field 'iv_isgood'", ImageView.class);
        target.iv_share = Utils.findRequiredViewAsType(source, R.id.iv_share, "field 'iv_share'", ImageView.class);
        target.iv_reply = Utils.findRequiredViewAsType(source, R.id.iv_reply, "field 'iv_reply'", ImageView.class);
        target.iv_more = Utils.findRequiredViewAsType(source, R.id.iv_more, "field 'iv_more'", ImageView.class);
        target.img_live_tag = Utils.findRequiredViewAsType(source, R.id.img_live_tag, "field 'img_live_tag'", ImageView.class);
        target.time = Utils.findRequiredViewAsType(source, R.id.time, "field 'time'", TextView.class);
        target.tvReplynum = Utils.findRequiredViewAsType(source, R.id.tv_replynum, "field 'tvReplynum'", TextView.class);
        target.tvZannum = Utils.findRequiredViewAsType(source, R.id.tv_zannum, "field 'tvZannum'", TextView.class);
        target.tvDynamic = Utils.findRequiredViewAsType(source, R.id.tv_dynamic, "field 'tvDynamic'", TextView.class);
        target.tvAge = Utils.findRequiredViewAsType(source, R.id.tv_age, "field 'tvAge'", TextView.class);
        target.ivSaleLabel = Utils.findRequiredViewAsType(source, R.id.sale_label_iv, "field 'ivSaleLabel'", ImageView.class);
        // videoLayout is bound as a CardView, so the layout must use that class at this id.
        target.sampleVideo = Utils.findRequiredViewAsType(source, R.id.videoLayout, "field 'sampleVideo'", CardView.class);
        target.txtFollow = Utils.findRequiredViewAsType(source, R.id.txt_follow,"field 'txtFollow'", TextView.class);
        target.tvAllp = Utils.findRequiredViewAsType(source, R.id.tv_allp,"field 'tvAllp'", TextView.class);
        target.img_close = Utils.findRequiredViewAsType(source, R.id.img_close,"field 'img_close'", ImageView.class);
        target.dynamicVoicePlayView = Utils.findRequiredViewAsType(source, R.id.dynamic_voice_play_view,"field 'dynamicVoicePlayView'", DynamicVoicePlayView.class);
        target.level_tv = Utils.findRequiredViewAsType(source, R.id.level_tv, "field 'level_tv'", TextView.class);
        target.levelLayout = Utils.findRequiredViewAsType(source, R.id.ll_level, "field 'levelLayout'", LinearLayout.class);
        target.genderLayout = Utils.findRequiredViewAsType(source, R.id.gender_ly, "field 'genderLayout'", LinearLayout.class);
        target.img_v = Utils.findRequiredViewAsType(source, R.id.img_v, "field 'img_v'", ImageView.class);
        target.anim_heart_iv = Utils.findRequiredViewAsType(source, R.id.anim_heart_iv, "field 'anim_heart_iv'", ImageView.class);
        target.img_user_anchor = Utils.findRequiredViewAsType(source, R.id.img_user_anchor, "field 'img_user_anchor'", ImageView.class);

        // The avatar uses the same split lookup as the nickname, so its untyped view can be kept
        // in userAvatarView for detaching later.
        View userAvatarIv = Utils.findRequiredView(source, R.id.img_avatar,"field 'userAvatarIv' and method 'onClick'");
        target.userAvatarIv = Utils.castView(userAvatarIv, R.id.img_avatar, "field 'userAvatarIv'", CircleImageView.class);
        userAvatarView = userAvatarIv;
        userAvatarIv.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });

        target.nineGridImageView = Utils.findRequiredViewAsType(source, R.id.nine_grid_image_view,"field 'nineGridImageView'", NineGridImageView.class);
        target.mRecycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view,"field 'mRecycleView'", RecyclerView.class);
        target.nestScrollview = Utils.findRequiredViewAsType(source, R.id.nest_scrollview,"field 'nestScrollview'", TouchNestedScrollView.class);
        target.mRefreshLayout = Utils.findRequiredViewAsType(source, R.id.refresh_layout, "field 'mRefreshLayout'", SmartRefreshLayout.class);
        target.inputCommentEmojiView = Utils.findRequiredViewAsType(source, R.id.icv_input, "field 'inputCommentEmojiView'", InputCommentEmojiView.class);


        // ll_label is bound only for its click, so no activity field receives it. It must still be
        // present, because findRequiredView throws otherwise.
        View label = Utils.findRequiredView(source, R.id.ll_label, "method 'onClick'");
        labelView = label;
        label.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the reference into a local first so the fields can still be cleared after
        // this.target is nulled.
        DynamicDetailsNewActivity target = this.target;
        // A second call throws here, because the reference was nulled by the first one before any
        // field.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Activity fields are nulled first; the three listener views are detached after them.
        target.txt_nick_name = null;
        target.tvPublishTime = null;
        target.lineSkill = null;
        target.lineNone = null;
        target.cv = null;
        target.iv_isgood = null;
        target.iv_share = null;
        target.iv_reply = null;
        target.iv_more = null;
        target.img_live_tag = null;
        target.time = null;
        target.tvReplynum = null;
        target.tvZannum = null;
        target.tvDynamic = null;
        target.tvAge = null;
        target.ivSaleLabel = null;
        target.sampleVideo = null;
        target.txtFollow = null;
        target.tvAllp = null;
        target.img_close = null;
        target.dynamicVoicePlayView = null;
        target.level_tv = null;
        target.levelLayout = null;
        target.genderLayout = null;
        target.img_v = null;
        target.anim_heart_iv = null;
        target.img_user_anchor = null;
        target.userAvatarIv = null;
        target.nineGridImageView= null;
        target.mRecycleView= null;
        target.nestScrollview= null;
        target.mRefreshLayout= null;
        target.inputCommentEmojiView= null;
        // Clearing the listener removes the anonymous listener, which holds the activity, from the
        // view; the stored view is then dropped as well.
        nickNameView.setOnClickListener(null);
        nickNameView= null;

        userAvatarView.setOnClickListener(null);
        userAvatarView = null;

        // The label container is reachable only through labelView, so this is the only place its
        // listener can be removed.
        labelView.setOnClickListener(null);
        labelView = null;
    }
}
