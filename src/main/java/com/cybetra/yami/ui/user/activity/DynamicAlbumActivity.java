/*
 * Lists the device's photos in a three-column grid for picking a dynamic image. initView reads the
 * live flag, finds the views and starts a scan through DynamicAlbumModel with a PhotoLoadCallback.
 * loadPhotos copies the model's photos into the grid. Choosing a photo opens
 * DynamicPreviewActivity for a result. An OK result closes this album as well, so the two pages
 * leave together.
 */
package com.cybetra.yami.ui.user.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.mvp.user.model.DynamicAlbumModel;
import com.cybetra.yami.ui.user.adapter.DynamicAvatarAlbumAdapter;
import com.cybetra.yami.ui.user.bean.PhotoBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 动态本地相册
 */
public class DynamicAlbumActivity extends BaseActivity implements DynamicAvatarAlbumAdapter.PhotoSelectListener {

    /**
     * 来自直播间的标识
     */
    private boolean fromLiveFlag = false;
    /**
     * Matches the request sent in onPhotoSelected against the code seen in onActivityResult.
     */
    private static final int REQUEST_CODE = 100;
    private ImageView returnIcon;
    private RecyclerView recyclerView;
    private LinearLayout emptyView;
    private DynamicAvatarAlbumAdapter albumAdapter;
    private List<PhotoBean> photos;
    private DynamicAlbumModel albumPresenter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_dynamic_album;
    }

    @Override
    public void loadData() {
    }

    @Override
    public void initPresenter() {
        albumPresenter = DynamicAlbumModel.getInstance();
        albumPresenter.scanPhotos(this, new PhotoLoadCallback(this));
    }

    /**
     * Clears photos first so that repeated calls do not duplicate entries. With no photos, it only
     * shows the empty view and leaves any earlier adapter in place. Otherwise it creates a new
     * adapter and layout manager on every call. photos must already exist, which initView ensures.
     */
    final void loadPhotos() {
        photos.clear();
        List<PhotoBean> allPhotos = albumPresenter.getPhotos();
        if (allPhotos == null || allPhotos.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            return;
        }
        emptyView.setVisibility(View.GONE);
        photos.addAll(allPhotos);
        albumAdapter = new DynamicAvatarAlbumAdapter(this, photos);
        albumAdapter.setPhotoSelectListener(this);
        recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
        recyclerView.setAdapter(albumAdapter);
    }

    private void initListeners() {
        findViewById(R.id.return_container).setOnClickListener(new ReturnClickListener(this));
    }


    @Override
    public void onPhotoSelected(int index) {
        // Ignores an index at or past the list size and ignores null entries. For example, index 3
        // with 3 photos does nothing.
        if (photos != null && photos.size() > 0 && photos.size() > index) {
            PhotoBean photoBean = photos.get(index);
            if (photoBean == null) return;
            DynamicPreviewActivity.start(this, photoBean, REQUEST_CODE, fromLiveFlag);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as a cancel, keeps the album open for another choice.
        if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            finish();
        }
    }

    @Override
    public void initView() {
        fromLiveFlag=getIntent().getBooleanExtra("from_live_flag",false);
        setTitleBarVisibility(View.GONE);
        returnIcon = findViewById(R.id.dynamic_album_return_icon);
        recyclerView = findViewById(R.id.dynamic_album_rv);
        emptyView = findViewById(R.id.dynamic_album_empty);
        // The list is created before initPresenter (run by the base class right after initView)
        // starts the scan, because loadPhotos clears and fills it.
        photos = new ArrayList<>();
        initListeners();
    }

    /**
     * The extra key must match the one initView reads; a missing extra means false.
     */
    public static void start(Context context, boolean fromLiveFlag){
        Intent intent=new Intent(context,DynamicAlbumActivity.class);
        intent.putExtra("from_live_flag",fromLiveFlag);
        context.startActivity(intent);
    }
}
