/*
 * Hosts the fan-medal panel in a live room: it shows the user's medal list, the current room's
 * medal, an auto-wear switch and a bottom action for the medal picked in the list. The presenter
 * calls back into it: showMedalList stores the list, and setCurrentMedalInfo sets the switch and
 * picks which of four panels is shown. When the adapter reports a selection, applyMedalState
 * stores the state and index and restyles the bottom bar. The action button and the switch then
 * pass those stored values to the presenter or to the host's OnMedalChangeListener. State changes
 * are also broadcast as EventBus refresh events.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.request.target.CustomViewTarget;
import com.bumptech.glide.request.transition.Transition;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.kyleduo.switchbutton.SwitchButton;
import com.cybetra.yami.ui.live.adapter.FansMedalAdapter;
import com.cybetra.yami.ui.live.contract.MedalContract;
import com.cybetra.yami.ui.live.model.CurrentMedalInfo;
import com.cybetra.yami.ui.live.model.MedalListBean;
import com.cybetra.yami.ui.live.model.MedalListBean.ListBean;
import com.cybetra.yami.ui.live.presenter.MedalPresenterImpl;
import com.cybetra.yami.ui.live.utils.BottomMedalStyle;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.widget.MedalSignView;
import com.cybetra.yami.ui.live.widget.MedalSpacesItemDecoration;

import java.util.List;

public class FansMedalView extends RelativeLayout implements MedalContract.MedalView {

    /**
     * Values of medalShowFlag. The flag mirrors the checked state of mCbMedalShow;
     * setCurrentMedalInfo sets it and toggleMedalShow inverts it.
     */
    private static final String MEDAL_SHOW_OFF = "0";
    public static final String MEDAL_SHOW_ON = "1";
    /**
     * Built in the constructor with this view as its callback target, so presenter results come
     * back through the MedalContract.MedalView methods below.
     */
    private final MedalContract.MedalPresenter presenter;
    @BindView(R.id.text_title_medal)
    TextView mTextTitleMedal;
    @BindView(R.id.text_number_medal)
    TextView mTextNumberMedal;
    @BindView(R.id.cb_medal_show)
    SwitchButton mCbMedalShow;
    @BindView(R.id.list_show_medal)
    RecyclerView mListShowMedal;
    @BindView(R.id.iv_rank2)
    RadiusImageView mIconAnchorPortrait;
    @BindView(R.id.text_anchor_name)
    TextView mTextAnchorName;
    @BindView(R.id.text_cancel_medal)
    TextView mTextCancelMedal;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.layout_normal)
    ConstraintLayout mLayoutNormal;
    @BindView(R.id.text_empty_title)
    TextView mTextEmptyTitle;
    @BindView(R.id.icon_level_one)
    ImageView mIconLevelOne;
    @BindView(R.id.icon_sign_medal_view)
    MedalSignView mIconSignMedalView;
    @BindView(R.id.text_middle_have_now)
    TextView mTextMiddleHaveNow;
    @BindView(R.id.layout_no_any_medal)
    ConstraintLayout mLayoutNoAnyMedal;
    @BindView(R.id.layout_not_set_medal)
    ConstraintLayout mLayoutNoSetMedal;
    @BindView(R.id.layout_chat_room_not_have)
    ConstraintLayout mLayoutChatRoomNotHave;
    @BindView(R.id.text_not_set_title)
    TextView textNotSetTitle;
    @BindView(R.id.text_set_know)
    TextView textSetKnow;
    @BindView(R.id.text_not_set_learn_fans)
    TextView textNotSetLearnFans;
    @BindView(R.id.icon_not_set)
    ImageView iconNotSet;
    @BindView(R.id.icon_medal)
    ImageView iconMedal;
    private final Context context;
    /**
     * Created in initView; its selection callback is the only caller of applyMedalState.
     */
    private FansMedalAdapter medalAdapter;
    private OnMedalChangeListener medalChangeListener;
    /**
     * Set only by showMedalList and read by index with position, so position must stay within its
     * size.
     */
    private List<ListBean> medalList;
    /**
     * Wear state of the last adapter selection (1 to 4 map to bottom styles); stays 0 until the
     * user selects an item.
     */
    private int state = 0;
    /**
     * Index into medalList of the selected medal; showMedalList resets it to 0 for each new list.
     */
    private int position = 0;
    private String medalShowFlag = MEDAL_SHOW_OFF;

    public void setOnMedalChangeListener(OnMedalChangeListener medalChangeListener) {
        this.medalChangeListener = medalChangeListener;
    }

    View contentView;

    /**
     * The layout is inflated with this view as its root and attached to it, and it is bound before
     * initView runs, because initView reads the bound views.
     */
    public FansMedalView(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        contentView = LayoutInflater.from(context).inflate(R.layout.activity_chat_fans_medal, this);
        ButterKnife.bind(this, contentView);
        presenter = new MedalPresenterImpl(this);
        initView();
    }


    protected void initView() {
        String content = mTextEmptyTitle.getText().toString();
        SpannableStringBuilder spannableString = new SpannableStringBuilder(content);
        // Colours characters 10 to 15 of the layout's empty-state text orange; the text must be at
        // least 16 characters long, or setSpan throws.
        spannableString.setSpan(new ForegroundColorSpan(Color.rgb(255, 93, 0)), 10, 16, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        mTextEmptyTitle.setText(spannableString);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL,
                false);
        mListShowMedal.setLayoutManager(linearLayoutManager);
        mListShowMedal.addItemDecoration(new MedalSpacesItemDecoration(DensityUtils.dp2px(12)));
        medalAdapter = new FansMedalAdapter(this);
        mListShowMedal.setAdapter(medalAdapter);
        // Each item selection routes here, so the bottom bar always reflects the last tapped
        // medal.
        medalAdapter.setOnItemSelectListener((position, wearState) -> applyMedalState(position, wearState));
    }

    /**
     * Stores the state and index for the later button click and the presenter callback, then
     * switches the bottom bar. State 4 shows the not-set hint group, 1 to 3 pick the CANCEL, WEAR
     * or GET style, and any other value changes only the stored fields. Example: wearState 2 at
     * position 1 shows the WEAR button and loads the avatar and nickname of medalList[1].
     */
    private void applyMedalState(int position, int wearState) {
        this.state = wearState;
        this.position = position;
        if (wearState == 4) {
            //未开启
            mTextCancelMedal.setVisibility(GONE);
            mIconAnchorPortrait.setVisibility(GONE);
            textNotSetTitle.setVisibility(VISIBLE);
            textSetKnow.setVisibility(VISIBLE);
            textNotSetLearnFans.setVisibility(VISIBLE);
            iconNotSet.setVisibility(VISIBLE);
            iconMedal.setVisibility(VISIBLE);
            mTextAnchorName.setText(context.getString(R.string.text_medal_bottom_not_set));
        } else if (wearState == 1) {
            //卸下
            setBottomButton(BottomMedalStyle.CANCEL);
            setPortraitAndName(position);
            mIconAnchorPortrait.setVisibility(VISIBLE);
        } else if (wearState == 2) {
            //佩戴
            setBottomButton(BottomMedalStyle.WEAR);
            setPortraitAndName(position);
            mIconAnchorPortrait.setVisibility(VISIBLE);
        } else if (wearState == 3) {
            //获得
            setBottomButton(BottomMedalStyle.GET);
            mIconAnchorPortrait.setVisibility(GONE);
            mTextAnchorName.setText(context.getString(R.string.text_medal_bottom_not_get));
        }
    }

    /**
     * Hides every view of the not-set hint group that state 4 shows, then styles the single action
     * button from the enum's text, colour resource and background resource.
     */
    public void setBottomButton(BottomMedalStyle bottomMedalStyle) {
        textNotSetTitle.setVisibility(GONE);
        textSetKnow.setVisibility(GONE);
        textNotSetLearnFans.setVisibility(GONE);
        iconNotSet.setVisibility(GONE);
        iconMedal.setVisibility(GONE);
        mTextCancelMedal.setVisibility(VISIBLE);
        mTextCancelMedal.setText(bottomMedalStyle.getName());
        mTextCancelMedal.setTextColor(ContextCompat.getColor(context, bottomMedalStyle.getTextColor()));
        mTextCancelMedal.setBackgroundResource(bottomMedalStyle.getBackground());
    }

    /**
     * 显示头像、昵称
     */
    public void setPortraitAndName(int position) {
        // Before any list arrives there is nothing to show, so the avatar and name keep their
        // previous contents.
        if (medalList == null) {
            return;
        }
        ListBean medalBean = medalList.get(position);
        ImageLoader.loadImageWithSize(mIconAnchorPortrait, medalBean.getAnchorAvatar(), R.mipmap.icon_man,
                R.mipmap.icon_man);
        mTextAnchorName.setText(medalBean.getAnchorNickname());
    }

    /**
     * Uses the state and position stored by the last applyMedalState, so it assumes a selection
     * was made before the presenter reports the change.
     */
    @Override
    public void onWearStateChanged() {
        medalAdapter.updateWearState(state, position);
        EventBusUtils.postObjectEvent("ON_REFRESH_MEDAL_INFO", "refresh_medal_info");
    }

    @Override
    public void toggleMedalShow() {
        // The flag only ever holds one of the two constants, so exactly one branch runs and the
        // switch always flips.
        if(MEDAL_SHOW_OFF.equals(medalShowFlag)){
            medalShowFlag = MEDAL_SHOW_ON;
            mCbMedalShow.setChecked(true);
        } else if(MEDAL_SHOW_ON.equals(medalShowFlag)){
            medalShowFlag = MEDAL_SHOW_OFF;
            mCbMedalShow.setChecked(false);
        }
        if(medalChangeListener != null){
            // Reports the switch state after the flip, so the listener gets the new value.
            medalChangeListener.onMedalShowChanged(mCbMedalShow.isChecked());
        }
        EventBusUtils.postObjectEvent("ON_REFRESH_MEDAL_LIST", "refresh_medal_list");
        EventBusUtils.postObjectEvent("ON_REFRESH_MEDAL_INFO", "refresh_medal_info");
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showDialog(String msg, String customerId) {

    }

    @Override
    public void showMedalList(MedalListBean medalListBean) {
        if (medalListBean == null) {
            return;
        }
        medalList = medalListBean.getList();
        medalAdapter.setData(medalListBean.getList());
        // Resets the index so it cannot point past the end of a shorter new list.
        position = 0;
    }

    @Override
    public void setCurrentMedalInfo(CurrentMedalInfo medalInfo) {
        // Keeps the flag and the switch in step, which toggleMedalShow relies on when it flips
        // them later.
        if(medalInfo.isAutoWear()){
            medalShowFlag = MEDAL_SHOW_ON;
            mCbMedalShow.setChecked(true);
        } else {
            medalShowFlag = MEDAL_SHOW_OFF;
            mCbMedalShow.setChecked(false);
        }
        mTextNumberMedal.setText(String.format("(共%s个)", medalInfo.getMedalCount()));
        // Loads the room medal image through a Glide target bound to the sign view. On success the
        // loaded object is cast to Drawable and set as the medal background; on failure the error
        // drawable Glide supplies is used instead.
        ImageLoader.loadImageIntoTarget(context, medalInfo.getAnchorMedalUrl(), R.mipmap.bg_medal_level1, new CustomViewTarget(mIconSignMedalView) {
            @Override
            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                mIconSignMedalView.setMedalBg(errorDrawable);
            }

            @Override
            public void onResourceReady(@NonNull Object o, @Nullable Transition transition) {
                setMedalBackground((Drawable) o, transition);
            }

            public void setMedalBackground(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
                mIconSignMedalView.setMedalBg(resource);
            }

            @Override
            protected void onResourceCleared(@Nullable Drawable placeholder) {

            }
        });
        mIconSignMedalView.setNickName(medalInfo.getAnchorMedalName());
        // Exactly one of the four panels ends up visible. A count above 0 shows the normal list.
        // With a count of 0 and location 0, the not-set panel shows when the anchor medal status
        // is 0 and the no-medal panel otherwise. Any other location shows the chat-room panel.
        // Example: count 0, location 0, status 1 gives mLayoutNoAnyMedal.
        if (medalInfo.getMedalCount() > 0) {
            //有房间的勋章 并且有个人的勋章
            mLayoutNormal.setVisibility(VISIBLE);
            mLayoutNoAnyMedal.setVisibility(GONE);
            mLayoutNoSetMedal.setVisibility(GONE);
            mLayoutChatRoomNotHave.setVisibility(GONE);
        } else if (medalInfo.getCurrentLocation() == 0) {
            if (medalInfo.getAnchorMedalStatus() == 0) {//未开启勋章
                mLayoutNoSetMedal.setVisibility(VISIBLE);
                mLayoutNoAnyMedal.setVisibility(GONE);
            } else {
                //个人勋章
                mLayoutNoAnyMedal.setVisibility(VISIBLE);
                mLayoutNoSetMedal.setVisibility(GONE);
            }

            mLayoutNormal.setVisibility(GONE);
            mLayoutChatRoomNotHave.setVisibility(GONE);
        } else {
            //展示房间勋章 并且 房间没有勋章
            mLayoutChatRoomNotHave.setVisibility(VISIBLE);
            mLayoutNormal.setVisibility(GONE);
            mLayoutNoAnyMedal.setVisibility(GONE);
            mLayoutNoSetMedal.setVisibility(GONE);
        }
    }

    @Override
    public String getSourcePage() {
        return null;
    }

    @Override
    public void dismissLoading() {

    }

    @OnClick({R.id.text_middle_have_now, R.id.text_learn_fans,R.id.text_chat_room_learn, R.id.text_not_set_learn_fans, R.id.text_anchor_name,R.id.text_set_know})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //勋章
            case R.id.text_not_set_learn_fans:
            case R.id.text_learn_fans:
            case R.id.text_chat_room_learn:
                SchemeRouter.open(context, AppEnvironment.h5ShareUrl + "/fansMedal/help");
            break;
            case R.id.text_middle_have_now:
                if(medalChangeListener != null){
                    medalChangeListener.onWearMedalClicked();
                }
                break;
            case R.id.text_anchor_name:
                // Opens the audience room of the selected medal's anchor and posts a close event
                // for the medal panel.
                if (medalList != null && medalList.get(position) != null) {
                    ListBean item = medalList.get(position);
                    AudienceActivity.start(context, null, item.getRoomId(), "");
                    EventBusUtils.postObjectEvent("ON_CLOSE_METAL", "close_metal");
                }
                break;
            case R.id.text_set_know:
                if(medalChangeListener != null){
                    medalChangeListener.onKnowClicked();
                }
            default:
                break;
        }
    }

    @OnClick(R.id.icon_medal_help)
    public void onMIconMedalHelpClicked() {
        SchemeRouter.open(context, AppEnvironment.h5ShareUrl + "/fansMedal/help");
    }

    @OnClick(R.id.text_cancel_medal)
    public void onMTextCancelMedalClicked() {
        // State 3 (GET style) goes to the host through the same callback as the middle "have now"
        // text. Every other state goes to the presenter with the stored state and the selected
        // medal's anchor customer id.
        if (state == 3) {
            if(medalChangeListener != null){
                medalChangeListener.onWearMedalClicked();
            }
        } else {
            presenter.onMedalFail(state, medalList.get(position).getAnchorCustomerId());
        }
    }


    @OnClick(R.id.cb_medal_show)
    public void onViewClicked() {
        // Sends the switch's checked state as read when the click is handled.
        presenter.setMedalAutoWear(mCbMedalShow.isChecked());
    }

    /**
     * Host callbacks: onWearMedalClicked comes from the middle text or a GET-state button,
     * onMedalShowChanged follows each toggle, and onKnowClicked comes from the not-set panel's
     * text.
     */
    public interface OnMedalChangeListener{
        void onWearMedalClicked();
        void onMedalShowChanged(boolean isOpen);
        void onKnowClicked();
    }

}
