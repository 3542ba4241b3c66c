/*
 * Runs a search screen: the presenter supplies a default hint word, hot words and hot anchor and
 * voice lists, a locally stored history of up to ten words is shown newest first, and user
 * searches fill a RecyclerView through SerachUserAdapter. Typed searches, history taps and
 * pull-to-refresh all go through presenter.searchUsers and share the keyword field, which refresh
 * reads back. The presenter answers through showDefaultWord, showRecommend and showSearchResult,
 * which switch between the recommendation panel and the results panel. initView attaches this view
 * to the presenter, and initPresenter must have created the adapter before a search result or
 * history tap uses it.
 */
package com.cybetra.yami.ui.home.activity;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.framework.res.view.CommonSearchView;
import com.android.framework.res.view.FlowSimpleView;
import com.blankj.utilcode.util.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.CommonUtils;
import com.cybetra.yami.common.utils.KeyboardUtils;
import com.cybetra.yami.common.utils.NetworkUtils2;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.home.contract.SearchContract;
import com.cybetra.yami.ui.home.adapter.SerachUserAdapter;
import com.cybetra.yami.ui.home.presenter.SearchPresenter2;
import com.cybetra.yami.ui.home.bean.HistoryWordsBean;
import com.cybetra.yami.ui.home.bean.SearchRecommendBean;
import com.cybetra.yami.ui.home.bean.SearchUserBean;
import com.cybetra.yami.ui.home.bean.SearchUserListBean;
import com.cybetra.yami.ui.home.bean.SearchWord;
import com.cybetra.yami.ui.home.bean.SearchWordsBean;
import com.cybetra.yami.ui.home.utils.SearchHistoryStore;
import com.cybetra.yami.ui.home.utils.search.AnchorListRenderer;
import com.cybetra.yami.ui.home.utils.search.VoiceListRenderer;

import java.util.ArrayList;
import java.util.List;

/**
 * Receives search box events through OnSearchMenuListener and presenter results through
 * SearchContractView.
 */
public class SearchActivity extends BaseActivity<SearchPresenter2> implements CommonSearchView.OnSearchMenuListener, SearchContract.SearchContractView {

    @BindView(R.id.search_view)
    CommonSearchView mCommonSearchView;
    @BindView(R.id.flow_view_history)
    FlowSimpleView mFlowHistory;
    @BindView(R.id.content_history)
    ConstraintLayout mLayoutHistory;                //历史搜索内容
    @BindView(R.id.flow_view_hot)
    FlowSimpleView mFlowSimpleViewHot;              //当前热搜

    @BindView(R.id.txt_search_hint)
    TextView mTxtSearchHint;                        //搜索提示
    @BindView(R.id.view_search)
    ConstraintLayout mViewSearch;                   //搜索结果显示
    @BindView(R.id.view_search_recommend)
    LinearLayout mViewSearchRecommend;              //推荐界面

    @BindView(R.id.content_search_hot)
    ConstraintLayout mLayoutSearchHot;          //当前热搜
    @BindView(R.id.content_hot_live_user)
    ConstraintLayout mHotLiveUser;                  //热门主播
    @BindView(R.id.content_hot_voice_user)
    ConstraintLayout mHotVoiceUser;
    @BindView(R.id.ll_live_user)
    LinearLayout mLLLiveUsers;                      //热门主播列表
    @BindView(R.id.ll_voice_user)
    LinearLayout mLLVoiceUser;                      //热门语音

    @BindView(R.id.content_history_empty)
    ConstraintLayout mContentHistoryEmpty;          //历史为空的内容
    @BindView(R.id.refreshLayout)
    SmartRefreshLayout mSmartRefreshLayout;

    @BindView(R.id.recycler_view)
    RecyclerView mRecyclerView;

    /**
     * Created in initPresenter; onSearch, history taps and showSearchResult all call it without a
     * null check.
     */
    private SerachUserAdapter searchUserAdapter;

    /**
     * Set only by showDefaultWord; onSearch opens its url when the box is empty but a hint is
     * shown.
     */
    private SearchWordsBean searchWordsBean;
    /**
     * Last word searched by typing or a history tap; pull-to-refresh repeats it, and it stays null
     * until the first search.
     */
    private String keyword;

    @Override
    public int getLayoutId() {
        return R.layout.activity_search;
    }


    @Override
    public void initPresenter() {
        super.initPresenter();
        // The list needs a layout manager and adapter before any result arrives, so both are set
        // up here right after the base presenter setup.
        LinearLayoutManager manager = new LinearLayoutManager(this.context);
        mRecyclerView.setLayoutManager(manager);
        searchUserAdapter = new SerachUserAdapter(this.context);
        mRecyclerView.setAdapter(searchUserAdapter);
    }

    @Override
    public void initData() {
        super.initData();
        mCommonSearchView.setOnSearchMenuListener(this);
        // Pull-to-refresh repeats the search for the field keyword. Typed and history searches set
        // that field; before any search it is still null and nothing is searched.
        mSmartRefreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // With no keyword the refresh ends at once so the spinner does not stay on.
                if (TextUtils.isEmpty(keyword)) {
                    mSmartRefreshLayout.finishRefresh();
                    return;
                }
                String userId = UserSession.getUid();
                presenter.searchUsers(keyword, userId);
                // The refresh is finished as soon as the search is requested, not when its result
                // comes back.
                mSmartRefreshLayout.finishRefresh();
            }
        });
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        // Asks the presenter for both the default hint word and the recommendations; their replies
        // arrive in showDefaultWord and showRecommend.
        String userId = UserSession.getUid();
        presenter.loadSearchWords(userId);
        presenter.loadRecommend(userId);

        //历史搜索关键字
        final List<String> keyWords = new ArrayList<>();
        HistoryWordsBean historyWordsBean = SearchHistoryStore.getHistory(context);
        List<String> history = historyWordsBean.list;
        if (history.size() > 0) {
            mLayoutHistory.setVisibility(View.VISIBLE);
            // History is stored oldest first, so it is copied in reverse; stored [a, b, c] shows
            // as c, b, a.
            for (int i = history.size() - 1; i >= 0; i--) {
                keyWords.add(history.get(i));
            }
            mFlowHistory.setData(keyWords);
            // The uid read at the start is captured for history taps made from this list.
            final String finalUserId = userId;
            mFlowHistory.setOnSelectListener((index, view) -> onHistoryItemSelected(keyWords, finalUserId, index, view));
        } else {
            // Unlike showSearchHistory, this path hides the history panel when nothing is stored.
            mLayoutHistory.setVisibility(View.GONE);
        }
    }

    /**
     * Re-reads the stored history and rebuilds keyWords in place, newest first, so index matches
     * what the flow view now shows; with stored [a, b, c], index 0 searches c. If the store is
     * empty the list passed in is used as it was, and an index past its end is ignored.
     */
    private void onHistoryItemSelected(List keyWords, String userId, int index, TextView view) {
        HistoryWordsBean historyWordsBean = SearchHistoryStore.getHistory(context);
        List<String> history = historyWordsBean.list;
        if (history.size() > 0) {
            keyWords.clear();
            for (int i = history.size() - 1; i >= 0; i--) {
                keyWords.add(history.get(i));
            }
        }
        if (keyWords.size() > 0) {
            if (index < keyWords.size()) {
                String key = (String) keyWords.get(index);
                // Recording the keyword lets pull-to-refresh repeat this search.
                keyword = key;
                mCommonSearchView.setTextTitle(key);
                searchUserAdapter.setKeyword(key);
                presenter.searchUsers(key, userId);
            }
        }
    }

    @OnClick({R.id.img_back, R.id.ib_history_del})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ib_history_del:
                // Deletes the stored history and hides its panel; the flow view keeps its old
                // words until the next refill.
                SearchHistoryStore.clearHistory(context);
                mLayoutHistory.setVisibility(View.GONE);
                break;
        }
    }

    public void onSearchHint(View v) {
    }

    /**
     * Hides and empties the hint line; the recommend panel is shown again, with history refreshed,
     * only when it was hidden, which showSearchResult does after a non-empty result.
     */
    @Override
    public void onClear() {
        if (mTxtSearchHint.getVisibility() == View.VISIBLE) {
            mTxtSearchHint.setText("");
            mTxtSearchHint.setVisibility(View.INVISIBLE);
        }

        if (mViewSearchRecommend.getVisibility() != View.VISIBLE) {
            showSearchHistory();
            mViewSearchRecommend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Refills the history flow view and re-registers its listener with a fresh uid; with empty
     * history it leaves the panel's visibility untouched.
     */
    private void showSearchHistory() {
        HistoryWordsBean historyWordsBean = SearchHistoryStore.getHistory(context);
        List<String> history = historyWordsBean.list;
        if (history.size() > 0) {
            mLayoutHistory.setVisibility(View.VISIBLE);
            final List<String> keyWords = new ArrayList<>();
            for (int i = history.size() - 1; i >= 0; i--) {
                keyWords.add(history.get(i));
            }
            mFlowHistory.setData(keyWords);
            mFlowHistory.setOnSelectListener((index, view) -> onHistoryItemSelected(keyWords, UserSession.getUid(), index, view));
        }
    }

    @Override
    public void onSearchTextChanged(String s) {
        // Clearing the box resets the screen through onClear instead of showing an empty hint.
        if (s.length() == 0) {
            onClear();
        } else {
            if (mTxtSearchHint.getVisibility() != View.VISIBLE) {
                mTxtSearchHint.setVisibility(View.VISIBLE);
            }
            String searchStr = String.format(getString(R.string.msg_search_hint), s);
            SpannableString spannableString = new SpannableString(searchStr);
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getResources().getColor(R.color.red));
            // Colours everything after the first colon red; for "Search: abc" indexOf gives 6, so
            // the span runs from 7 to the end. With no colon indexOf gives -1 and the whole string
            // turns red.
            int startIndex = searchStr.indexOf(":") + 1;
            spannableString.setSpan(colorSpan, startIndex, searchStr.length(), Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
            mTxtSearchHint.setText(spannableString);

        }
    }

    @Override
    public void onTextSubmitted(String s) {

    }

    @Override
    public void onSearch(String text) {
        String defaultSearch = mCommonSearchView.getTextHint();
        // Three outcomes: no text and no hint shows a toast, no text with a hint opens the default
        // word's url, and typed text runs a search.
        if (TextUtils.isEmpty(text) && TextUtils.isEmpty(defaultSearch)) {
            ToastUtils.showShort(getString(R.string.msg_hint_serach_conent_empty));
            return;
        }
        //点击默认搜索
        if (TextUtils.isEmpty(text) && !TextUtils.isEmpty(defaultSearch)) {
            SchemeRouter.open(context,searchWordsBean.url);
            return;
        }
        // A second search within 1000 ms is dropped before the history is touched or a request is
        // made.
        if (CommonUtils.isQuickClickWithin(1000L)) return;

        //搜索内容
        keyword = text;
        //处理历史保存
        HistoryWordsBean historyWordsBean = SearchHistoryStore.getHistory(context);
        List<String> history = historyWordsBean.list;
        boolean contains = false;
        for (String keyWord : history) {
            // Matching is exact and case-sensitive; a repeated word keeps its old place rather
            // than moving to newest.
            if (keyWord.equals(text)) {
                contains = true;
                break;
            }
        }
        // The cap is ten: with ten stored, adding a new word drops index 0, the oldest, so the
        // count stays ten. Repeated words neither drop nor add.
        if (history.size() >= 10 && !contains) history.remove(0);
        if (!contains) {
            history.add(text);
            //保存历史词
            SearchHistoryStore.saveHistory(context, historyWordsBean);
        }
        String userId = UserSession.getUid();
        showLoading();
        // The adapter gets the keyword before the request, presumably for use in rendering
        // results.
        searchUserAdapter.setKeyword(text);
        presenter.searchUsers(text, userId);
    }

    @Override
    public void showRecommend(SearchRecommendBean searchRecommendBean) {
        // A null recommendation leaves the recommend panel visible, hides the search box and skips
        // the keyboard popup below.
        if (searchRecommendBean == null) {
            mViewSearchRecommend.setVisibility(View.VISIBLE);
            mCommonSearchView.setVisibility(View.INVISIBLE);
            return;
        }
        List<SearchWord> keyWords = searchRecommendBean.searchWords;
        // Each section is hidden when its list is empty, so only hot words, anchors or voices that
        // have data are shown.
        if (keyWords.size() == 0) {
            mLayoutSearchHot.setVisibility(View.GONE);
        } else {
            mLayoutSearchHot.setVisibility(View.VISIBLE);
            List<String> searchWords = new ArrayList<>();
            for (SearchWord searchWord : keyWords) {
                searchWords.add(searchWord.word);
            }
            mFlowSimpleViewHot.setData(searchWords);
            // A hot word tap opens that word's url instead of running a search.
            mFlowSimpleViewHot.setOnSelectListener((index, view) -> onHotWordClick(keyWords, index, view));
        }
        if(searchRecommendBean.hotAnchor.size() == 0)
            mHotLiveUser.setVisibility(View.GONE);
        else {
            mHotLiveUser.setVisibility(View.VISIBLE);
            AnchorListRenderer.fillAnchors(context, mLLLiveUsers, searchRecommendBean.hotAnchor);
        }
        if(searchRecommendBean.hotVoice.size() == 0)
            mHotVoiceUser.setVisibility(View.GONE);
        else {
            mHotVoiceUser.setVisibility(View.VISIBLE);
            VoiceListRenderer.fillVoices(context, mLLVoiceUser, searchRecommendBean.hotVoice);
        }
        //键盘显示
        SearchHandler searchHandler = new SearchHandler();
        searchHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                KeyboardUtils.showKeyboard(SearchActivity.this);
            }
        }, 300L);
    }

    private void onHotWordClick(List<SearchWord> searchWords, int index, TextView view) {
        // The index lines up with searchWords because the flow view was filled from it in the same
        // order.
        SearchWord searchWord = searchWords.get(index);
        SchemeRouter.open(context,searchWord.url);
    }

    @Override
    public void showSearchResult(SearchUserListBean searchUserListBean) {
        // A non-empty result shows the results panel; an empty one shows the recommend panel with
        // the empty-history content and refreshes the history.
        if (searchUserListBean.getSizeCount() > 0) {
            mTxtSearchHint.setVisibility(View.GONE);
            mViewSearchRecommend.setVisibility(View.GONE);
            mViewSearch.setVisibility(View.VISIBLE);
        } else {
            mViewSearchRecommend.setVisibility(View.VISIBLE);
            mContentHistoryEmpty.setVisibility(View.VISIBLE);
            mTxtSearchHint.setVisibility(View.INVISIBLE);
            mViewSearch.setVisibility(View.INVISIBLE);
            showSearchHistory();
        }
        // Results replace the list rather than add to it, so a refresh of the same keyword does
        // not duplicate rows.
        searchUserAdapter.clearItems();
        List<SearchUserBean> searchUserBeans = SearchUserListBean.bulidCollection(searchUserListBean);
        // When there are results, one extra bean with itemType 4 is added after them and load-more
        // is turned off.
        if (searchUserBeans.size() > 0) {
            SearchUserBean searchUserBean = new SearchUserBean();
            searchUserBean.itemType = 4;
            searchUserBeans.add(searchUserBean);
            mSmartRefreshLayout.setEnableLoadmore(false);
        }
        searchUserAdapter.appendItems(searchUserBeans);
    }

    @Override
    public void showDefaultWord(SearchWordsBean searchWordsBean) {
        // A null reply keeps any earlier bean and hint.
        if (searchWordsBean == null) return;
        this.searchWordsBean = searchWordsBean;
        mCommonSearchView.setTextHint(searchWordsBean.defaultWord);
    }

    @Override
    public void showDialog(String title, String message) {
        super.showDialog(title, message);
        showLoadingPage(R.id.ll_content);
        // The offline case uses the network hint strings and passes true as the last flag;
        // otherwise the given title is shown with false.
        if (!NetworkUtils2.isConnected(context)) {
            updateLoadingPage(getString(R.string.hint_not_network), getString(R.string.hint_plz_check_network), R.drawable.icon_network_none, true);
        } else {
            updateLoadingPage(title, "", R.drawable.icon_network_none, false);
        }
    }

    @Override
    public void dismissLoading() {
        hideLoadingPage();
    }

    @Override
    protected void onLoadingPageRetry(Context context) {
        super.onLoadingPageRetry(context);
        // A retry on the loading page reruns initListener, which reloads the default word, the
        // recommendations and the history.
        initListener();
    }

    /**
     * A static nested class, so the handler itself holds no reference to the activity;
     * handleMessage only defers to the base class.
     */
    private static class SearchHandler extends Handler {

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    }
}
