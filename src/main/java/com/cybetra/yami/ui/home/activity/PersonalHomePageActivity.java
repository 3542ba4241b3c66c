/*
 * Shows another user's or one's own profile page: a collapsible header, a pager of info, dynamic,
 * optional skill and gift tabs, bottom chat and order actions, and entries into that user's live
 * or chat room. initView reads the intent extras, records the visit and asks for online status.
 * initListener requests the profile and dynamics. The presenter answers through showCustomerInfo,
 * which stores homeBean, rebuilds the tabs and requests follow data; showFollowInfo then stores
 * followBean and sets up the room buttons and the live notice. Follow state is kept in
 * followStatus and flipped by onFollowToggled. EventBus subscribers adjust the publish entry and
 * the dynamic tab's count.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import cn.iwgang.countdownview.CountdownView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.UserEntity;
import com.quatatec.mediaEngine.MediaEngine;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.base.BaseBottomDialog;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.NSMap;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.utils.voice.AudioPlayer;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.ui.chatroom.model.NobleWearInfo;
import com.cybetra.yami.ui.community.activity.EditSpeechActivity;
import com.cybetra.yami.ui.community.fragment.DynamicListFragment;
import com.cybetra.yami.ui.home.contract.CustomerDetailContracts;
import com.cybetra.yami.ui.home.adapter.PersonalPageDynamicAdapter;
import com.cybetra.yami.ui.home.presenter.CustomerDetailPresenter;
import com.cybetra.yami.ui.home.bean.CustomerHomeBean;
import com.cybetra.yami.ui.home.bean.OnlineStatusBean;
import com.cybetra.yami.ui.home.bean.UserFollowBean;
import com.cybetra.yami.ui.home.fragment.PersonalHomePageGiftFragment;
import com.cybetra.yami.ui.home.fragment.PersonalHomePageInfoFragment;
import com.cybetra.yami.ui.home.fragment.PersonalHomePageSkillFragment;
import com.cybetra.yami.ui.home.widget.PersonalHomeHeaderView;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.live.view.activity.AudienceActivity;
import com.cybetra.yami.ui.live.view.activity.LiveActivity;
import com.cybetra.yami.ui.live.view.activity.ReportActivity;
import com.cybetra.yami.ui.live.view.RoomPasswordDialog;
import com.cybetra.yami.ui.msg.ConversationLauncher;
import com.cybetra.yami.ui.msg.ImMessageManager;
import com.cybetra.yami.ui.payorder.widget.PayOrderDialog;
import com.cybetra.yami.ui.user.activity.EditUserInfoActivity;
import com.cybetra.yami.ui.user.activity.LoginActivity;
import com.cybetra.yami.ui.user.bean.User;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.Subscriber;

public class PersonalHomePageActivity extends BaseActivity<CustomerDetailPresenter> implements
        CustomerDetailContracts.CustomerDetailView {
    /**
     * Intent extra holding the tab to open first; both start and initView fall back to position 1,
     * the dynamic tab.
     */
    public static final String KEY_TAB_INDEX = "params_tab_index";
    /**
     * Intent extra holding the entry path that is passed to saveFootmark and to the page
     * analytics; start puts "1" when the caller gives none.
     */
    public static final String KEY_FROM_PATH = "params_from_path";


    @BindView(R.id.tool_bar)
    Toolbar mToolBar;
    @BindView(R.id.title_back_iv)
    ImageView mTitleBackIv;
    @BindView(R.id.title_edit_iv)
    ImageView mTitleEditIv;
    @BindView(R.id.title_jubao_iv)
    ImageView mTitleJuBaoIv;
    @BindView(R.id.action_bottom_ly)
    LinearLayout mActionBottomLy;
    @BindView(R.id.txt_chat_no_anchor)
    TextView mTxtChatNoAnchar;


    @BindView(R.id.app_bar_layout)
    AppBarLayout mAppBarLayout;
    /**
     * Nullable because Butterknife leaves the field null when the layout has no view with this id.
     */
    @Nullable
    @BindView(R.id.header_view)
    PersonalHomeHeaderView mHeaderView;
    @BindView(R.id.sliding_tag_layout)
    SlidingTabLayout mSlidingTabLayoutTab;
    @BindView(R.id.view_pager_tab)
    ViewPager mViewPagerTab;
    @BindView(R.id.txt_title)
    TextView mTxtTitle;

    @Nullable
    @BindView(R.id.person_title_ly)
    RelativeLayout personTitleLy;
    @BindView(R.id.ll_dynamic_publish_content)
    LinearLayout mLLDynameicPublicshContent;
    @BindView(R.id.rl_chat_anchor)
    RelativeLayout mRLChatAnchor;
    @BindView(R.id.ll_live_advance)
    LinearLayout mLLLiveAdvance;
    @BindView(R.id.txt_live_advance)
    TextView mTxtAdvanceTitle;
    @BindView(R.id.txt_count_down_view)
    CountdownView mTxtCountTime;
    @BindView(R.id.txt_advance_time)
    TextView mTxtAdvanceTime;
    @BindView(R.id.ll_menu_tab)
    LinearLayout mLLMenuTab;
    @BindView(R.id.cl_live_room)
    ConstraintLayout mCLLiveRoom;
    @BindView(R.id.cl_chat_room)
    ConstraintLayout mCLChatRoom;
    @BindView(R.id.ll_chat_no_anchor)
    LinearLayout mLLChatNoAnchor;
    @BindView(R.id.title_share_iv)
    ImageView mTitleShareIv;

    /**
     * 0 while the app bar is fully expanded (transparent toolbar, white icons) and 255 once it has
     * scrolled at all, so the icons are swapped only when the state actually changes.
     */
    private int titleBarState = 0;
    String[] tabTitles;
    private String userId;
    private ArrayList<Fragment> fragments = new ArrayList<>();
    /**
     * "2" when the profile reports attentionStatus 1 and "1" otherwise; it is sent unchanged to
     * followCustomer and flipped by onFollowToggled once the request succeeds.
     */
    private String followStatus;
    private int fromName;

    /**
     * Set by the header's follow button so that the next showFollowInfo enters the user's room
     * instead of only refreshing the view; it is cleared when that enter step runs.
     */
    private boolean followPending;
    private boolean isSelf;
    /**
     * Defaults to "1", but initView replaces it with the intent extra, which is null when the
     * activity was not opened through start.
     */
    private String fromPath = "1";

    /**
     * Opens the page on tab 1; param is forwarded unchanged.
     */
    public static void start(Context context, String userId, int fromName, String... param) {
        start(context, userId, fromName, 1, param);
    }

    /**
     * param[0] becomes the entry path ("1" if absent), param[1] the source page, and any further
     * values are ignored. For example, start(ctx, "42", 3, 2, "home") opens tab 2 with path "home"
     * and no source_page extra.
     */
    public static void start(Context context, String userId, int fromName, int index, String... param) {
        Intent intent = new Intent();
        intent.putExtra("extra_user_id", userId);
        intent.putExtra(KEY_TAB_INDEX, index);
        intent.putExtra("fromName", fromName);
        if (param.length > 0) {
            intent.putExtra(KEY_FROM_PATH, param[0]);
        } else {
            intent.putExtra(KEY_FROM_PATH, "1");
        }
        if (param.length > 1) {
            intent.putExtra("source_page", param[1]);
        }
        intent.setClass(context, PersonalHomePageActivity.class);
        context.startActivity(intent);
    }

    /**
     * Null until showCustomerInfo delivers a profile, which is why click handlers and analytics
     * payloads check it first.
     */
    private CustomerHomeBean homeBean;
    /**
     * Filled with the profile's articleUrl list; its item count decides whether the order dialog
     * treats the service as available.
     */
    private PersonalPageDynamicAdapter dynamicAdapter;
    private UserFollowBean followBean;
    private int tabIndex = 1;

    @Override
    public int getLayoutId() {
        return R.layout.activity_personal_home_page;
    }

    @Override
    public void initView() {
        // The view is attached before any load is started, so presenter callbacks have a target.
        presenter.attachView(this);
        setStatusBarPlaceVisibility(View.GONE);
        if (getIntent() != null) {
            userId = getIntent().getStringExtra("extra_user_id");
            fromName = getIntent().getIntExtra("fromName", -1);
            fromPath = getIntent().getStringExtra(KEY_FROM_PATH);
            tabIndex = getIntent().getIntExtra(KEY_TAB_INDEX, 1);
        }
        initPage();
        initTitleBarScroll();
        String selfId = UserSession.getUid();
        // Records this visit with the viewer's uid, the viewed userId and the entry path; the
        // third argument is passed empty.
        presenter.saveFootmark(selfId, userId, "", fromPath);
        presenter.loadOnlineStatus(userId);
    }

    /**
     * Reuses this instance for a newly requested user: it re-reads the user id, rebuilds the page
     * state and repeats the loads from initListener. The tab index and entry path from the first
     * launch are kept.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (intent != null && intent.getExtras() != null) {
            userId = intent.getExtras().getString("extra_user_id");
            fromName = getIntent().getIntExtra("fromName", -1);
            initPage();
            presenter.loadCustomerDetail(userId);
            mHeaderView.startBannerAutoPlay();
            User user = UserSession.getUser();
            if (user != null) {
                presenter.loadUserDynamics(userId, user.customerId);
            }
        }

    }

    /**
     * Registers the logged-in user with the IM layer, places the title row below the status bar,
     * shows either edit (own page) or report (other page), and replaces the dynamic adapter so a
     * previous user's data is dropped.
     */
    private void initPage() {
        User user = UserSession.getUser();
        if (user != null) {
            ImMessageManager.setCurrentUser(new UserEntity(user.customerId + "", user.nickName,
                    "", user.headPortraitUrl, user.headFrameUrl, user.sex, user.age));
        }

        int sbh = DensityUtils.getStatusBarHeight(this);
        // The cast requires personTitleLy to be a direct child of the Toolbar in the layout, or it
        // throws ClassCastException.
        Toolbar.LayoutParams layoutParams = (Toolbar.LayoutParams) personTitleLy.getLayoutParams();
        layoutParams.topMargin = sbh;
        personTitleLy.setLayoutParams(layoutParams);

        //自己的主页
        isSelf = presenter.isCurrentCustomer(userId);
        mTitleEditIv.setVisibility(isSelf ? View.VISIBLE : View.GONE);
        mTitleJuBaoIv.setVisibility(isSelf ? View.GONE : View.VISIBLE);
        // Sliding in the header is only enabled on the user's own page.
        mHeaderView.setSlideEnable(isSelf);
        //title view size and margin
        int titlePadding48 = DensityUtils.dp2px(this, 48);
        int titlePadding = DensityUtils.getStatusBarHeight(this);
        RelativeLayout.LayoutParams layoutParamsTool = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, titlePadding + titlePadding48);

        dynamicAdapter = new PersonalPageDynamicAdapter(context);


    }

    private void initTitleBarScroll() {
        // verticalOffset is 0 when the bar is fully expanded and turns negative as it collapses,
        // so its absolute value measures how far it has scrolled.
        mAppBarLayout.addOnOffsetChangedListener(new AppBarLayout.OnOffsetChangedListener() {
            @Override
            public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
                verticalOffset = Math.abs(verticalOffset);
                // Only transitions are handled. As the offset goes 0, -5, -40, the first nonzero
                // value switches to dark icons and an opaque toolbar and sets the state to 255;
                // later values skip both branches until the offset returns to 0.
                if (verticalOffset == 0 && titleBarState != 0) {
                    titleBarState = 0;
                    if (mTitleBackIv != null) {
                        mTitleBackIv.setImageResource(R.drawable.icon_arrow_left_white);
                    }
                    if (mTitleEditIv != null) {
                        mTitleEditIv.setImageResource(R.drawable.icon_edit_white);
                    }
                    if (mTitleJuBaoIv != null) {
                        mTitleJuBaoIv.setImageResource(R.drawable.icon_more_white);
                    }
                    if (mTitleShareIv != null) {
                        mTitleShareIv.setImageResource(R.drawable.icon_share_white);
                    }
                    if (mToolBar != null) {
                        // Alpha 0 makes the toolbar background and the title text fully
                        // transparent while the header is expanded.
                        mToolBar.setBackgroundColor(Color.argb(0, 255, 255, 255));
                    }
                    if (mTxtTitle != null) {
                        mTxtTitle.setTextColor(Color.argb(0, 38, 38, 38));
                    }
                } else if (verticalOffset > 0 && titleBarState == 0) {
                    if (mTitleBackIv != null) {
                        mTitleBackIv.setImageResource(R.drawable.iv_back_special_black);
                    }
                    if (mTitleEditIv != null) {
                        mTitleEditIv.setImageResource(R.drawable.iv_edit_special_black);
                    }
                    if (mTitleJuBaoIv != null) {
                        mTitleJuBaoIv.setImageResource(R.drawable.iv_jubao_icon);
                    }
                    if (mTitleShareIv != null) {
                        mTitleShareIv.setImageResource(R.drawable.iv_share_special_black);
                    }
                    if (mToolBar != null) {
                        // Opaque white background with a dark title once the header has scrolled
                        // under the toolbar.
                        mToolBar.setBackgroundColor(Color.argb(255, 255, 255, 255));
                    }
                    if (mTxtTitle != null) {
                        mTxtTitle.setTextColor(Color.argb(255, 38, 38, 38));
                    }
                    titleBarState = 255;
                }
            }
        });
    }

    @Override
    public void initData() {
        // Both the pager and the tab strip report selection, and both paths end in
        // updatePublishEntry, so the publish entry follows swipes as well as tab taps.
        mViewPagerTab.addOnPageChangeListener(pageChangeListener);
        mSlidingTabLayoutTab.setOnTabSelectListener(tabSelectListener);
    }

    @Override
    public void initListener() {
        // Starts the profile load; the result arrives in showCustomerInfo.
        presenter.loadCustomerDetail(userId);
        mHeaderView.startBannerAutoPlay();
        User user = UserSession.getUser();
        if (user != null) {
            // Dynamics are requested with the viewer's customerId, so nothing is loaded while
            // logged out.
            presenter.loadUserDynamics(userId, user.customerId);
        }
    }

    @Override
    protected void onPause() {
        // Closes the page-view analytics opened in onResume, sending the viewed user's id and
        // nickname, or empty strings while the profile is not loaded; it also stops audio playback
        // and the header banner.
        super.onPause();
        StatisticsUtils.pageEndWithPages("voice_actor_details_view_page", "浏览声优主页", fromPath, "voice_actor_details_page"
                , NSMap.create()
                        .put("voice_actor_id", homeBean != null && homeBean.customerAppId != null ? (homeBean.customerAppId + "") : "")
                        .put("voice_actor_nickname", homeBean != null && homeBean.nickName != null ? homeBean.nickName : "")
                        .get());
        AudioPlayer.getInstance().stop();
        mHeaderView.stopBannerAutoPlay();
    }


    @Override
    public void onBackPressed() {
        // The back tap is tracked after the default back handling.
        super.onBackPressed();
        StatisticsUtils.trackClickWithPages("back_button_voice_actor_details_click", "返回按钮"
                , sourcePage
                , "voice_actor_details_page");
    }

    @OnClick({R.id.title_back_iv, R.id.title_edit_iv, R.id.title_jubao_iv, R.id.chat_tv, R.id.txt_user_subscribe, R.id.title_share_iv, R.id.txt_chat_no_anchor, R.id.ll_dynamic_publish, R.id.ll_dynamic_publish_content})
    public void onClick(View view) {
        // One quick-click check covers every button below, so two different buttons tapped in
        // quick succession also suppress the second.
        if (CommonUtils.isQuickClick()) return;
        switch (view.getId()) {
            case R.id.title_back_iv:
                StatisticsUtils.trackClickWithPages("back_button_voice_actor_details_click", "返回按钮"
                        , sourcePage
                        , "voice_actor_details_page");

                finish();
                break;
            case R.id.title_edit_iv:
                EditUserInfoActivity.start(view.getContext());
                break;
            case R.id.title_jubao_iv:

                // The tap is tracked before the login check, so logged-out taps are counted too.
                StatisticsUtils.trackClickWithPages("report_button_voice_actor_details_click", "举报"
                        , sourcePage
                        , "voice_actor_details_page");

                if (!UserSession.isLoggedIn()) {
                    gotoLogin();
                    return;
                }

                // Bottom sheet with report and cancel entries built from dialog_person_menu.
                final BaseBottomDialog dialog = new BaseBottomDialog(this);
                View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_person_menu, null);
                dialogView.findViewById(R.id.jubao_tv).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        dialog.dismiss();
                        // Login is checked again when the report entry is tapped, not only when
                        // the menu opened.
                        if (!UserSession.isLoggedIn()) {
                            gotoLogin();
                        } else {
                            if (homeBean != null) {
                                // The report is filed against viewCustomerId and is skipped
                                // without a message while no profile is loaded.
                                ReportActivity.start(context, homeBean.viewCustomerId + "");
                            }
                        }
                    }
                });
                dialogView.findViewById(R.id.cancel_tv).setOnClickListener(new DebouncedClickListener() {
                    @Override
                    protected void onViewClick(View view) {
                        dialog.dismiss();
                    }
                });
                dialog.setContentView(dialogView);
                dialog.show();

                break;

            case R.id.chat_tv:
                // Stays an empty JSON object when the profile has not loaded yet.
                JSONObject object = new JSONObject();
                try {
                    if (homeBean != null) {
                        object.put("voice_actor_id", homeBean.customerAppId);
                        object.put("voice_actor_nickname", homeBean.nickName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("chat_voice_button_actor_click", "点击聊天", sourcePage,
                        "voice_actor_details_page", object);

                if (!UserSession.isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                if (homeBean != null) {
                    // Opens an IM conversation using the profile's nickname, customer id and
                    // avatar.
                    ConversationLauncher.startConversation(view.getContext(), homeBean.nickName,
                            homeBean.viewCustomerId + "", homeBean.headPortraitUrl);
                } else {
                    ToastHelper.showToast("用户信息获取失败");
                }
                break;

            case R.id.title_share_iv:
                StatisticsUtils.trackClickWithPages("share_button_voice_actor_details_click", "分享", sourcePage
                        , "voice_actor_details_page");
                if (!UserSession.isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                if (homeBean != null) {
                    // Share content comes entirely from the profile's share fields, with the
                    // launcher icon as the image resource.
                    DialogHelper.showShareDialog(
                            new DialogHelper.ShareParams(this, null, false, "", homeBean.shareLinkUrl,
                                    homeBean.shareTitle, homeBean.shareContent,
                                    homeBean.shareIconUrl, R.mipmap.iv_launcher), "1", "分享至", sourcePage);
                } else {
                    ToastHelper.showToast("用户信息获取失败");
                }
                break;

            case R.id.txt_chat_no_anchor:
                if (!UserSession.isLoggedIn()) {
                    gotoLogin();
                    return;
                }
                if (homeBean != null) {
                    ConversationLauncher.startConversation(view.getContext(), homeBean.nickName,
                            homeBean.viewCustomerId + "", homeBean.headPortraitUrl);
                } else {
                    ToastHelper.showToast("用户信息获取失败");
                }
                break;

            // The checks are evaluated in order: login, the global ban flag in SharedPrefs, an
            // active live broadcast, then an open media stream; the first match shows a toast and
            // the editor only opens when none applies.
            case R.id.ll_dynamic_publish:
                if (!UserSession.isLoggedIn()) {
                    LoginActivity.startLogin(context);
                    return;
                }
                if (SharedPrefs.getInstance().getBoolean("LIVE_IS_GLOBE_BAN")) {
                    ToastHelper.showToast("你已被全平   台禁言~");
                } else if (LiveActivity.isLiving) {
                    ToastHelper.showToast("直播中不能发布动态哟~");
                } else if (MediaEngine.getInstance().getMediaInfo().isOpenStream()) {
                    ToastHelper.showToast("关闭直播间才能发动态哦~");
                } else {
                    startActivity(new Intent(this, EditSpeechActivity.class));
                }
                break;
            case R.id.txt_user_subscribe:
                JSONObject paramsObj = new JSONObject();
                try {
                    if (homeBean != null) {
                        paramsObj.put("voice_actor_id", homeBean.customerAppId);
                        paramsObj.put("voice_actor_nickname", homeBean.nickName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("service_order_button_voice_actor_click", "点击下单", sourcePage,
                        "voice_actor_details_page", paramsObj);
                // Unlike the chat buttons, this one has no login check; it only needs a loaded
                // profile.
                if (homeBean == null) {
                    ToastHelper.showToast("用户信息获取失败");
                    break;
                }
                PayOrderDialog payOrderDialog = new PayOrderDialog(activity, "1", userId, homeBean.nickName,
                        homeBean.headPortraitUrl, "");
                // The service counts as available only when the dynamic adapter holds at least one
                // item from the profile's articleUrl list.
                payOrderDialog.setServiceAvailable(dynamicAdapter.getItemCount() > 0);
                payOrderDialog.loadOrderDisplay();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Opens the page-view analytics that onPause closes.
        StatisticsUtils.pageStartWithTitle("voice_actor_details_view_page", "浏览声优主页");

        // Reapplies the publish entry for the current tab when the page comes back to the
        // foreground.
        updatePublishEntry(mSlidingTabLayoutTab.getCurrentTab());
    }

    @Override
    public void onInitPresenter() {
        super.onInitPresenter();

    }

    @Override
    public void onDuration(long duration) {

    }

    @Override
    public void onDynamicList(List<CustomerHomeBean.UserDynamicBean> duration) {
    }

    /**
     * load true hides the bottom block: the chat button on someone else's page, the publish entry
     * on one's own. load false restores it, and for one's own page the presenter decides the
     * visibility. Events before the profile loads are ignored.
     */
    @Subscriber(tag = "pseronal_home_modify_buttom")
    public void onShowPublish(boolean load) {
        if (homeBean == null) {
            return;
        }
        if (!UserSession.getCustomerId().equals(userId) && load) {
            mRLChatAnchor.setVisibility(View.GONE);
        } else if (!UserSession.getCustomerId().equals(userId) && !load) {
            mRLChatAnchor.setVisibility(View.VISIBLE);
        } else if (UserSession.getCustomerId().equals(userId) && load) {
            mLLDynameicPublicshContent.setVisibility(View.GONE);
        } else if (UserSession.getCustomerId().equals(userId) && !load) {
            presenter.updateLayoutVisibility(mLLDynameicPublicshContent);
        }
    }

    @Subscriber(tag = "personal_dynamic_count")
    public void onDynamicCount(String load) {
        String tiCmount = load;
        try {
            if (!TextUtils.isEmpty(load)) {
                int count = Integer.parseInt(load);
                if (count > 999) {
                    tiCmount = "999+";
                    mSlidingTabLayoutTab.getTitleView(1).setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(92f));
                } else if (count > 99) {
                    tiCmount = "99+";
                    mSlidingTabLayoutTab.getTitleView(1).setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(84f));
                } else if (count > 10) {
                    mSlidingTabLayoutTab.getTitleView(1).setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(72f));
                } else if (count > 0) {
                    mSlidingTabLayoutTab.getTitleView(1).setMinWidth(com.blankj.utilcode.util.SizeUtils.dp2px(72f));
                }
            }
        } catch (Exception e) {
            // not a number: the raw value is shown
        }
        String colorNot0 = "0".equals(tiCmount) ? "" : "(" + tiCmount + ")";
        // tabTitles[1] is the dynamic tab's base title from the string array chosen in setupTabs.
        mSlidingTabLayoutTab.updateTabTitle(1, tabTitles[1] + colorNot0, false);
    }

    /**
     * The tab order is fixed: info, dynamic, optional skill, gift. onPageSelected and
     * updatePublishEntry rely on position 1 being dynamic, and on a length of 3 meaning position 2 is
     * gift.
     */
    public void setupTabs(CustomerHomeBean homeBean, String customerId, String viewCustomerId, String nickName) {
        //声优状态
        boolean bankStatus = homeBean.vStatus == 2 ? true : false;
        //是否开通约牌
        boolean isSkill = bankStatus && homeBean.skillList != null && homeBean.skillList.size() > 0;
        //tab 配置
        tabTitles = getResources().getStringArray(isSkill ? R.array.personal_home_page_tab_skillm : R.array.personal_home_page_tab);
        // The list is cleared so a reload, for example after onNewIntent, replaces the tabs
        // instead of appending to them.
        fragments.clear();

        //详情
        fragments.add(PersonalHomePageInfoFragment.newInstance(userId));
        // The dynamic tab is keyed by viewCustomerId, while the other tabs use userId.
        fragments.add(DynamicListFragment.newCustomerInstance(viewCustomerId));
        if (isSkill) {
            //约牌
            fragments.add(PersonalHomePageSkillFragment.newInstance(userId));
        }
        //礼物
        fragments.add(PersonalHomePageGiftFragment.newInstance(userId));

        mSlidingTabLayoutTab.setViewPager(mViewPagerTab, tabTitles, this, fragments);
        // The requested start tab is applied only after the pager has its fragments.
        mSlidingTabLayoutTab.setCurrentTab(tabIndex);
    }

    /**
     * Tracks tab visits by position. Position 2 means gift when there are 3 titles and skill when
     * there are 4, because the skill tab shifts gift to position 3.
     */
    ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            updatePublishEntry(position);
            if (position == 0) {
                StatisticsUtils.trackClickWithPages("personal_data_voice_actor_details_click", "资料", sourcePage,
                        "voice_actor_details_page");
            } else if (position == 1) {
                JSONObject paramsObj = new JSONObject();
                try {
                    if (homeBean != null) {
                        paramsObj.put("voice_actor_id", homeBean.customerAppId);
                        paramsObj.put("voice_actor_nickname", homeBean.nickName);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                StatisticsUtils.trackClickWithPages("dynamic_data_voice_actor_details_click", "动态", sourcePage,
                        "voice_actor_details_page", paramsObj);

            } else if (position == 2) {
                // Three titles means no skill tab, so position 2 is the gift tab.
                if (tabTitles.length == 3) {
                    StatisticsUtils.trackClickWithPages("gift_data_voice_actor_details_click", "礼物", sourcePage,
                            "voice_actor_details_page");
                } else {
                    JSONObject paramsObj = new JSONObject();
                    try {
                        if (homeBean != null) {
                            paramsObj.put("voice_actor_id", homeBean.customerAppId);
                            paramsObj.put("voice_actor_nickname", homeBean.nickName);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    StatisticsUtils.trackClickWithPages("skill_voice_actor_details_click", "技能", sourcePage,
                            "voice_actor_details_page", paramsObj);
                }
            } else if (position == 3) {
                StatisticsUtils.trackClickWithPages("gift_data_voice_actor_details_click", "礼物", sourcePage,
                        "voice_actor_details_page");
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {
        }
    };

    /**
     * The publish entry belongs only to the dynamic tab of one's own page: there the presenter
     * decides whether it shows, and on every other tab it is hidden. The visibility checks avoid
     * repeating a call when it is already in that state.
     */
    private void updatePublishEntry(int position) {
        if (UserSession.getCustomerId().equals(userId) && position == 1 && mLLDynameicPublicshContent.getVisibility() != View.VISIBLE) {
            presenter.updateLayoutVisibility(mLLDynameicPublicshContent);
        } else if (position != 1 && mLLDynameicPublicshContent.getVisibility() != View.GONE) {
            mLLDynameicPublicshContent.setVisibility(View.GONE);
        }
    }

    OnTabSelectListener tabSelectListener = new OnTabSelectListener() {
        @Override
        public void onTabSelect(int position) {
            updatePublishEntry(position);
        }

        @Override
        public void onTabReselect(int position) {
        }

        public void onTabUnselect(int position) {

        }
    };

    /**
     * Shows the live-room button when anchorStatus is 2. The chat-room button is hidden when the
     * follow data has no chatRoomId, or when entry needs verification (enterRoomAuthOn 1) and
     * identityStatus is not 2. The whole menu row is hidden when both are gone. It dereferences
     * homeBean, so it must run after the profile has loaded.
     */
    private void updateRoomButtons(CustomerHomeBean homeBean) {
        if (homeBean.anchorStatus == 2) {
            mCLLiveRoom.setVisibility(View.VISIBLE);
            // The listener captures the profile passed in here, not whatever homeBean holds later.
            mCLLiveRoom.setOnClickListener(v -> onLiveRoomClick(homeBean, v));
        } else {
            mCLLiveRoom.setVisibility(View.GONE);

        }
        if ((followBean != null && followBean.chatRoomId == null)) {
            mCLChatRoom.setVisibility(View.GONE);
        } else if (homeBean.enterRoomAuthOn == 1 && homeBean.identityStatus != 2) {
            mCLChatRoom.setVisibility(View.GONE);
        } else {
            mCLChatRoom.setVisibility(View.VISIBLE);
            mCLChatRoom.setOnClickListener(v -> onChatRoomClick(homeBean, v));
        }

        if (mCLLiveRoom.getVisibility() == View.GONE
                && mCLChatRoom.getVisibility() == View.GONE) {
            mLLMenuTab.setVisibility(View.GONE);
        } else {
            mLLMenuTab.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Enters the live room from followBean.liveRoomId with source "12". The click is tracked even
     * when no follow data exists and nothing opens.
     */
    private void onLiveRoomClick(CustomerHomeBean homeBean, View v) {
        if (followBean != null) {
            AudienceActivity.start(context, null, String.valueOf(followBean.liveRoomId), "12");
        }
        JSONObject paramsObj = new JSONObject();
        try {
            paramsObj.put("voice_actor_id", homeBean.customerAppId);
            paramsObj.put("voice_actor_nickname", homeBean.nickName);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        StatisticsUtils.trackClickWithPages("live_room_button_voice_actor_details_click", "ta的直播间",
                sourcePage,
                "voice_actor_details_page", paramsObj);
    }

    /**
     * Without follow data the tap does nothing. Otherwise it is debounced, tracked, and handed to
     * the presenter's room password check for the chat room id.
     */
    private void onChatRoomClick(CustomerHomeBean homeBean, View v) {
        if (followBean != null) {
            if (CommonUtils.isQuickClick()) {
                return;
            }
            JSONObject paramsObj = new JSONObject();
            try {
                paramsObj.put("voice_actor_id", homeBean.customerAppId);
                paramsObj.put("voice_actor_nickname", homeBean.nickName);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtils.trackClickWithPages("chat_room_button_voice_actor_details_click", "ta的聊天室", sourcePage,
                    "voice_actor_details_page", paramsObj);
            presenter.checkRoomPassword(userId, (RoomPasswordDialog) null, followBean.chatRoomId + "", "");
        }
    }

    @Override
    public void showCustomerInfo(CustomerHomeBean data) {
        // A null profile leaves the page as it was.
        if (data == null) {
            return;
        }
        homeBean = data;
        dynamicAdapter.setNewData(data.articleUrl);
        // The follow request is made only after homeBean is set, because showFollowInfo passes it
        // on to updateRoomButtons.
        presenter.loadUserFollow(String.valueOf(userId), "");
        if (mHeaderView != null) {
            mHeaderView.setAvatarPendant(data.headFrameUrl);
        }
        //更新标题
        String selfId = UserSession.getCustomerId();
        if (UserSession.getCustomerId().equals(userId)) {
            mTxtTitle.setText(String.format(getString(R.string.msg_personal_page_title), getString(R.string.msg_my)));
        } else {
            mTxtTitle.setText(String.format(getString(R.string.msg_personal_page_title), data.nickName));
        }

        // Tabs are rebuilt on each profile load, with the skill tab only for users whose vStatus
        // is 2 and who list skills.
        setupTabs(data, data.viewUid, String.valueOf(data.viewCustomerId), "");

        // The info fragment at position 0 receives the profile directly instead of loading it
        // itself.
        if (fragments.size() > 0) {
            Fragment fragment = fragments.get(0);
            if (fragment instanceof PersonalHomePageInfoFragment) {
                ((PersonalHomePageInfoFragment) fragment).showCustomerHome(data);
            }
        }
        mHeaderView.setFollowView(data.headPortraitUrl, data.sex);
        //更新关注数据
        mHeaderView.setHomeBean(data);
        followStatus = data.attentionStatus == 1 ? "2" : "1";
        // The follow button's result comes back through onFollowToggled.
        mHeaderView.setLikeListener((view) -> onFollowClick(view));
        String loggedInCustomerId = UserSession.getCustomerId();
        String homePageCustomerId = String.valueOf(data.viewCustomerId);
        // The bottom area depends on the viewer. On another user's page with vStatus 2 the action
        // bar shows; on another user's page with any other status only the chat row shows; on
        // one's own page neither does. INVISIBLE keeps the space, GONE removes it.
        if (data.vStatus == 2 && !homePageCustomerId.equals(loggedInCustomerId)) {
            mLLChatNoAnchor.setVisibility(View.INVISIBLE);
            mActionBottomLy.setVisibility(View.VISIBLE);
        } else if (data.vStatus != 2 && !homePageCustomerId.equals(loggedInCustomerId)) {
            mLLChatNoAnchor.setVisibility(View.VISIBLE);
            mActionBottomLy.setVisibility(View.INVISIBLE);
        } else if (homePageCustomerId.equals(loggedInCustomerId)) {
            mLLChatNoAnchor.setVisibility(View.GONE);
            mActionBottomLy.setVisibility(View.INVISIBLE);
        }

    }

    /**
     * Debounced at 500 ms. The current followStatus is sent as it is; the displayed state changes
     * only when the presenter reports success through onFollowToggled.
     */
    private void onFollowClick(View view) {
        if (CommonUtils.isQuickClickWithin(500L)) {
            return;
        }
        if (UserSession.isLoggedIn()) {
            presenter.followCustomer(followStatus, UserSession.getCustomerId(), userId);
            JSONObject paramsObj = new JSONObject();
            try {
                if (homeBean != null) {
                    paramsObj.put("voice_actor_id", homeBean.customerAppId);
                    paramsObj.put("voice_actor_nickname", homeBean.nickName);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
            StatisticsUtils.trackClickWithPages("follow_button_voice_actor_details_click", "点击关注按钮", sourcePage
                    , "voice_actor_details_page", paramsObj);
        } else {
            gotoLogin();
        }
    }

    @Override
    public void onFollowToggled(String anchorId) {
        // Flips between the two states; for example "1" becomes "2" after a successful follow.
        followStatus = TextUtils.equals("1", followStatus) ? "2" : "1";
        mHeaderView.setLikeStatus(followStatus);
        mHeaderView.updateFansNumber(followStatus);
        // When the toggled user is the current live anchor or the attended id held by MediaEngine,
        // live screens receive 1 for following or 0 otherwise.
        if ((UserInfoHolder.getCurrentAnchorInfo() != null
                && TextUtils.equals(anchorId, UserInfoHolder.getCurrentAnchorInfo().getCustomerId())) ||
                TextUtils.equals(anchorId, MediaEngine.getInstance().getMediaInfo().getMAttendedId())
                ) {
            EventBusUtils.postObjectEvent("ON_LIVE_FOLLOW", followStatus.equals("2") ? 1 : 0);
        }
    }

    @Override
    public void showNobleWear(NobleWearInfo data) {
        if (mHeaderView != null) {
            mHeaderView.setNobleWearInfo(data);
        }
    }

    @Override
    public void showOnlineStatus(OnlineStatusBean data) {
        // The status map is keyed by user id. A missing entry shows as 0, and an empty or absent
        // map leaves the header unchanged.
        if (data != null && data.onlineStatus != null && data.onlineStatus.size() > 0) {
            Integer status = data.onlineStatus.get(userId);
            if (status == null) {
                status = 0;
            }
            mHeaderView.setOnlineStatus(status);
        }
    }

    @Override
    public void openSpeechEditor() {
        // Opens the speech editor with mode 2.
        EditSpeechActivity.start(context, 2);
    }

    @Override
    public void showFollowInfo(UserFollowBean data) {
        // Stored even when null, so onLiveRoomClick and onChatRoomClick then do nothing.
        followBean = data;
        if (data == null) {
            return;
        }
        // homeBean is expected to be set here, because the request is only issued from
        // showCustomerInfo or after it.
        updateRoomButtons(homeBean);
        // Uses 12 hours (43,200,000 ms) measured against the server timestamp. A start more than
        // 12 hours away in either direction shows a fixed "MM-dd HH:mm" date, a start in the
        // future within 12 hours shows a countdown, and anything else hides the notice. For
        // example, a start one hour after timestamp gives the countdown; a difference of exactly
        // 12 hours falls to the hidden case.
        if (data.noticeState == 1 && Math.abs(data.timestamp - data.startLiveTime) > 1000 * 60 * 60 * 12) {
            mLLLiveAdvance.setVisibility(View.VISIBLE);
            mTxtCountTime.setVisibility(View.GONE);
            mTxtAdvanceTime.setVisibility(View.VISIBLE);
            mTxtAdvanceTitle.setText("预告");
            mTxtAdvanceTime.setText(DateUtils.formatMillisSimple(data.startLiveTime, "MM-dd HH:mm"));
        } else if (data.noticeState == 1 && data.startLiveTime > data.timestamp && Math
                .abs(data.timestamp - data.startLiveTime) < 1000 * 60 * 60 * 12) {
            mLLLiveAdvance.setVisibility(View.VISIBLE);
            mTxtAdvanceTime.setVisibility(View.GONE);
            mTxtCountTime.setVisibility(View.VISIBLE);
            mTxtAdvanceTitle.setText("即将开始");
            // The remaining time is measured from the device clock, not from data.timestamp.
            mTxtCountTime.start(data.startLiveTime - System.currentTimeMillis());
            mTxtCountTime.setOnCountdownEndListener(new CountdownView.OnCountdownEndListener() {
                @Override
                public void onEnd(CountdownView cv) {
                    // The notice disappears when the countdown reaches zero.
                    mLLLiveAdvance.setVisibility(View.GONE);
                }
            });
        } else {
            mLLLiveAdvance.setVisibility(View.GONE);
        }

        //在房间中且非本人时显示
        if (data.state == 0 || UserSession.getCustomerId().equals(userId)) {
            // The header's follow-into-room button is hidden when state is 0 or the page is one's
            // own.
            mHeaderView.setFollowVisibity(View.GONE);
        } else {
            mHeaderView.setFollowVisibity(View.VISIBLE);
        }

        mHeaderView.setFollowListenerListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonUtils.isQuickClickWithin(500L)) {
                    return;
                }
                // Marks the request so that the resulting showFollowInfo call runs the enter-room
                // step below.
                followPending = true;
                presenter.loadUserFollow(String.valueOf(userId), "");
            }
        });

        // Ordinary refreshes stop here; only a refresh triggered by the header button goes on.
        if (!followPending) {
            return;
        }
        followPending = false;
        // state 1 opens the live room for roomId with source "12"; state 2 sends roomId through
        // the chat-room password check; any other state does nothing.
        if (data.state == 1) {
            AudienceActivity.start(context, null, String.valueOf(data.roomId), "12");
        } else if (data.state == 2) {
            String customerId = data.roomId + "";
            presenter.checkRoomPassword(userId, (RoomPasswordDialog) null, customerId, "");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Nothing is posted without a current anchor, without a loaded profile, or on one's own
        // page, even if the attended id would match.
        if (UserInfoHolder.getCurrentAnchorInfo() == null) return;
        if (homeBean == null) return;
        if (TextUtils.equals(homeBean.viewCustomerId + "", UserSession.getCustomerId())) return;
        // When the viewed user is the current anchor or the attended id, live screens receive the
        // final followStatus, or an empty string if it was never set.
        if (TextUtils.equals(homeBean.viewCustomerId + "", UserInfoHolder.getCurrentAnchorInfo().getCustomerId()) ||
                TextUtils.equals(homeBean.viewCustomerId + "", MediaEngine.getInstance().getMediaInfo().getMAttendedId())) {
            EventBusUtils.postObjectEvent(
                    "ON_USER_HOME_LIVE_FOLLOW",
                    TextUtils.isEmpty(followStatus) ? "" : followStatus
            );
        }
    }

}
