/*
 * A full-screen preview screen shows a scrollable list of 100 placeholder rows inside a draggable
 * foreground, and dragging that foreground away closes the screen or switches items. initViews
 * makes the activity the listener of both the scroll view and the draggable view, so the scroll
 * view's at-top state flows into the draggable view, and drag progress and close events come back
 * through the DraggableViewListener callbacks. onDragOffset fades the black background and shrinks
 * the scroll view as the drag grows. Closing downward finishes the activity after 500 ms; closing
 * left or right resets the view after 500 ms and shows a toast.
 */
package com.cybetra.yami.ui.community.activity;

import android.os.Bundle;
import android.os.Handler;
import androidx.annotation.CallSuper;
import androidx.fragment.app.FragmentActivity;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.xiaosong.draggableview.DraggableScrollView;
import com.xiaosong.draggableview.DraggableView;
import com.xiaosong.draggableview.interfaces.DraggableViewListener;
import com.cybetra.yami.R;
import com.cybetra.yami.common.widget.statusbar.StatusBarUtils;

import java.util.ArrayList;

/**
 * 视频预览页面
 */
public class GVideoPreviewActivity extends FragmentActivity implements DraggableScrollView.ScrollListener,
        DraggableViewListener {
    private static final String TAG = "GVideoPreviewActivity";
    private ArrayList<String> items;
    private DraggableScrollView scrollView;
    private DraggableView draggableView;

    @Override
    @CallSuper
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StatusBarUtils.setStatusBar(this);
        this.setTheme(android.R.style.Theme_Translucent_NoTitleBar_Fullscreen);
        setContentView(R.layout.activity_g_preview_video);
        RecyclerView rView = findViewById(R.id.rView);
        rView.setLayoutManager(new LinearLayoutManager(this));
        // initViews assigns scrollView and draggableView, which every callback below dereferences.
        initViews();
        //模拟适配器数据
        items = new ArrayList<>();
        // The rows are the strings "0" to "99", each shown in the tv_position text of
        // item_bgm_music.
        for (int i = 0; i < 100; i++) {
            items.add(i + "");
        }

        rView.setAdapter(new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_bgm_music, items) {
            @Override
            protected void convert(BaseViewHolder holder, String item) {
                bindText(holder, item);
            }

            protected void bindText(BaseViewHolder holder, String txt) {
                holder.setText(R.id.tv_position, txt);
            }
        });
    }

    private void initViews() {
        scrollView = findViewById(R.id.scroll_view);
        draggableView = findViewById(R.id.drag_view);
        draggableView.setDraggableListener(this);
        scrollView.setOnScrollListener(this);
    }

    @Override
    public void onScrollToTop(boolean isTopScroll) {
        // Passes the scroll view's at-top flag to the draggable view each time the scroll listener
        // reports it.
        draggableView.setScrollToTop(isTopScroll);
    }

    @Override
    public void onClosedToBottom() {
        Log.d(TAG, "onClosedToBottom: 关闭页面");
        // The Handler is bound to the calling thread's looper, so finish runs on that thread 500
        // ms after the close is reported.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 500);
    }

    @Override
    public void onClosedToLeft() {
        Log.d(TAG, "onClosedToLeft: 向左切换，加载下一个视频...");
        // After 500 ms the draggable view is reset and a toast reports completion; onClosedToRight
        // follows the same path.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                draggableView.reset();
                Toast.makeText(GVideoPreviewActivity.this, "视频数据加载完成", Toast.LENGTH_SHORT).show();
            }
        }, 500);
    }

    @Override
    public void onClosedToRight() {
        Log.d(TAG, "onClosedToRight: 向右切换，加载上一个视频....");
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                draggableView.reset();
                Toast.makeText(GVideoPreviewActivity.this, "视频数据加载完成", Toast.LENGTH_SHORT).show();
            }
        }, 500);
    }

    @Override
    public void onDragOffset(int offset) {
        //背景层透明度变化（可为任意view设置背景，设置前需要先设置背景）
        float viewHeight = draggableView.getRootView().getHeight();
        // Worked example: a root height of 2000 and an offset of 200 give a proportion of 0.1 and
        // an alpha of 255 - 25 = 230; an offset of 0 gives 255.
        float proportion = offset / viewHeight;
        int alpha = 255 - (int) (255 * proportion);
        // Black is applied only once the drag has moved, so at alpha 255 the existing background
        // is kept and only its alpha is set.
        if (alpha != 255) {
            draggableView.setBackgroundColor(ContextCompat.getColor(this, R.color.black));
        }
        draggableView.getBackground().setAlpha(alpha);

        //需要缩放前景层时，判断一下透明度，防止前景层过小
        if (alpha < 216) {
            scrollView.setScaleX(0.85f);
            scrollView.setScaleY(0.85f);
        } else {
            float currentAlpha = 255 - alpha;
            float scale = 1f - (currentAlpha / 255);
            scrollView.setScaleX(scale);
            scrollView.setScaleY(scale);
        }
    }

    @Override
    public void onScrollPosition(int position) {
    }

    @Override
    public boolean canDrag() {
        // Answers false on every call, whatever the drag state.
        return false;
    }

    @Override
    public void onDragEnd() {
    }
}
