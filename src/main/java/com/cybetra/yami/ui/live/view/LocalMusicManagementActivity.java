/*
 * Shows a selectable list of local music entries and posts the chosen ones as an event when
 * submitted. initListener fills the list either from a JSON list saved in shared preferences or
 * from entries the presenter reports one at a time; the title bar's right action clears everything
 * and starts a fresh report. A search replaces the adapter's rows with matches, while
 * unfilteredMusic keeps the full list, which onDestroy saves with each entry's isSelect flag.
 * Selection lives on the entities; selectedMusic follows those flags to enable the submit button
 * and is rebuilt from them on submit.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.reflect.TypeToken;
import com.garrolia.pick.core.json.GsonUtil;
import com.garrolia.pick.core.json.ToastHelper;
import com.garrolia.pick.im.model.LiveMusicCacheEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.common.utils.SharedPrefs;
import com.cybetra.yami.common.widget.titlebar.TitleBar;
import com.cybetra.yami.ui.live.contract.ActivityContract;
import com.cybetra.yami.ui.live.presenter.StoragePermissionPresenter;

import java.util.ArrayList;
import java.util.List;

public class LocalMusicManagementActivity extends BaseActivity<StoragePermissionPresenter> implements ActivityContract.ActivityView {
    @BindView(R.id.title_bar)
    TitleBar titleBar;
    @BindView(R.id.et_anchor_search_tv)
    EditText etAnchorSearchTv;
    @BindView(R.id.ll_search_bar)
    LinearLayout llSearchBar;
    @BindView(R.id.iv_select_all)
    ImageView ivSelectAll;
    @BindView(R.id.ll_select_all)
    LinearLayout llSelectAll;
    @BindView(R.id.submit)
    TextView submit;
    @BindView(R.id.mMusicList)
    RecyclerView mMusicList;

    /**
     * Owns the rows on screen; after a search its data is the searchResults list itself, not a
     * copy.
     */
    private BaseQuickAdapter<LiveMusicCacheEntity, BaseViewHolder> musicAdapter;

    /**
     * Reused for every search: cleared and refilled, then handed to the adapter with setNewData.
     */
    ArrayList<LiveMusicCacheEntity> searchResults = new ArrayList<>();
    // The list as it was before the first search; null while no search has narrowed the adapter.
    List<LiveMusicCacheEntity> unfilteredMusic;
    /**
     * Follows each bound or clicked entity's isSelect flag; while it is empty the submit button is
     * disabled.
     */
    List<LiveMusicCacheEntity> selectedMusic = new ArrayList<>();

    // 全选状态：1 全选，0 取消全选，-1 单独选择
    int selectAllState = -1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, LocalMusicManagementActivity.class));
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_local_music_management;
    }

    @Override
    public void initView() {
        // Binds this view to the presenter before any listener is registered on it, here or in
        // initListener.
        presenter.bindActivity(this);

        titleBar.setRightActionText("\u626b\u63cf\u672c\u5730");
        // Rescan: clears the query and drops unfilteredMusic so the next search captures the new
        // list, empties the adapter, then registers a listener that appends each reported entity.
        titleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                etAnchorSearchTv.setText("");
                unfilteredMusic = null;
                if (musicAdapter != null && musicAdapter.getData() != null) {
                    musicAdapter.getData().clear();
                    musicAdapter.notifyDataSetChanged();
                }
                presenter.setListener(entity -> {
                    addMusicItem(entity);
                });
            }

            private void addMusicItem(LiveMusicCacheEntity entity) {
                // Adapter changes are posted to the UI thread; runOnUiThread runs the task at once
                // when already on it.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        musicAdapter.addData(entity);
                    }
                });
            }
        });

        mMusicList.setLayoutManager(new LinearLayoutManager(context));

        musicAdapter = new BaseQuickAdapter<LiveMusicCacheEntity, BaseViewHolder>(R.layout.item_local_music) {
            @Override
            protected void convert(BaseViewHolder helper, LiveMusicCacheEntity entity) {
                if (entity == null) return;
                ImageView ivSelect = helper.getView(R.id.iv_select);
                ivSelect.setSelected(entity.isSelect);
                helper.setText(R.id.tv_bgm_name, entity.getDisplayName());
                // The duration is cast to int milliseconds before formatting, so 125500 shows as
                // "2:05".
                helper.setText(R.id.tv_time, formatDuration((int) entity.getDuration()));
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A manual toggle ends any select-all or deselect-all mode, so later
                        // rebinds stop overriding the row's flag.
                        selectAllState = -1;
                        ivSelectAll.setSelected(false);
                        entity.isSelect = !entity.isSelect;
                        ivSelect.setSelected(entity.isSelect);

                        updateSelection(entity);
                        boolean state = hasSelectedMusic();
                        submit.setEnabled(state);
                    }
                });
                // While a bulk choice is active, each row bound after it, such as one scrolled
                // into view, is forced to that choice before being mirrored into selectedMusic.
                if (selectAllState == 1) {
                    entity.isSelect = true;
                } else if (selectAllState == 0) {
                    entity.isSelect = false;
                }
                updateSelection(entity);
                ivSelect.setSelected(entity.isSelect);
            }
        };
        mMusicList.setAdapter(musicAdapter);

        etAnchorSearchTv.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // IME_NULL covers the Enter key. The filter runs on the key's down event, or when
                // the action comes without one. Returning false leaves the editor's default
                // handling in place.
                if (actionId == EditorInfo.IME_NULL || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (event == null || event.getAction() == KeyEvent.ACTION_DOWN) {
                        if (!TextUtils.isEmpty(etAnchorSearchTv.getText().toString().trim())) {
                            // Copied because the adapter's data may be searchResults itself, which
                            // is cleared next; without the copy the loop would see an empty list.
                            List<LiveMusicCacheEntity> allMusic = new ArrayList<>(musicAdapter.getData());
                            // Only the first search captures the full list, so later searches
                            // cannot overwrite it with a narrowed one.
                            if (unfilteredMusic == null) {
                                unfilteredMusic = allMusic;
                            }
                            searchResults.clear();
                            for (LiveMusicCacheEntity entity : allMusic) {
                                // Case-sensitive substring match on the trimmed query: "Rain"
                                // matches "Rain Song" but not "rain song".
                                if (entity != null && entity.getDisplayName().contains(etAnchorSearchTv.getText().toString().trim())) {
                                    searchResults.add(entity);
                                }
                            }
                            musicAdapter.setNewData(searchResults);
                            musicAdapter.notifyDataSetChanged();
                        } else {
                            ToastHelper.showToast("\u641c\u7d22\u5185\u5bb9\u4e3a\u7a7a");
                            return false;
                        }
                    }
                }
                return false;
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (musicAdapter != null) {
            // The full list, not narrowed by a search, is saved with its selection flags.
            // initListener restores it instead of rescanning.
            String json = GsonUtil.toJson(unfilteredMusic != null ? unfilteredMusic : musicAdapter.getData());
            SharedPrefs.getInstance().putString("LIVE_LOCAL_MUSIC_SAVE", json);
        }
        // Runs after the list is saved, so the save reads the adapter's data before the loader is
        // released.
        presenter.releaseLoader();
        super.onDestroy();
    }

    /**
     * The contains checks keep each entity in selectedMusic at most once; contains and remove
     * compare with the entity's equals.
     */
    private void updateSelection(LiveMusicCacheEntity entity) {
        if (entity.isSelect) {
            if (!selectedMusic.contains(entity)) {
                selectedMusic.add(entity);
            }
        } else {
            if (selectedMusic.contains(entity)) {
                selectedMusic.remove(entity);
            }
        }
    }

    private boolean hasSelectedMusic() {
        return selectedMusic.size() > 0;
    }

    /**
     * Whole seconds only, minutes not wrapped into hours: 125500 gives 125 s, second 5 padded to
     * "05", minute 2, so "2:05"; 3600000 gives "60:00".
     */
    public String formatDuration(int durationMs) {
        int time = durationMs / 1000;
        int second = time % 60;
        String resultSecond = second + "";
        if (second < 10) {
            resultSecond = "0" + second;
        }
        int minute = time / 60;
        return minute + ":" + resultSecond;
    }

    /**
     * With no saved string the presenter reports entries through the listener; otherwise the saved
     * list, with its selection flags, becomes the adapter's data and no report is started.
     */
    @Override
    public void initListener() {
        if (musicAdapter != null && musicAdapter.getData() != null) {
            musicAdapter.getData().clear();
            musicAdapter.notifyDataSetChanged();
        }
        String savestr = SharedPrefs.getInstance().getString("LIVE_LOCAL_MUSIC_SAVE");
        if (TextUtils.isEmpty(savestr)) {
            presenter.setListener(entity -> {
                addMusicItem(entity);
            });
        } else {
            List<LiveMusicCacheEntity> savedMusic = GsonUtil.fromJsonToType(savestr, new TypeToken<List<LiveMusicCacheEntity>>() {
            }.getType());
            // An unparsable save leaves the list empty and starts no report; the right action is
            // then the way to refill it.
            if (savedMusic == null) {
                return;
            }
            musicAdapter.setNewData(savedMusic);
        }
    }

    private void addMusicItem(LiveMusicCacheEntity entity) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                musicAdapter.addData(entity);
            }
        });
    }

    @OnClick({R.id.ll_select_all, R.id.submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.ll_select_all:
                // Flips between select-all (1) and deselect-all (0). The choice is applied to every
                // row, and the rebind refreshes the visible ones.
                ivSelectAll.setSelected(!ivSelectAll.isSelected());
                selectAllState = ivSelectAll.isSelected() ? 1 : 0;
                for (LiveMusicCacheEntity music : musicAdapter.getData()) {
                    if (music != null) {
                        music.isSelect = selectAllState == 1;
                        updateSelection(music);
                    }
                }
                musicAdapter.notifyDataSetChanged();
                // Only select-all enables submit; deselect-all has just cleared every flag on the
                // current rows.
                submit.setEnabled(selectAllState == 1 ? true : false);
                break;
            case R.id.submit:
                if (musicAdapter != null) {
                    List<LiveMusicCacheEntity> list = musicAdapter.getData();
                    if (list != null) {
                        // Rebuilt from the flags of the adapter's current rows, so during a search
                        // only selected matches are posted.
                        selectedMusic.clear();
                        for (LiveMusicCacheEntity music : list) {
                            if (music != null) {
                                if (music.isSelect) {
                                    selectedMusic.add(music);
                                }
                            }
                        }
                        // The event goes out only with at least one entry, but the screen finishes
                        // either way.
                        if (selectedMusic.size() > 0) {
                            EventBusUtils.postObjectEvent("ON_SYNCHRONIZATION_MUSIC", selectedMusic);
                        }
                    }
                    finish();
                }
                break;
        }
    }

    @Override
    public void hideLoading() {

    }

    @Override
    public void showList(List<String> musicList) {

    }
}
