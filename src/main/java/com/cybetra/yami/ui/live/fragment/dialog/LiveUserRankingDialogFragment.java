/*
 * Shows a bottom-sheet dialog with a tabbed pager of rankings for one live room: three ranking
 * lists, a web page with the anchor's fan ranking, and a user list. newInstance packs the room id,
 * author id and an optional third value into the arguments, and handleArguments reads them back so
 * initView can build the five pages. The tab listener records the selected tab so onDismiss can
 * tell that page's controller its host closed. Two event-bus subscribers close the dialog from
 * elsewhere.
 */
package com.cybetra.yami.ui.live.fragment.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.bundle.SimpleBundleHolder;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.common.environment.AppEnvironment;
import com.cybetra.yami.common.scheme.url.SchemeHelper;
import com.cybetra.yami.common.widget.tab.SlidingTabLayout;
import com.flyco.tablayout.listener.OnTabSelectListener;
import com.cybetra.yami.common.xh5.XBrowserFragment;
import com.cybetra.yami.ui.live.fragment.LiveUserFragment;
import com.cybetra.yami.ui.user.fragment.UserRankingListFragment;

import java.util.ArrayList;

import org.simple.eventbus.Subscriber;
import org.simple.eventbus.ThreadMode;

/**
 * Description:直播间底部用户排行dialog
 */
public class LiveUserRankingDialogFragment extends BaseDialogFragment {
     public static final String ARG_ROOM_TYPE="params_room_type";
      public static final String ARG_ROOM_ID="params_room_id";
      public static final String ARG_AUTHOR_ID="params_author_id";
      public static final String ARG_LOGIN_LEVEL="paramrs_login_level";
      @BindView(R.id.sliding_tab_live_ranking)
      SlidingTabLayout mSlidingTabLayout;
      @BindView(R.id.view_pager)
      ViewPager mViewPager;

      /**
       * Pages in tab order; each index matches the title array and the position reported by the
       * tab listener.
       */
      private ArrayList<Fragment> fragments=new ArrayList<>();
      /**
       * Last position reported to tabSelectListener, 0 until a tab is selected; onDismiss uses it
       * as an index into fragments.
       */
      private int currentTabIndex;
      private String loginLevel;
      //房间id
      private String roomId="";

      /**
       * Only the first extra argument is kept, and it is stored under the login-level key; with no
       * extra argument loginLevel stays null and reaches the pages as null.
       */
      public static LiveUserRankingDialogFragment newInstance(String roomId,String authorId,String... roomType){
          Bundle args=new Bundle();
          args.putString(ARG_ROOM_ID,roomId);
          args.putString(ARG_AUTHOR_ID,authorId);
          if(roomType.length>0){
              args.putString(ARG_LOGIN_LEVEL,roomType[0]);
          }
          LiveUserRankingDialogFragment fragment=new LiveUserRankingDialogFragment();
          fragment.setArguments(args);
          return fragment;
      }

    @Override
    public void onStart() {
        super.onStart();
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        //让dialog铺满屏幕底部
        int height = DensityUtils.getScreenHeight(context)* 543/667;
        getDialog().getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,height);
        getDialog().getWindow().setWindowAnimations(com.cybetra.yami.R.style.ActionSheetStyle);
    }

    private String authorId="";
    @Override
    public void handleArguments(Bundle savedInstanceState) {
        super.handleArguments(savedInstanceState);
        // With a null bundle the fields keep their initial values.
        if(savedInstanceState!=null){
            roomId=savedInstanceState.getString(ARG_ROOM_ID);
            authorId=savedInstanceState.getString(ARG_AUTHOR_ID);
            loginLevel=savedInstanceState.getString(ARG_LOGIN_LEVEL);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_live_user_ranking;
    }

    @Override
    protected void initView(View view) {
        String[] arrays=getResources().getStringArray(R.array.ranking_tab_live_user);

        // Three ranking lists with ranking types 1 to 3 in tab order; the first argument is 3 for
        // all of them.
        for(int i=0;i<3;i++){
            UserRankingListFragment rankingFragment=UserRankingListFragment.newInstance(3,i+1,roomId,loginLevel);
            fragments.add(rankingFragment);
        }
        // A limit of 4 with five pages keeps every page attached wherever the user is, so
        // switching tabs does not recreate a page or reload the web view.
        mViewPager.setOffscreenPageLimit(4);

        String sharePath = AppEnvironment.h5ShareUrl;
        String fansRankList = "/fansRankList";
        // 添加粉丝榜单url
        String url = sharePath+fansRankList;
        url = SchemeHelper.appendCommonParams(getActivity(), null, url);
        // The anchor and room ids are appended unencoded, with '&', after the common parameters.
        url += "&anchorId=" + authorId+ "&roomId="+roomId;
        fragments.add(XBrowserFragment.newInstance(url,null));
        fragments.add(LiveUserFragment.newInstance(roomId,loginLevel));

        // The titles come from the array resource, whose order has to line up with the five pages
        // added above.
        mSlidingTabLayout.setViewPager(mViewPager,arrays, getChildFragmentManager(), fragments);

        mSlidingTabLayout.setOnTabSelectListener(tabSelectListener);
    }

    @Override
    protected void initData() {

    }
    @Override
    protected void initListener() {

    }

    OnTabSelectListener tabSelectListener=new OnTabSelectListener() {
          @Override
          public void onTabSelect(int position) {
              currentTabIndex=position;
          }

          @Override
          public void onTabReselect(int position) {

          }

          public void onTabUnselect(int position) {
          }
    };

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Notifies only the page at currentTabIndex, and the cast requires that page to be a
        // BaseFragment.
        super.onDismiss(dialog);
        ((BaseFragment)fragments.get(currentTabIndex)).getController().onHostDismiss();
    }

    @OnClick
    public void onClick(View view){
    }


    /**
     * 关闭所有弹窗
     */
    @Subscriber(tag = "NEXT_ROOM")
    public void onCloseWindow(Bundle data) {
        // Runs for events posted with the NEXT_ROOM tag; it dismisses only while the dialog is
        // showing, so repeated events do nothing.
        if(getDialog().isShowing()){
            dismiss();
        }
    }

    /**
     * Closes the dialog for any SimpleBundleHolder event, delivered on the main thread, with the
     * same showing check.
     */
    @Subscriber(mode = ThreadMode.MAIN)
    public void onClose(SimpleBundleHolder bundleHolder){
        if(getDialog().isShowing()){
            dismiss();
        }
    }

}
