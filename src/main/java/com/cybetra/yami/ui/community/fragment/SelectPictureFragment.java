/*
 * A media picker screen that crops the photos the user picks. Photo directories come from the
 * media store, and the presenter's video directory is put in front of them. The result feeds both
 * the album popup and a 4-column grid. Each photo the user checks or taps is sent to
 * presenter.cropImage at the current ratio. The presenter answers through showCropFragment, which
 * puts a UCropFragment for that path into the square frame above the grid. cropFragments and
 * currentPath track which crop is on screen. Send gathers the crop fragments of the selected
 * photos and runs them through ImageCropBatch, then opens EditSpeechActivity with the resulting
 * paths.
 */
package com.cybetra.yami.ui.community.fragment;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.appbar.AppBarLayout;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import androidx.appcompat.widget.Toolbar;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;
import butterknife.Unbinder;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.CollectionUtils;
import com.garrolia.pick.core.json.ToastHelper;
import com.yalantis.ucrop.UCropFragment;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseFragment;
import com.cybetra.yami.ui.app.dialog.LoadingDialogHelper;
import com.cybetra.yami.ui.community.activity.EditSpeechActivity;
import com.cybetra.yami.ui.community.activity.ShowCameraVideoActivity;
import com.cybetra.yami.ui.community.adapter.PhotoAndVideoGridAdapter;
import com.cybetra.yami.ui.community.contract.CropContract;
import com.cybetra.yami.ui.community.presenter.MediaPickPresenter;
import com.cybetra.yami.ui.community.utils.ImageCropBatch;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import me.iwf.photopicker.adapter.PopupDirectoryListAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.event.OnVideoClickListener;
import me.iwf.photopicker.utils.AndroidLifecycleUtils;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.MediaStoreHelper;

/**
 * Implements CropContract.View2 so the presenter can hand each finished UCropFragment back through
 * showCropFragment.
 */
public class SelectPictureFragment extends BaseFragment<MediaPickPresenter> implements CropContract.View2 {

    /**
     * Extra key under which openEditSpeech passes the cropped path list to EditSpeechActivity.
     */
    public static final String PHOTOS_PATH_KEY = "photosPath";
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.img_ratio)
    ImageView imgRatio;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.fragment_view)
    FrameLayout fragmentView;
    @BindView(R.id.appbar)
    AppBarLayout appbar;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    Unbinder unbinder2;

    private ArrayList<String> photoPaths;
    /**
     * One list instance shared by the popup adapter and the grid adapter, so filling it in place
     * and notifying both adapters is enough to show it. Index 0 is the video directory; the rest
     * are media-store albums. It is nulled in onDestroy.
     */
    private List<PhotoDirectory> directories;
    private PhotoAndVideoGridAdapter gridAdapter;
    private PopupDirectoryListAdapter directoryAdapter;
    private RequestManager glideManager;
    private ListPopupWindow popupWindow;

    private ImageCaptureManager captureManager;

    /**
     * Read from the arguments in initLazy. A check that would push the selected count past this
     * value is refused.
     */
    private int maxSelectNum;
    private boolean isVideoMode;

    // 图片裁剪ratio
    private int cropRatioX = 3;
    private int cropRatioY = 4;

    /**
     * One UCropFragment per image path that has been cropped. All of them stay added to
     * fragment_view, and only the one under currentPath is left visible.
     */
    private Map<String, UCropFragment> cropFragments = new HashMap<>();

    // 当前显示的裁剪图片path
    private String currentPath = "";

    /**
     * The two values go into the arguments bundle under "selectNum" and "isVideo", and initLazy
     * reads them back from there.
     */
    public static SelectPictureFragment newInstance(int maxSelectNum, boolean isVideoMode) {
        SelectPictureFragment fragment = new SelectPictureFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("selectNum", maxSelectNum);
        bundle.putBoolean("isVideo", isVideoMode);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_select_picture;
    }

    @Override
    public void initLazy() {
        // setupPopupWindow must run before initPhotoGrid: it creates glideManager and the
        // directories list that the grid adapter is built with. The directory loader callback also
        // uses gridAdapter, which exists only after initPhotoGrid.
        presenter.attachView(this);
        // A retained instance keeps cropFragments, currentPath and the loaded directories across a
        // configuration change instead of rebuilding them.
        setRetainInstance(true);

        // Requires arguments set by newInstance; without them getArguments() is null and these
        // reads throw.
        maxSelectNum = getArguments().getInt("selectNum");
        isVideoMode = getArguments().getBoolean("isVideo");

        captureManager = new ImageCaptureManager(getActivity());
        setupPopupWindow();

        initPhotoGrid();

        // Suppression is switched off again in onDirectoryItemClick as soon as the user picks any
        // album.
        gridAdapter.setSuppressAutoSelect(isVideoMode);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                recyclerView.canScrollVertically(-1);
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void initListener() {

    }

    private void initPhotoGrid() {
        // 设置界面图片的高度为屏幕的宽度
        fragmentView.getLayoutParams().height = DensityUtils.getScreenWidth(context);

        photoPaths = new ArrayList<>();
        // The adapter receives the same directories list that setupPopupWindow created and the
        // loader callback later fills. The trailing 4 matches the span count of the layout manager
        // below.
        gridAdapter = new PhotoAndVideoGridAdapter(getActivity(), glideManager, directories, photoPaths, 4);
        // 禁用相机的图标
        gridAdapter.setShowCamera(false);
        gridAdapter.setClickToPreview(true);

        StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        // Lets the staggered layout shift items between columns to close gaps left when items
        // change.
        staggeredGridLayoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(staggeredGridLayoutManager);

        recyclerView.setAdapter(gridAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        gridAdapter.setOnPhotoClickListener((v, position, showCamera) -> onPhotoClick(v, position, showCamera));
        gridAdapter.setVideoClickListener(new OnVideoClickListener() {
            @Override
            public void onClick(View view, int position, boolean showCamera) {
                final Photo photo = gridAdapter.getCurrentPhotos().get(position);

                // The limit is 10 * 1024 * 1024 = 10,485,760 bytes. A video of exactly that size
                // is rejected. Smaller ones open ShowCameraVideoActivity with the path given twice
                // and the duration cut to an int.
                if (photo.getSize() < 10 * 1024 * 1024) {
                    ShowCameraVideoActivity.start(context, photo.getPath(), photo.getPath(), (int) photo.getDuration());
                } else {
                    ToastHelper.showToast("请选择小于10MB的视频");
                }
            }
        });

        // 选中照片后动作
        gridAdapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, final Photo photo, int selectedItemCount) {
                // For example, with maxSelectNum 9, a count of 10 shows the toast and returns
                // false before any crop work, while a count of 9 goes on.
                if (selectedItemCount > maxSelectNum) {
                    ToastHelper.showToast("最多选9张图片哦~");
                    return false;
                }

                // Send is enabled only while the reported count is at least one.
                tvSend.setEnabled(selectedItemCount > 0);
                final String imagePath = photo.getPath();

                // A path that already has a crop is just brought forward. Otherwise the presenter
                // builds a new crop, which arrives later through showCropFragment.
                if (cropFragments.containsKey(imagePath)) {
                    // 切换到对应照片的fragment
                    switchToCropFragment(imagePath);
                } else {
                    presenter.cropImage(Uri.fromFile(new File(imagePath)), cropRatioX, cropRatioY);
                }
                return true;
            }
        });
    }

    // 切换到对应照片的fragment
    private void onPhotoClick(View v, int pos, boolean showCamera) {
        // Any exception here is swallowed, so a failed lookup or crop request leaves the screen as
        // it was.
        try {
            List<String> photos = gridAdapter.getCurrentPhotoPaths();

            // Positions outside the current directory's path list are ignored.
            if (pos >= 0 && pos < photos.size()) {
                final String imagePath = photos.get(pos);
                if (cropFragments.containsKey(imagePath)) {
                    switchToCropFragment(imagePath);
                } else {
                    presenter.cropImage(Uri.fromFile(new File(imagePath)), cropRatioX, cropRatioY);
                }
            }
        } catch (Exception ex) {

        }
    }

    // 打开照片相关的配置
    private void setupPopupWindow() {
        // Glide.with(this) ties image requests to this fragment's lifecycle. The same manager is
        // shared by the popup and grid adapters.
        glideManager = Glide.with(this);
        directories = new ArrayList<>();

        directoryAdapter = new PopupDirectoryListAdapter(glideManager, directories);

        popupWindow = new ListPopupWindow(getActivity());

        popupWindow.setWidth(ListPopupWindow.MATCH_PARENT);
        popupWindow.setHeight(ListPopupWindow.WRAP_CONTENT);

        // Anchored to the top bar, with full width, so the album list drops down below it.
        popupWindow.setAnchorView(rlTop);
        popupWindow.setAdapter(directoryAdapter);
        popupWindow.setModal(true);
        popupWindow.setDropDownGravity(Gravity.BOTTOM);

        popupWindow.setBackgroundDrawable(null);
        popupWindow.setOnItemClickListener((adapterView, view, i, l) -> onDirectoryItemClick(adapterView, view, i, l));
        popupWindow.setOnDismissListener(() -> onPopupDismissed());

        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean("SHOW_GIF", false);
        // Loading is asynchronous. Results arrive in onDirectoriesLoaded, which needs gridAdapter,
        // and that is why initPhotoGrid follows this call in initLazy.
        MediaStoreHelper.getPhotoDirs(getActivity().getSupportLoaderManager(),
                getActivity(), mediaStoreArgs,
                (dirs) -> onDirectoriesLoaded(dirs));
    }

    // 选择相册
    private void onDirectoryItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the video directory added first in onDirectoriesLoaded, so the crop frame
        // and ratio toggle are hidden for it. Every other position is a photo album and shows
        // them.
        popupWindow.dismiss();
        if (position == 0) {
            // 视频模式隐藏切换的图标icon
            fragmentView.setVisibility(View.GONE);
            imgRatio.setVisibility(View.GONE);
        } else {
            // 照片模式显示裁剪区域
            fragmentView.setVisibility(View.VISIBLE);
            imgRatio.setVisibility(View.VISIBLE);
        }
        // Every album switch lifts the suppression set for video mode, marks auto-select as
        // pending and drops the current selection before the grid changes directory.
        gridAdapter.autoSelectPending = true;
        gridAdapter.setSuppressAutoSelect(false);

        gridAdapter.clearSelection();
        // The popup position indexes the same list the popup adapter shows, so it always names the
        // tapped directory.
        PhotoDirectory directory = directories.get(position);
        tvAlbumName.setText(directory.getName());

        gridAdapter.setCurrentDirectoryIndex(position);
        gridAdapter.notifyDataSetChanged();
    }

    private void onPopupDismissed() {
        // Reverses what toggleAlbumPopup started. The arrow rotates back, and the send and back
        // buttons fade in from 0 to 1, becoming visible through the animation callbacks.
        imgArrow.startAnimation(presenter.createRotateAnimation(true));

        tvSend.startAnimation(presenter.createFadeAnimation(0.0f, 1.0f, () -> showSendButton()));

        imgBack.startAnimation(presenter.createFadeAnimation(0.0f, 1.0f, () -> showBackButton()));

    }

    private void showSendButton() {
        tvSend.setVisibility(View.VISIBLE);
    }

    private void showBackButton() {
        imgBack.setVisibility(View.VISIBLE);
    }

    private void onDirectoriesLoaded(List<PhotoDirectory> directories) {
        // The loader may deliver more than once. Once the list is filled, later deliveries are
        // ignored, so directories are never duplicated and the video directory stays at index 0.
        if (this.directories.size() > 0) {
            return;
        }

        this.directories.clear();
        this.directories.add(presenter.loadVideoDirectory());
        this.directories.addAll(directories);
        // Video mode opens on directory 0 (video), and photo mode on index 1, the first
        // media-store album. Index 1 exists only if the loader returned at least one album.
        if (isVideoMode) {
            // 视频时隐藏裁剪，仅照片时需要裁剪
            fragmentView.setVisibility(View.GONE);
            imgRatio.setVisibility(View.GONE);
            PhotoDirectory directory = this.directories.get(0);
            tvAlbumName.setText(directory.getName());
            gridAdapter.setCurrentDirectoryIndex(0);

        } else {
            gridAdapter.setCurrentDirectoryIndex(1);
        }

        gridAdapter.notifyDataSetChanged();
        directoryAdapter.notifyDataSetChanged();
    }

    /**
     * Reached through the debouncing listeners set in the view binding, one per listed id.
     */
    @OnClick({R.id.img_back, R.id.tv_send, R.id.img_ratio, R.id.ll_album})
    public void onViewClicked(View view) {
        switch (view.getId()) {

            case R.id.img_back:
                getActivity().finish();
                break;

            // Toggles between 3:4 and 1:1. It then re-crops the image shown now, and
            // showCropFragment replaces that path's fragment.
            case R.id.img_ratio:
                if (cropRatioX == 1) {
                    cropRatioX = 3;
                    cropRatioY = 4;
                    imgRatio.setImageResource(R.mipmap.photo_big);
                } else {
                    cropRatioX = 1;
                    cropRatioY = 1;
                    imgRatio.setImageResource(R.mipmap.photo_small);
                }
                if (!TextUtils.isEmpty(currentPath)) {
                    presenter.cropImage(Uri.fromFile(new File(currentPath)), cropRatioX, cropRatioY);
                }
                break;

            case R.id.ll_album:
                toggleAlbumPopup();
                break;

            case R.id.tv_send:
                cropSelectedPhotos();
                break;
        }
    }

    private void toggleAlbumPopup() {
        if (popupWindow.isShowing()) {
            popupWindow.dismiss();
        } else if (!getActivity().isFinishing()) {
            imgArrow.startAnimation(presenter.createRotateAnimation(false));
            tvSend.startAnimation(presenter.createFadeAnimation(1.0f, 0.0f, () -> hideSendButton()));
            imgBack.startAnimation(presenter.createFadeAnimation(1.0f, 0.0f, () -> hideBackButton()));
            popupWindow.show();
        }
    }

    private void hideSendButton() {
        tvSend.setVisibility(View.GONE);
    }

    private void hideBackButton() {
        imgBack.setVisibility(View.GONE);
    }

    /**
     * Builds the list in selection order and skips selected photos that have no crop fragment. For
     * example, with selected [a, b] and crops for b and c, only b's fragment goes into the batch.
     */
    protected void cropSelectedPhotos() {
        // 裁剪
        List<UCropFragment> selectCropFragments = new ArrayList<>();
        List<String> selectedPhotos = gridAdapter.getSelectedPhotos();
        for (int index = 0; index < selectedPhotos.size(); index++) {
            for (String key : cropFragments.keySet()) {
                if (key.equals(selectedPhotos.get(index))) {
                    selectCropFragments.add(cropFragments.get(key));
                }
            }
        }

        // The loading dialog is shown only when there is something to crop. The batch still runs,
        // and its callback still opens the editor, when the list is empty.
        if (selectCropFragments.size() > 0) {
            LoadingDialogHelper.show(context, false);
        }

        new ImageCropBatch(selectCropFragments, photosPath -> {
            openEditSpeech(photosPath);
        });
    }

    private void openEditSpeech(ArrayList photosPath) {
        // The dialog is dismissed before the isAdded check, so it closes even when the fragment
        // has already been detached and no activity is started.
        LoadingDialogHelper.dismissCurrent();
        if (!isAdded()) {
            return;
        }
        Intent intent = new Intent(context, EditSpeechActivity.class);
        intent.putStringArrayListExtra(PHOTOS_PATH_KEY, photosPath);
        context.startActivity(intent);
    }

    // CropContract.View2
    @Override
    public void showCropFragment(String path, UCropFragment cropFragment) {
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        if (cropFragments.containsKey(path)) {
            transaction.remove(cropFragments.get(path));
            cropFragments.remove(path);
        } else {
            // 隐藏当前fragment
            if (!TextUtils.isEmpty(currentPath)) {
                transaction.hide(cropFragments.get(currentPath));
            }
        }
        // 添加cropFragment
        transaction.add(R.id.fragment_view, cropFragment);
        transaction.show(cropFragment);
        transaction.commit();
        cropFragments.put(path, cropFragment);
        currentPath = path;
    }

    // 切换到对应照片的fragment
    public void switchToCropFragment(String path) {
        // Does nothing for the path already shown. Callers pass only paths that are keys of
        // cropFragments, and currentPath must also have a fragment to hide.
        if (currentPath.equals(path)) {
            return;
        }
        FragmentTransaction transaction = getFragmentManager().beginTransaction();
        transaction.hide(cropFragments.get(currentPath));
        transaction.show(cropFragments.get(path));
        transaction.commit();
        currentPath = path;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        if (resultCode == Activity.RESULT_OK) {
            CollectionUtils.isCollectionEmpty(data.getStringArrayListExtra("key_picture_arraylist"));
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // captureManager writes its state into the same bundle and reads it back in
        // onViewStateRestored.
        captureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewStateRestored(Bundle savedInstanceState) {
        captureManager.onRestoreInstanceState(savedInstanceState);
        super.onViewStateRestored(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // directories is null only after an earlier onDestroy has run, because the list is set to
        // null at the end of this method.
        if (directories == null) {
            return;
        }
        // 清空目录数据
        for (PhotoDirectory photoDirectory : directories) {
            photoDirectory.getPhotoPaths().clear();
            photoDirectory.getPhotos().clear();
            photoDirectory.setPhotos(null);
        }
        directories.clear();
        directories = null;
    }

    private void resumeImageLoading() {
        if (!AndroidLifecycleUtils.canLoadImage(this)) {
            return;
        }
        glideManager.resumeRequests();
    }
}
