/*
 * Builds a horizontally scrolling row of category tabs, each holding an icon and a title, with a
 * fixed width of screen width / 5.5 and a height of 65 dp. addCategories() clears the row and
 * rebuilds it through addTab(), which stores the title and both icon URLs in parallel lists at the
 * tab's index and inflates the tab view. A tap moves the selection, restyles the old and new tabs
 * with the matching color, text size and icon, and reports a changed index to the
 * OnPositionListener. With six or more tabs, the tapped tab is also scrolled towards the centre.
 * The selected view is found by its tag, while selectedIndex only decides whether the listener is
 * called.
 */
package com.cybetra.yami.ui.home.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cjt2325.cameralibrary.util.ScreenUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.home.bean.LiveCategoryBean;

import java.util.ArrayList;
import java.util.List;

public class ImageTabLayout extends HorizontalScrollView {
  /**
   * Tag placed on the currently selected tab view; onTabClick finds the previous selection by
   * looking for it.
   */
  private static final String TAG_SELECTED = "image_tab_layout";

  private Context context;
  private LinearLayout tabContainer;

  private ArrayList<String> titles;
  private List<String> focusIconUrls;
  private List<String> unFocusIconUrls;

  private int screenWidth;
  private int selectedIndex;
  private int tabCount                = 0;
  private int tabWidth;
  private int tabHeight;
  private int focusColor;
  private int unFocusColor;
  private float focusTextSize;
  private float unFocusTextSize;
  private OnPositionListener tabListener;

  public ImageTabLayout(Context context) {
    super(context);

    setFillViewport(true);
    setWillNotDraw(false);

    setClipChildren(false);
    setClipToPadding(false);

    setHorizontalScrollBarEnabled(false);
    setOverScrollMode(OVER_SCROLL_NEVER);

    this.context = context;

    screenWidth = ScreenUtils.getScreenWidth(this.context);
    // Example: a 1080 px screen gives (int)(1080 / 5.5) = 196 px tabs, so five and a half tabs
    // span the width.
    tabWidth = (int) (screenWidth / 5.5f);
    tabHeight = DensityUtils.dp2px(this.context,65);
    tabContainer = new LinearLayout(context);
    addView(tabContainer);

    focusColor = Color.parseColor("#262626");
    unFocusColor = Color.parseColor("#AEB0B3");
    // setTextSize(float) reads these values as sp.
    focusTextSize = 13;
    unFocusTextSize = 12;
  }

  public void setListener(OnPositionListener l) {
    this.tabListener = l;
  }

  public int getTabCount() {
    return tabCount;
  }

  public void addCategories(List<LiveCategoryBean> moduleData) {
    // Null or empty input returns early and leaves the existing tabs in place.
    if (moduleData == null || moduleData.size() == 0){
      return;
    }
    tabContainer.removeAllViews();
    // 清空旧的 tab 数据，使新 tab 的下标与子 View 一致
    if (titles != null) {
      titles.clear();
    }
    if (focusIconUrls != null) {
      focusIconUrls.clear();
    }
    if (unFocusIconUrls != null) {
      unFocusIconUrls.clear();
    }
    tabCount = 0;
    // selectedIndex returns to 0 without notifying the listener; the first tab added below
    // receives the selected tag.
    selectedIndex = 0;
    for (LiveCategoryBean liveCategoryBean : moduleData) {
      addTab(liveCategoryBean.typeName,liveCategoryBean.focusIconUrl,liveCategoryBean.unFocusIconUrl);
    }
  }

  public void addTab(String text,String focusIconUrl,String unFocusIconUrl) {
    View tabView = View.inflate(context, R.layout.image_tab_view,null);

    if (titles == null) {
      titles = new ArrayList<>();
    }
    titles.add(text);

    if (focusIconUrls == null) {
      focusIconUrls = new ArrayList<>();
    }
    focusIconUrls.add(focusIconUrl);

    if (unFocusIconUrls == null) {
      unFocusIconUrls = new ArrayList<>();
    }
    unFocusIconUrls.add(unFocusIconUrl);

    // At this point tabCount still holds the old size, which equals the index of the entry just
    // appended; it becomes the new size on the next line.
    bindTab(tabCount, titles.get(tabCount).toString(), tabView);
    tabCount = titles.size();
    // Only the first tab added to an empty row starts selected.
    if (tabCount == 1) {
      tabView.setTag(TAG_SELECTED);
    }
    // tabCount - 1 is this tab's index, which loadTabIcon uses to pick its URL from the lists.
    updateTabStyle(tabView, tabCount == 1, tabCount - 1);
  }

  /**
   * 设置 tab 数据
   */
  protected void bindTab(final int index, String text, View tabView) {
    TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
    if (textView != null && text != null) {
      textView.setText(text);
    }
    // The lambda does not capture index; onTabClick looks the position up in the container when
    // the tap happens.
    tabView.setOnClickListener(view -> onTabClick(view));
    LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(tabWidth, tabHeight);
    tabContainer.addView(tabView, index, lp);
  }

  /**
   * tab 被点击
   */
  private void onTabClick(View view) {
    // When the position differs, the listener hears it before selectedIndex changes; tapping the
    // already selected tab only restyles it and may scroll.
    int position = tabContainer.indexOfChild(view);
    if(selectedIndex != position) {
      if (tabListener != null ){
        tabListener.onPositionChanged(position);
      }
      selectedIndex = position;
    }

    // Clears the tag and unselected style of the previous selection, stopping at the first tagged
    // view; it may be the tapped view itself, which is re-tagged just after.
    for (int i = 0; i < tabCount; i++) {
      View selectView = tabContainer.getChildAt(i);
      if (TextUtils.equals(TAG_SELECTED, ((CharSequence) selectView.getTag()))) {
        selectView.setTag(null);
        updateTabStyle(selectView, false, i);
        break;
      }
    }

    view.setTag(TAG_SELECTED);
    updateTabStyle(view, true, position);

    ViewGroup tab = (ViewGroup) tabContainer.getChildAt(position);
    final int targetWidth = tab.getWidth();

    // Centres the tab on the screen. Example: a 1080 px screen and a 196 px tab at left 980 give
    // 980 - (540 - 98) = 538; HorizontalScrollView clamps the target to its scroll range, so tabs
    // near the ends stop short of the centre.
    if (tabCount >= 6) {
      final int newScrollX = tab.getLeft() - (screenWidth / 2 - targetWidth / 2);
      smoothScrollTo(newScrollX, 0);
    }
  }

  /**
   * 更新 tab 样式
   */
  protected void updateTabStyle(View tabView, boolean isSelected, int position) {
    TextView textView = (TextView) tabView.findViewById(R.id.tv_tab_title);
    if (textView != null) {
      textView.setTextColor(isSelected ? focusColor : unFocusColor);
      textView.setTextSize(isSelected ? focusTextSize : unFocusTextSize);
    }

    ImageView imageView = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
    if (imageView != null) {
      // The icon load is posted, so it runs on a later main-thread pass instead of inside this
      // call; position selects the URL.
      post(()-> loadTabIcon(imageView,isSelected,position));
    }
  }

  /**
   * Reads the focused or unfocused URL at the tab's index and loads it with R.drawable.empty_white
   * passed for both drawable arguments.
   */
  private void loadTabIcon(ImageView imageView, boolean isSelected, int position) {
    String url = null;
    if (isSelected){
      url = focusIconUrls.get(position);
    }else {
      url = unFocusIconUrls.get(position);
    }
    ImageLoader.loadImageWithOptions(imageView,url, R.drawable.empty_white,R.drawable.empty_white,68);
  }

}
