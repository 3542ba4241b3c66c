/*
 * Lets the user pick up to five hobby tags from a three-column grid and save them. The caller's
 * current selection arrives as a serializable list extra. initListener asks the presenter for all
 * tags, and showHobbyTags marks the tags whose id matches a passed-in tag before giving the list
 * to the adapter. Item clicks toggle the select flag on the adapter's own tag objects, the counter
 * and save button follow that flag, and save sends the selected ids to the presenter as a
 * comma-separated string. saveSelectedHobbies then posts the selected tags on the event bus and
 * closes the screen.
 */
package com.cybetra.yami.ui.user.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.SizeUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.user.adapter.LabelItemAdapter;
import com.cybetra.yami.ui.user.bean.HobbyTag;
import com.cybetra.yami.ui.user.contract.HobbyTagContract;
import com.cybetra.yami.ui.user.presenter.HobbyTagPresenter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class SelectHobbyActivity extends BaseActivity<HobbyTagPresenter>
        implements HobbyTagContract.HobbyTagView {

    public static final String EXTRA_HOBBY = "extra_hobby";

    @BindView(R.id.hobby_select_count_tv)
    TextView mTvSelectCount;
    @BindView(R.id.hobby_rv)
    RecyclerView mRcvHobbies;
    @BindView(R.id.save_tv)
    TextView saveTv;
    @BindView(R.id.title_bar)
    TitleBar title_bar;

    LabelItemAdapter adapter;
    /**
     * The tags the caller had selected; null when no extras were passed.
     */
    List<HobbyTag> selectedHobbies;


    /**
     * The list is cast to Serializable, so the caller must pass a serializable implementation such
     * as ArrayList; the request code is 1.
     */
    public static void start(Activity context, List<HobbyTag> selectedHobbies) {
        Intent starter = new Intent(context, SelectHobbyActivity.class);
        starter.putExtra(EXTRA_HOBBY, (Serializable) selectedHobbies);
        context.startActivityForResult(starter, 1);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_select_hobby;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
        Bundle arguments = getIntent().getExtras();

        if (arguments != null) {
            // Later, showHobbyTags uses only the ids of these tags, to preselect the matching
            // loaded tags.
            selectedHobbies = (List<HobbyTag>) arguments.getSerializable(EXTRA_HOBBY);
        }
        mRcvHobbies.setLayoutManager(new GridLayoutManager(SelectHobbyActivity.this, 3));
        //兴趣标签
        adapter = new LabelItemAdapter();
        // Adds 12 dp below and to the right of every cell, including cells in the last column.
        mRcvHobbies.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
                outRect.bottom = SizeUtils.dp2px(12.0F);
                outRect.right = SizeUtils.dp2px(12.0F);
            }
        });
        adapter.setBackgroundRes(R.drawable.user_bg_hobby_item);
        mRcvHobbies.setAdapter(adapter);
        adapter.setmOnItemClickListener((item, view, position) -> onHobbyItemClick(item, view, position));
        // Sets the counter and save button from whatever the adapter holds before the tags arrive.
        updateSelectCount(adapter.getData());
    }

    private void onHobbyItemClick(Object item, View view, int position) {
        List<HobbyTag> list = adapter.getData();
        List<HobbyTag> selectedList = new ArrayList<>();
        for (HobbyTag tag : list) {
            if (tag.select) {
                selectedList.add(tag);
            }
        }
        // More than four selected means the five-tag limit is reached: a selected tag can still be
        // turned off, and an unselected one is refused with a toast. Example: with 5 selected,
        // tapping a selected tag leaves 4, while tapping an unselected tag leaves 5 and shows the
        // message.
        if (selectedList.size() > 4) {
            HobbyTag clickTag = list.get(position);
            if (clickTag.select) {
                list.get(position).select = !clickTag.select;
            } else {
                showToastIfNotEmpty("最多只能选择5个兴趣哦~");
            }
        } else {
            // Below the limit any tap toggles, so a fifth tag can still be added.
            HobbyTag clickTag = list.get(position);
            list.get(position).select = !clickTag.select;
        }

        // Redraws every cell, because only the flags changed and not the list itself.
        adapter.notifyDataSetChanged();
        updateSelectCount(adapter.getData());
    }

    @Override
    public void initListener() {
        // The presenter loads the tags and delivers them through showHobbyTags.
        presenter.attachView(this);
        this.presenter.loadHobbyTags();
    }

    private void updateSelectCount(List<HobbyTag> tagSelectedList) {
        // Counts selected tags, stopping at 5
        int count = 0;
        for (HobbyTag tag : tagSelectedList) {
            if (tag.select) {
                count = count + 1;
                if (count > 4) {
                    break;
                }
            }
        }
        mTvSelectCount.setText(count + "");
        // Save is enabled only while at least one tag is selected.
        if (count > 0) {
            saveTv.setEnabled(true);
        } else {
            saveTv.setEnabled(false);
        }
    }

    @Override
    public void showHobbyTags(List<HobbyTag> data) {
        if (null != selectedHobbies) {
            for (HobbyTag tag : data) {
                for (int i = 0; i < selectedHobbies.size(); i++) {
                    HobbyTag temp = selectedHobbies.get(i);
                    // Matches by id with equals, so each loaded tag must have a non-null id; null
                    // entries in the passed list are skipped.
                    if (null != temp && tag.id.equals(temp.id)) {
                        tag.select = true;
                    }
                }
            }
        }
        // Counts from the new data before handing it to the adapter, which still holds the
        // previous list at this point.
        updateSelectCount(data);
        adapter.setData(data);
    }


    @OnClick({R.id.save_tv})
    public void onClick(View view) {
        if (view.getId() == R.id.save_tv) {
            List<HobbyTag> tagList = adapter.getData();
            String tags = "";
            // Example: selected tags with ids 3 and 8 build "3,8," and then "3,8". With none
            // selected the string stays empty, but save is disabled in that case.
            for (int i = 0; i < tagList.size(); i++) {
                HobbyTag tag = tagList.get(i);
                if (tag.select) {
                    tags += tag.id + ",";
                }
            }
            // drop the trailing separator
            if (tags.endsWith(",")) {
                tags = tags.substring(0, tags.length() - 1);
            }
            presenter.saveHobbyTag(tags);
        }
    }

    @Override
    public void saveSelectedHobbies() {
        List<HobbyTag> list = new ArrayList<>();
        List<HobbyTag> listALl = adapter.getData();
        for (int i = 0; i < listALl.size(); i++) {
            HobbyTag tag = listALl.get(i);
            if (tag.select) {
                list.add(tag);
            }
        }
        EventBusUtils.postObjectEvent("bobby_tags_refresh", list);
        finish();
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onDuration(long duration) {

    }
}
