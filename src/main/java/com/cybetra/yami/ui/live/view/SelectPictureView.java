/*
 * Horizontal strip of picked picture paths followed by an "add" placeholder item. The adapter is
 * given the pictures list itself, so addPicture and the delete button change the list and then
 * only notify. The add item calls the listener's onLiveStart while fewer than three real pictures
 * are held, and shows a toast otherwise. getSize and getUpLoadList both see the placeholder.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.callback.LiveStateListener;

import java.util.ArrayList;

public class SelectPictureView extends RelativeLayout {
    private Context context;

    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;

    /**
     * Raw type; it is created in setupRecyclerView and works on the pictures list itself.
     */
    private BaseQuickAdapter adapter;
    // "add" 为添加按钮占位项
    private ArrayList<String> pictures = new ArrayList<>();

    /**
     * Must be set through setListener before the add item is tapped.
     */
    LiveStateListener listener;

    public SelectPictureView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        this.context = context;
        setupRecyclerView();
    }

    private void setupRecyclerView() {
        // Added before the adapter exists, so the strip starts with just the add item.
        pictures.add("add");
        // Inflation attaches the layout to this view, then Butter Knife binds mRecyclerView from
        // it.
        ButterKnife.bind(this, LayoutInflater.from(context).inflate(R.layout.view_add_picture, this));

        LinearLayoutManager manager = new LinearLayoutManager(context);
        manager.setOrientation(LinearLayoutManager.HORIZONTAL);
        mRecyclerView.setLayoutManager(manager);
        adapter = new BaseQuickAdapter<String, BaseViewHolder>(R.layout.item_rep_select_picture, pictures) {
            @Override
            protected void convert(BaseViewHolder helper, String path) {
                // A row is a picture unless its value equals "add"; the two layouts inside the
                // item are shown or hidden to match.
                if (!TextUtils.equals("add", path)) {
                    ImageLoader.loadImage((ImageView) helper.getView(R.id.img_picture), path);
                    helper.setVisible(R.id.rl_pic, true);
                    helper.setVisible(R.id.add_picture, false);
                } else {
                    helper.setVisible(R.id.rl_pic, false);
                    helper.setVisible(R.id.add_picture, true);
                    if (pictures.size() == 1) {
                        helper.setVisible(R.id.add_picture, true);
                        helper.setBackgroundRes(R.id.add_picture, R.mipmap.article_add_precute);
                    } else {
                        helper.setBackgroundRes(R.id.add_picture, R.mipmap.article_add_precute);
                    }
                }
                helper.getView(R.id.img_delete).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removes the first entry equal to this path, then redraws the whole
                        // strip.
                        pictures.remove(path);
                        notifyDataSetChanged();
                    }
                });

                helper.getView(R.id.add_picture).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The size includes the placeholder: with two pictures the size is 3 and
                        // the listener runs; with three it is 4 and the toast shows.
                        if (pictures.size() < 4) {
                            listener.onLiveStart();
                        } else {
                            ToastHelper.showToast("\u6700\u591a\u4e0a\u4f20\u4e09\u5f20\u56fe\u7247\u54e6~");
                        }
                    }
                });
            }
        };
        mRecyclerView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
    }

    public void addPicture(String url) {
        if (pictures.size() < 4) {
            // Inserting at index 0 keeps the placeholder last; at size 4 the path is dropped,
            // though the adapter is still notified.
            pictures.add(0, url);
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Counts the placeholder, so an empty strip gives 1.
     */
    public int getSize() {
        return pictures.size();
    }

    public ArrayList<String> getUpLoadList() {
        // The adapter's own list, placeholder included; changes made through it show after the
        // next notify.
        return pictures;
    }

    public void setListener(LiveStateListener listener) {
        this.listener = listener;
    }
}
