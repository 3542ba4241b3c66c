/*
 * Shows the user's dress-up items in five pager tabs: car, head frame, tail light, chat bubble and
 * game prop. Each tab is backed by a MyDressUpFragment at a fixed index from 0 to 4. initView
 * builds the pages, initData asks the presenter for the dress list, and onDressListLoaded fills
 * the tab titles with counts, the red points and each fragment's list. The apply* methods send
 * wear or take-off choices to the presenter, and its callbacks hand the changed bean back to the
 * matching fragment by index. The loaded dressList is shared state: reportRedPoint reads its
 * flags, clearRedPoint clears them, and once none remain the customer-center dress red point is
 * zeroed.
 */
package com.cybetra.yami.ui.user.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.OnClick;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.quatatec.lib_component_common.widget.DynamicImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.UserCache;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.cybetra.yami.mvp.user.contract.MyDressUpContract;
import com.cybetra.yami.mvp.user.presenter.MyDressUpPresenter;
import com.cybetra.yami.ui.home.bean.CustomerCenterBean;
import com.cybetra.yami.ui.live.im.utils.UserInfoHolder;
import com.cybetra.yami.ui.user.bean.MyDressListBean;
import com.cybetra.yami.ui.user.bean.User;
import com.cybetra.yami.ui.user.fragment.MyDressUpFragment;

import java.util.ArrayList;
import java.util.List;

import org.simple.eventbus.Subscriber;

import pl.droidsonroids.gif.GifImageView;

public class MyDressUpActivity extends BaseActivity<MyDressUpPresenter> implements MyDressUpContract.View {

    @BindView(R.id.my_dress_up_stl)
    SlidingTabLayout mSlidingTabLayout;
    @BindView(R.id.vp_my_dress_up)
    ViewPager mViewPager;
    @BindView(R.id.iv_avatar)
    DynamicImageView mIvAvatar;
    @BindView(R.id.img_avatar_pendant)
    GifImageView mImgMyPendant;
    @BindView(R.id.iv_head_bg)
    ImageView mIvHeadBg;

    /**
     * Last list received by onDressListLoaded; it is null until the first load. reportRedPoint
     * returns early while it is null, but clearRedPoint reads it directly.
     */
    private MyDressListBean dressList;
    /**
     * URL last shown by previewDressUpHeadFrame; repeated events carrying the same URL are
     * skipped.
     */
    private String previewFrameUrl = "";

    /**
     * Stays true until a room-created event triggers a reload. It decides whether
     * onDressListLoaded rebinds the tab layout or only retitles tab 0.
     */
    private boolean firstLoad = true;

    // 座驾、头像框、尾灯、聊天气泡、道具
    private final String[] tabTitles = {"座驾", "头像框", "尾灯", "聊天气泡", "道具"};
    /**
     * One page per tab in the order car, head frame, tail light, bubble, prop. Every callback
     * casts the page it needs by these fixed indices.
     */
    private ArrayList<Fragment> fragments;

    @Override
    public int getLayoutId() {
        return R.layout.activity_my_dress_up_layout;
    }

    @Override
    public void initPresenter() {
        mPresenter.attachView(this);
    }

    @Override
    public void initView() {
        super.initView();
        // 8 is the value of View.GONE, so the base title bar is hidden.
        setTitleBarVisibility(View.GONE);
        // Creates the fragments list that setupSlidingTabs and every callback read.
        setupViewPager();
    }

    @Override
    public void initData() {
        // The result comes back through onDressListLoaded.
        mPresenter.loadDressList();
    }

    @Override
    public void initTabs() {
        setupSlidingTabs();
    }

    private void setupSlidingTabs() {
        // Every title shows a zero count; used by initTabs and when onDressListLoaded receives
        // null.
        String[] titles = {"座驾(0)", "头像框(0)", "尾灯(0)", "聊天气泡(0)", "道具(0)"};
        mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
    }

    private void setupViewPager() {
        showUserInfo();
        fragments = new ArrayList<>();
        for (int i = 0; i < tabTitles.length; i++) {
            fragments.add(new MyDressUpFragment());
        }
        // With 5 pages, a limit of 5 - 1 = 4 keeps all five fragments alive off screen, so lists
        // can be pushed into any tab.
        mViewPager.setOffscreenPageLimit(tabTitles.length - 1);
        mViewPager.setCurrentItem(0);
        mViewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                // Selecting a tab reports that tab's red point through the presenter, but only if
                // the loaded list flags it.
                reportRedPoint(i);
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
        mSlidingTabLayout.setOnTabSelectListener(new DressUpTabSelectListener(this));
    }

    private void showUserInfo() {
        User user = UserSession.getUser();
        if (user != null) {
            // sex 1 picks icon_man_nopadding as the placeholder; any other value, including 0,
            // picks the woman icon.
            int defaultResId = user.sex == 1 ? R.mipmap.icon_man_nopadding : R.mipmap.icon_woman_nopadding;
            mIvAvatar.loadImageWithPlaceHolder(user.headPortraitUrl, defaultResId);

            if (!TextUtils.isEmpty(user.headPortraitUrl)) {
                int w = 25;
                int h = 25;
                // The header background reuses the avatar URL, resized to 25×25.
                ImageLoader.load(mIvHeadBg, StringUtils.resizeImageUrl(user.headPortraitUrl, w, h), 0, 0);
            }
            // The pendant view is only made visible here, and only when the user has a frame URL.
            if (!TextUtils.isEmpty(user.headFrameUrl)) {
                mImgMyPendant.setVisibility(View.VISIBLE);
                ImageLoader.loadGif(mImgMyPendant, user.headFrameUrl);
            }
        }
    }

    /*--------------------------------更新红点上报--------------------------------*/
    final void reportRedPoint(int position) {
        if (dressList == null)
            return;
        // Each position maps to a fixed type code sent as a string: 0→"2", 1→"3", 2→"5", 3→"6",
        // 4→"7". A call is made only when that tab's flag is set, and the position is passed along
        // with the user id.
        if (position == 0 && dressList.isCarRedPoint()) {
            // 座驾
            mPresenter.updateRedPoint(String.valueOf(2), UserSession.getCustomerId(), position);
        } else if (position == 1 && dressList.isHeadFrameRedPoint()) {
            // 头像框
            mPresenter.updateRedPoint(String.valueOf(3), UserSession.getCustomerId(), position);
        } else if (position == 2 && dressList.isTailLightRedPoint()) {
            // 尾灯
            mPresenter.updateRedPoint(String.valueOf(5), UserSession.getCustomerId(), position);
        } else if (position == 3 && dressList.isBubbleRedPoint()) {
            // 聊天气泡
            mPresenter.updateRedPoint(String.valueOf(6), UserSession.getCustomerId(), position);
        } else if (position == 4 && dressList.isGamePropRedPoint()) {
            // 道具
            mPresenter.updateRedPoint(String.valueOf(7), UserSession.getCustomerId(), position);
        }
    }

    /*--------------------------------载座驾相关--------------------------------*/
    public void applyCar(MyDressListBean.MyCarBean carBean) {
        // Acts as a toggle: a worn car is taken off, otherwise it is worn; both calls send the
        // bean and its vcar id.
        if (carBean.isWearing()) {
            // 卸载座驾
            mPresenter.takeOffCar(carBean, carBean.getVcarId());
        } else {
            // 装载座驾
            mPresenter.wearCar(carBean, carBean.getVcarId());
        }
    }

    @Override
    public void onCarItemChanged(MyDressListBean.MyCarBean myCarBean) {
        // onCarItemChanged and onCarSelected both refresh the car page at index 0 with the
        // returned bean.
        MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(0);
        normalFragment.updateCar(myCarBean);
    }

    @Override
    public void onCarSelected(MyDressListBean.MyCarBean myCarBean) {
        MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(0);
        normalFragment.updateCar(myCarBean);
    }

    /*--------------------------------载头像框相关--------------------------------*/
    public void applyHead(MyDressListBean.MyHeadBean headBean) {
        // When useFlag is 0, the frame's own id is sent. Otherwise the pendant is cleared locally
        // at once, and the fixed id 9999999999L is sent in place of the frame id.
        if (headBean.getUseFlag() == 0) {
            // 使用
            mPresenter.useHeadFrame(headBean, headBean.getCustomerHeadFrameId());
        } else {
            // 取消使用
            ImageLoader.loadGif(mImgMyPendant, "");
            mPresenter.useHeadFrame(headBean, 9999999999L);
        }
    }

    @Override
    public void onHeadFrameSelected(MyDressListBean.MyHeadBean headBean) {
        // Beans without a frame URL return before either the cached user or the fragment is
        // touched.
        if (TextUtils.isEmpty(headBean.getHeadFrameUrl())) {
            return;
        }
        User user = UserSession.getUser();
        if (user != null) {
            // When useFlag is 0, the URL is stored on the cached user, posted as a preview event
            // and shown. Otherwise all three are set to an empty string.
            if (headBean.getUseFlag() == 0) {
                user.headFrameUrl = headBean.getHeadFrameUrl();
                EventBusUtils.postObjectEvent("SP_PREVIEW_DRESS_UP_HEAD_FRAME", headBean.getHeadFrameUrl());
                ImageLoader.loadGif(mImgMyPendant, headBean.getHeadFrameUrl());
            } else {
                EventBusUtils.postObjectEvent("SP_PREVIEW_DRESS_UP_HEAD_FRAME", "");
                ImageLoader.loadGif(mImgMyPendant, "");
                user.headFrameUrl = "";
            }

            // Persisted so that later UserSession.getUser calls see the new headFrameUrl.
            UserSession.saveUser(user);
        }
        MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(1);
        normalFragment.updateHeadFrame(headBean);
    }


    /*--------------------------------载尾灯相关--------------------------------*/
    public void applyLight(MyDressListBean.MyLightBean lightBean) {
        // Sends 1 when useFlag is 0 and 0 otherwise, with the same tid either way.
        if (lightBean.getUseFlag() == 0) {
            // 使用
            mPresenter.useLight(lightBean, lightBean.getTid(), 1);
        } else {
            // 取消使用
            mPresenter.useLight(lightBean, lightBean.getTid(), 0);
        }
    }

    @Override
    public void onLightSelected(MyDressListBean.MyLightBean myLightBean) {
        MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(2);
        normalFragment.updateLight(myLightBean);
    }

    @Override
    public void onLightListLoaded(List<MyDressListBean.MyLightBean> list) {
        // A null or empty list leaves page 2 unchanged; any exception from the cast or the
        // fragment call is printed and dropped.
        try {
            if (list != null && list.size() > 0) {
                MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(2);
                normalFragment.setLightList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Subscriber(tag = "EVENT_CREATE_ROOM_SUCCESS")
    public void onCreateRoomSuccess(String event) {
        // After this event the reload reaches onDressListLoaded with firstLoad false, so only tab
        // 0's title is rewritten.
        firstLoad = false;
        initData();
    }

    @Subscriber(tag = "SP_PREVIEW_MY_DRESS_UP_HEAD_FRAME")
    public void previewDressUpHeadFrame(String headFrameUrl) {
        // Empty URLs and a repeat of the last previewed URL are ignored, so duplicate events do
        // not reload the GIF.
        if (!TextUtils.isEmpty(headFrameUrl) && !headFrameUrl.equals(previewFrameUrl)) {
            ImageLoader.loadGif(mImgMyPendant, headFrameUrl);
            previewFrameUrl = headFrameUrl;
        }
    }

    @Override
    public void clearRedPoint(int position) {
        // Hides the dot, clears the matching flag in dressList, then checks whether any flag is
        // still set.
        mSlidingTabLayout.hideRedPoint(position);

        if (position == 0) {
            dressList.setCarRedPoint(false);
        } else if (position == 1) {
            dressList.setHeadFrameRedPoint(false);
        } else if (position == 2) {
            dressList.setTailLightRedPoint(false);
        } else if (position == 3) {
            dressList.setBubbleRedPoint(false);
        } else if (position == 4) {
            dressList.setGamePropRedPoint(false);
        }

        // Only when all five flags are false is the cached customer center's dressRedPoint set to
        // 0, saved and broadcast. For example, clearing tab 0 while tab 3 is still flagged leaves
        // it untouched.
        if (!dressList.isCarRedPoint() && !dressList.isHeadFrameRedPoint() && !dressList.isTailLightRedPoint() && !dressList.isBubbleRedPoint() && !dressList.isGamePropRedPoint()) {
            CustomerCenterBean b = UserSession.getCustomerCenter();
            b.dressRedPoint = 0;
            UserSession.saveCustomerCenter(b);
            UserSession.notifyCustomerCenterChanged(b);
        }
    }

    @OnClick(R.id.iv_back)
    public void onClick(View view) {
        // Taps inside CommonUtils's fast-click window are ignored.
        if (CommonUtils.isQuickClick())
            return;
        if (view.getId() == R.id.iv_back) {
            finish();
        }
    }

    @Override
    public void onDressListLoaded(MyDressListBean myDressBean) {
        // A null result falls back to zero-count titles through setupSlidingTabs, and the pages
        // are left as they are.
        if (myDressBean != null) {
            // 保存红点信息
            dressList = myDressBean;
            // 设置tab标题
            String[] titles = {"座驾(" + myDressBean.getCarSize() + ")",
                    "头像框(" + myDressBean.getHeadFrameSize() + ")",
                    "尾灯(" + myDressBean.getTailLightSize() + ")",
                    "聊天气泡(" + myDressBean.getBubbleSize() + ")",
                    "道具(" + myDressBean.getGamePropSize() + ")"};
            // The first load binds the pager with all five titles. Later loads rewrite only tab
            // 0's title, so the other titles keep their earlier counts.
            if (firstLoad) {
                mSlidingTabLayout.setViewPager(mViewPager, titles, this, fragments);
            } else {
                mSlidingTabLayout.updateTabTitle(0, titles[0], false);
            }

            if (myDressBean.isCarRedPoint()) {
                mSlidingTabLayout.showRedPoint(0);
                // If the car tab is already showing, no page-selected event fires for it, so its
                // dot is hidden and reported here directly.
                if (mSlidingTabLayout.getCurrentTab() == 0) {
                    mSlidingTabLayout.hideRedPoint(0);
                    reportRedPoint(0);
                }
            }
            if (myDressBean.isHeadFrameRedPoint()) {
                mSlidingTabLayout.showRedPoint(1);
            }
            if (myDressBean.isTailLightRedPoint()) {
                mSlidingTabLayout.showRedPoint(2);
            }
            if (myDressBean.isBubbleRedPoint()) {
                mSlidingTabLayout.showRedPoint(3);
            }
            if (myDressBean.isGamePropRedPoint()) {
                mSlidingTabLayout.showRedPoint(4);
            }
            // 座驾
            if (myDressBean.getCarList() != null && myDressBean.getCarList().size() > 0) {
                MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(0);
                normalFragment.setCarList(myDressBean.getCarList());
            }
            // 头像框
            if (myDressBean.getHeadFrameList() != null && myDressBean.getHeadFrameList().size() > 0) {
                MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(1);
                normalFragment.setHeadFrameList(myDressBean.getHeadFrameList());
            }

            // 尾灯
            if (myDressBean.getTailLightList() != null && myDressBean.getTailLightList().size() > 0) {
                MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(2);
                normalFragment.setLightList(myDressBean.getTailLightList());
                // The tail-light list is also handed to the presenter to save.
                mPresenter.saveLightList(myDressBean.getTailLightList());
            }

            // 气泡
            if (myDressBean.getBubbleList() != null && myDressBean.getBubbleList().size() > 0) {
                // Bubbles go into UserCache, and page 3 is only told to refresh; the list itself
                // is not passed to it.
                UserCache.getInstance().saveBubbles(this, myDressBean.getBubbleList());
                MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(3);
                normalFragment.refreshBubbleList();
            }

            // 游戏
            if (myDressBean.getGamePropList() == null){
                // Unlike the other tabs, the prop page is always updated, with null replaced by an
                // empty list.
                myDressBean.setGamePropList(new ArrayList<>());
            }
            MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(4);
            normalFragment.setGamePropList(myDressBean.getGamePropList());

        } else {
            setupSlidingTabs();
        }
    }

    /*--------------------------------使用气泡--------------------------------*/
    @Override
    public void onBubbleSelected(MyDressListBean.MyBubbleBean bubble) {
        MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(3);
        normalFragment.updateBubble(bubble);
        // Stores the value 4 under "bubble_type_" followed by the UserInfoHolder user id.
        Hawk.put("bubble_type_" + UserInfoHolder.getCurrentUserBean().getUid(), 4);
    }

    @Override
    public void onBubbleUpdated(MyDressListBean.MyBubbleBean bubble) {
        MyDressUpFragment normalFragment = (MyDressUpFragment) fragments.get(3);
        normalFragment.updateBubble(bubble);
    }

    /**
     * 佩戴聊天气泡
     */
    public void applyBubble(MyDressListBean.MyBubbleBean bubbleBean) {
        // A useFlag of 0 wears the bubble; any other value takes it off.
        if (bubbleBean.getUseFlag() == 0) {
            mPresenter.wearBubble(bubbleBean);
        } else {
            mPresenter.takeOffBubble(bubbleBean);
        }
    }
}
