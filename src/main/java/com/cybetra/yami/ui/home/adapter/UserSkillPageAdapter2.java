/*
 * Binds one user card of a skill list: cover, signature, skill icon, recommendation badge, a
 * flipper of image labels, service and order counts, price, gender and age, and a voice clip with
 * its play state. Online state per card comes from the customerCounts map set by the host, and the
 * category name decides whether the skill icon block shows. Tapping the card reports an event and
 * opens UserSkillPageActivity. Tapping the play background toggles playback through the shared
 * AudioPlayer, and playingPosition and lastPlayingPosition decide when another card's clip is
 * stopped first. startCountdown keeps at most one countdown subscription, held in
 * countdownDisposable.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieDrawable;
import com.blankj.utilcode.util.SpanUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.cybetra.yami.common.utils.DensityUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.voice.ObservableSchedulerTransformer;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.home.bean.DavListInfoBean;
import com.cybetra.yami.ui.home.bean.LabelBean;
import com.cybetra.yami.ui.user.activity.UserSkillPageActivity;
import com.cybetra.yami.ui.user.widget.GenderView;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;

import java.util.HashMap;
import java.util.concurrent.TimeUnit;

public class UserSkillPageAdapter2 extends BaseQuickAdapter<DavListInfoBean, BaseViewHolder> {

    /**
     * Defaults to "热门", one of the two category names for which convert shows the skill icon, type
     * text and place view, until setCategoryName changes it.
     */
    private String categoryName = "热门";
    private String sortId;
    private String sourcePage;


    public UserSkillPageAdapter2(int layoutResId) {
        super(layoutResId);
    }

    public void setCategoryName(String categoryName){
        this.categoryName = categoryName;
    }
    public void setSortId(String sortId){
        this.sortId = sortId;
    }


    /**
     * Keyed by customerId. A card shows its online view only when its count is present and
     * non-zero.
     */
    private HashMap<String, Integer> customerCounts = new HashMap<>();

    @Override
    protected void convert(BaseViewHolder helper, DavListInfoBean item) {
        // indexOf finds the first element equal to item, so pos is that list index. Both click
        // listeners capture it, and it is sent as a 1-based location_id, so the third card reports
        // "3".
        int pos = getData().indexOf(item);
        RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) helper.itemView.getLayoutParams();
        // Every bind resets the margins to 4dp left and right and 8dp below, with no top margin.
        lp.setMargins(DensityUtils.dp2px(mContext, 4), 0, DensityUtils.dp2px(mContext, 4),
                DensityUtils.dp2px(mContext, 8));
        helper.itemView.setLayoutParams(lp);
        DynamicImageView coverImage = helper.getView(R.id.icon_avatar);

        DynamicImageView iconImage = helper.getView(R.id.iv_skills_icon);
        View statusOnlineText = helper.getView(R.id.tv_online);
        GenderView genderView = helper.getView(R.id.gender_view);
        TextView tvSignature = helper.getView(R.id.tv_signature);
        LottieAnimationView voiceLottie = helper.getView(R.id.lav_voice);
        ImageView bgPlayImg = helper.getView(R.id.iv_bg_play);
        ImageView playStateImg = helper.getView(R.id.iv_play);

        ImageView skillsBgImg = helper.getView(R.id.iv_skills_bg);

        TextView partyTypeText = helper.getView(R.id.tv_party_type);
        View place = helper.getView(R.id.place);
        // 头像右上角的标签
        ViewFlipper vf_label = helper.getView(R.id.vf_label);

        Integer customerCount = customerCounts.get(item.customerId);

        // Reset here before the playing check further down, which sets it again from
        // item.isPlaying.
        playStateImg.setSelected(false);
        // A missing entry (null) and a count of 0 both hide the online view.
        if (customerCount != null && customerCount != 0) {
            statusOnlineText.setVisibility(View.VISIBLE);
        } else {
            statusOnlineText.setVisibility(View.GONE);
        }

        String signName = item.signName;
        // A null signName leaves the recycled text as it was.
        if (signName != null) {
            tvSignature.setText(signName);
        }
        // 根据类型展示标签与背景图
        if (!item.icon.isEmpty()) {
            skillsBgImg.setBackgroundResource(R.drawable.shape_bg_skills);
            // Only the two named categories show the icon block. Other categories clear the
            // background just set above and hide the icon, type text and place view.
            if ("热门".equals(categoryName) || "新秀".equals(categoryName)) {
                iconImage.setVisibility(View.VISIBLE);
                partyTypeText.setVisibility(View.VISIBLE);
                place.setVisibility(View.VISIBLE);
                iconImage.loadImageWithPlaceHolderAndError(item.icon, R.mipmap.icon_man, R.mipmap.icon_man);
            } else {
                skillsBgImg.setBackground(null);
                iconImage.setVisibility(View.GONE);
                partyTypeText.setVisibility(View.GONE);
                place.setVisibility(View.GONE);
            }
        } else {
            skillsBgImg.setBackground(null);
            iconImage.setVisibility(View.GONE);
            partyTypeText.setVisibility(View.GONE);
            place.setVisibility(View.GONE);
        }
        ImageView ivRecommend = helper.getView(R.id.iv_recommend);
        // Only the value 1 shows the badge; any other value hides it.
        if (item.recommendedStatus == 1) {
            // 1推荐
            ivRecommend.setVisibility(View.VISIBLE);
        } else {
            ivRecommend.setVisibility(View.GONE);
        }

        coverImage.loadImageWithPlaceHolderAndError(item.coverUrl, R.mipmap.icon_man, R.mipmap.icon_man);


        // The flipper changes label every 3000 ms, using the 300 translate in and out animations.
        vf_label.setAutoStart(true);
        vf_label.setFlipInterval(3000);
        vf_label.setInAnimation(mContext, R.anim.anim_view_flipper_in_translate_300);
        vf_label.setOutAnimation(mContext, R.anim.anim_view_flipper_out_translate_300);

        if (item.rightTopLabels != null && item.rightTopLabels.size() > 0) {
            // Old label views are removed first, so a recycled holder does not keep the previous
            // user's labels.
            if (vf_label.getChildCount() > 0) {
                vf_label.removeAllViews();
            }
            vf_label.setVisibility(View.VISIBLE);
            for (int i = 0; i < item.rightTopLabels.size(); i++) {
                ImageView imageView = new ImageView(mContext);
                imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                LabelBean bean = item.rightTopLabels.get(i);
                // Only labels of kind 2 are added, with content loaded as the image. Other kinds
                // are skipped, so a list with no kind 2 entries leaves the flipper visible but
                // empty.
                if (bean.kind == 2) {
                    ImageLoader.loadImage(imageView, bean.content);
                    vf_label.addView(imageView);
                }
            }
        } else {
            if (vf_label.getChildCount() > 0) {
                vf_label.removeAllViews();
            }
            vf_label.setVisibility(View.GONE);
        }
        // 陪玩服务数，接单数
        TextView tvHotNumber = helper.getView(R.id.tv_hot_number);
        SpanUtils spanHot = SpanUtils.with(tvHotNumber);
        // The service count and the order total are each added only when non-null, formatted
        // through their string resources.
        if (item!=null&&item.serviceNum != null) {
            spanHot.append(String.format(mContext.getString(R.string.service_number), item.serviceNum)).setForegroundColor(Color.parseColor("#b0a9c2"));
        }
        if (item!=null&&item.orderTotal != null) {
            // A "｜" separator goes before the order total only when the service count was added.
            if (item.serviceNum != null) {
                spanHot.append("｜").setForegroundColor(Color.parseColor("#dedede"));
            }
            spanHot.append(String.format(mContext.getString(R.string.order_total), item.orderTotal)).setForegroundColor(Color.parseColor("#b0a9c2"));
        }
        spanHot.create();
        helper.setText(R.id.tv_party_type, item.skillItemName);
        helper.setText(R.id.tv_nickname, item.nickName);
        // The price is cast to int, so 12.9 shows as "12", with the unit text set on the next
        // line.
        helper.setText(R.id.tv_price, String.valueOf((int) item.price));
        helper.setText(R.id.tv_price_unit, "音符/" + item.unitName);
        genderView.setGenderViewWithAgeColor(item.sex, item.age);
        TextView tvSeconds = helper.getView(R.id.tv_seconds);
        voiceLottie.enableMergePathsForKitKatAndAbove(true);
        // The voice animation is loaded from the asset voice_play.json on every bind. Once loaded,
        // it is set to repeat without end (repeat count -1).
        com.airbnb.lottie.LottieCompositionFactory.fromAsset(mContext, "voice_play.json").addListener(lottieComposition -> {
            voiceLottie.setComposition(lottieComposition);
            voiceLottie.setRepeatCount(LottieDrawable.INFINITE);
        });
        // item.isPlaying decides the play icon's selected state and which of the two animation
        // calls runs.
        if (item.isPlaying) {
            playStateImg.setSelected(true);
            voiceLottie.playAnimation();
        } else {
            playStateImg.setSelected(false);
            voiceLottie.cancelAnimation();
        }
        // voiceTime is truncated, so 15.6 shows as "15''".
        tvSeconds.setText(((int) item.voiceTime) + "''");
        // The click reports sort_skill_user_click with pageId, sourcePage, sortId, the 1-based
        // position and the customerId. It then opens UserSkillPageActivity with the customer id
        // and customerSkillId as extras.
        helper.itemView.setOnClickListener(v -> {
            StatisticsUtils.trackClickWithPages("sort_skill_user_click", "点击技能分类下的用户", pageId, sourcePage,
                    NSMap.create().put("sort_id", sortId + "").put("location_id", String.valueOf(pos + 1)).put("voice_user_id", item.customerId + "").get());
            mContext.startActivity(new Intent(mContext, UserSkillPageActivity.class)
                    .putExtra("extra_customer_id", item.customerId)
                    .putExtra("user_skill_order", item.customerSkillId));
        });
        bgPlayImg.setOnClickListener(v -> {
            // playingPosition records the tapped card, and fromItem is read back from the data at
            // that index.
            playingPosition = pos;
            DavListInfoBean fromItem = getData().get(playingPosition);
            // Tapping a card that is playing clears its flag and stops the shared player; nothing
            // is rebound here.
            if (fromItem.isPlaying) {
                fromItem.isPlaying = false;
                AudioPlayer.getInstance().stop();
            } else {
                // Before a clip starts, the shared player is stopped if it is still playing and a
                // different card was last recorded (lastPlayingPosition >= 0 and not this one). A
                // value of -1 means no card has been recorded yet.
                if (lastPlayingPosition >= 0 && lastPlayingPosition != playingPosition) {
                    if (AudioPlayer.getInstance().isPlaying()) {
                        AudioPlayer.getInstance().stop();
                    }
                }
                // Playback starts in a post to the tapped view, so it runs after the current click
                // handling. VoicePlayCallback receives this adapter, the bound item and fromItem.
                v.post(() -> AudioPlayer.getInstance().play(fromItem.voiceUrl, () -> {
                }, new VoicePlayCallback(this, item, fromItem)));
            }

        });
    }

    /**
     * Holds the one running countdown, so startCountdown can dispose it before starting another.
     */
    Disposable countdownDisposable;

    /**
     * Stores the value under sourcePage, which the card click reports as the source page.
     */
    public void setSourcePage(String pageId) {
        this.sourcePage = pageId;
    }

    // 倒计时
    final void startCountdown(int second, TextView tvCountdown) {
        // Disposing the previous subscription first stops two countdowns from writing to text
        // views at once.
        if (countdownDisposable != null && !countdownDisposable.isDisposed()) {
            countdownDisposable.dispose();
        }
        // interval emits 0, 1, 2… once a second, starting at once. take(second) keeps the first
        // second ticks, and map turns tick n into second - n. For second = 5 the view shows 5'',
        // 4'', 3'', 2'', 1'' and never 0. With second = 0 nothing is shown.
        countdownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(second)
                .map(new Function<Long, Long>() {
                    @Override
                    public Long apply(Long n) throws Exception {
                        return (long) (second - n);
                    }
                })
                .compose(new ObservableSchedulerTransformer<>())
                .subscribe(new Consumer<Long>() {
                               @Override
                               public void accept(Long tick) throws Exception {
                                   tvCountdown.setText(tick + "''");
                               }
                           }, new Consumer<Throwable>() {
                               // Errors and completion are both ignored, so the text keeps its
                               // last value.
                               @Override
                               public void accept(Throwable throwable) throws Exception {

                               }
                           }, new Action() {
                               @Override
                               public void run() throws Exception {

                               }
                           }
                );
    }

    private String pageId;
    /**
     * -1 means no position has been recorded. convert compares it with playingPosition before
     * playing a new clip.
     */
    int lastPlayingPosition = -1;
    int playingPosition = -1;

    /**
     * The caller's map is held by reference and no refresh runs. Later changes show up on the next
     * bind.
     */
    public void setCustomerCounts(HashMap<String, Integer> customerCounts) {
        this.customerCounts = customerCounts;
    }

    /**
     * pageId is sent with the card click event.
     */
    public void setPageId(String pageId) {
        this.pageId = pageId;
    }

    private boolean loadMore;


    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }


}
