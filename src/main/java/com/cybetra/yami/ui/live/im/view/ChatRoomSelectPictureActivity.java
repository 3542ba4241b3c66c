/*
 * Shows the device's photo albums as a four-column grid where the user picks pictures for a chat
 * room, then passes them on as Image objects. initView reads the pick limit, builds the album
 * popup and starts the media-store load, and then builds the grid adapter. onAlbumsLoaded fills
 * the shared directory list once and points the grid at directory 0. Picks flow from the adapter's
 * check listener into selectedPhotos, which drives the send button, the preview counter, the
 * preview screen and the send event. Choosing another album in the popup clears the picks, and
 * showing or dismissing the popup fades the back, send and arrow views out or in.
 */
package com.cybetra.yami.ui.live.im.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.appcompat.widget.ListPopupWindow;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.garrolia.pick.core.json.CollectionUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.live.im.adapter.PricutreGridAdapter;
import com.cybetra.yami.ui.msg.bean.Image;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

import java.util.ArrayList;
import java.util.List;

import me.iwf.photopicker.adapter.PopupDirectoryListAdapter;
import me.iwf.photopicker.entity.Photo;
import me.iwf.photopicker.entity.PhotoDirectory;
import me.iwf.photopicker.event.OnItemCheckListener;
import me.iwf.photopicker.utils.ImageCaptureManager;
import me.iwf.photopicker.utils.MediaStoreHelper;

/**
 * Function: 相册
 */

public class ChatRoomSelectPictureActivity extends BaseActivity {

    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_album_name)
    TextView tvAlbumName;
    @BindView(R.id.img_arrow)
    ImageView imgArrow;
    @BindView(R.id.ll_album)
    LinearLayout llAlbum;
    @BindView(R.id.rl_top)
    RelativeLayout rlTop;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.tv_select_number)
    TextView tvSelectNumber;
    /**
     * Created in initView; in this class only its instance state is saved.
     */
    private ImageCaptureManager imageCaptureManager;
    private PopupDirectoryListAdapter popupDirectoryAdapter;
    private PricutreGridAdapter pictureGridAdapter;
    /**
     * Directory list given to both the popup adapter and the grid adapter; filled in place by
     * onAlbumsLoaded, then emptied and set to null in onDestroy.
     */
    private List<PhotoDirectory> photoDirectories;
    /**
     * Paths currently picked; rebuilt from the grid adapter on each check and emptied when the
     * album changes.
     */
    private ArrayList<String> selectedPhotos;
    private ArrayList<String> photoPaths;
    private RequestManager glideRequestManager;
    private ListPopupWindow albumPopupWindow;
    /**
     * Upper bound on picks, taken from the selectNum extra; it is 1 when the extra is absent.
     */
    private int maxSelectNum;

    @Override
    public void initView() {
        maxSelectNum = getIntent().getIntExtra("selectNum", 1);
        selectedPhotos = new ArrayList<>();
        imageCaptureManager = new ImageCaptureManager(this);
        // initAlbums must run first, because it creates glideRequestManager and photoDirectories,
        // and setupRecyclerView passes both to the grid adapter.
        initAlbums();
        setupRecyclerView();
    }

    @Override
    public void initListener() {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void setupRecyclerView(){
        photoPaths = new ArrayList<>();
        pictureGridAdapter = new PricutreGridAdapter(this, glideRequestManager, photoDirectories, photoPaths, 4, maxSelectNum);
        pictureGridAdapter.setShowCamera(false);
        pictureGridAdapter.setPreviewEnabled(true);
        // Four equal columns; the gap strategy lets the layout manager move items between spans to
        // close gaps.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(4, StaggeredGridLayoutManager.VERTICAL);
        layoutManager.setGapStrategy(StaggeredGridLayoutManager.GAP_HANDLING_MOVE_ITEMS_BETWEEN_SPANS);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(pictureGridAdapter);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
        pictureGridAdapter.setOnPhotoClickListener((v, position, showCamera) -> onPhotoClick(v, position, showCamera));
        pictureGridAdapter.setOnItemCheckListener(new OnItemCheckListener() {
            @Override
            public boolean onItemCheck(int position, Photo photo, int selectedItemCount) {
                // The adapter reports the new total: for example, 3 enables send and shows "预览
                // (3)", while 0 disables send and hides the counter.
                tvSend.setEnabled(selectedItemCount > 0);
                // The list is copied in full rather than updated item by item, so it always
                // matches the adapter's selection.
                selectedPhotos.clear();
                selectedPhotos.addAll(pictureGridAdapter.getSelectedPhotos());
                tvSelectNumber.setText("预览 ("+selectedItemCount+")");
                if(selectedItemCount <= 0){
                    tvSelectNumber.setVisibility(View.GONE);
                }else{
                    tvSelectNumber.setVisibility(View.VISIBLE);
                }
                return true;
            }
        });
    }

    private void onPhotoClick(View v, int position, boolean showCamera) {
        List<String> photos = pictureGridAdapter.getCurrentPhotoPaths();
        String photoPath = photos.get(position);
    }

    private void initAlbums() {
        glideRequestManager = Glide.with(context);
        photoDirectories = new ArrayList<>();
        popupDirectoryAdapter = new PopupDirectoryListAdapter(glideRequestManager, photoDirectories);

        // Popup Window, 展示文件夹列表
        albumPopupWindow = new ListPopupWindow(this);
        albumPopupWindow.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        albumPopupWindow.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        // The popup drops down under the top bar at full width; a null background draws no frame
        // around the list.
        albumPopupWindow.setAnchorView(rlTop);
        albumPopupWindow.setAdapter(popupDirectoryAdapter);
        albumPopupWindow.setModal(true);
        albumPopupWindow.setDropDownGravity(Gravity.BOTTOM);
        albumPopupWindow.setBackgroundDrawable(null);
        albumPopupWindow.setOnItemClickListener((parent, view, position, id) ->onAlbumItemClick(parent, view, position, id));
        // The popup is modal, so it closes on an item tap or an outside touch. Either way this
        // brings back the arrow, send and back views that toggleAlbumPopup faded out.
        albumPopupWindow.setOnDismissListener(()->showToolbar());

        // 相册
        Bundle mediaStoreArgs = new Bundle();
        mediaStoreArgs.putBoolean("SHOW_GIF", false);
        // Loads image directories through the loader manager with SHOW_GIF off; the result arrives
        // in onAlbumsLoaded.
        MediaStoreHelper.getPhotoDirs(getSupportLoaderManager(), this, mediaStoreArgs,
                directories -> onAlbumsLoaded(directories));
    }

    private void onAlbumItemClick(AdapterView<?> parent, View view, int position, long id) {
        albumPopupWindow.dismiss();
        // Picks from the old album cannot carry over, so the selection, the stored paths, the send
        // button and the counter are all reset before the grid switches.
        pictureGridAdapter.initialClickPending = true;
        pictureGridAdapter.clearSelection();
        selectedPhotos.clear();
        tvSend.setEnabled(false);
        tvSelectNumber.setText("预览 (0)");
        tvSelectNumber.setVisibility(View.GONE);

        // A popup row position is also an index into photoDirectories, because the popup adapter
        // was built on that same list.
        PhotoDirectory directory = photoDirectories.get(position);
        tvAlbumName.setText(directory.getName());
        pictureGridAdapter.setCurrentDirectoryIndex(position);
        pictureGridAdapter.notifyDataSetChanged();
    }

    private void showToolbar() {
        imgArrow.startAnimation(createArrowAnimation(true));
        tvSend.startAnimation(createAlphaAnimation(0,1,()->showSendButton()));
        imgBack.startAnimation(createAlphaAnimation(0,1,()->showBackButton()));
    }

    private void showSendButton() {
        tvSend.setVisibility(View.VISIBLE);
    }
    private void showBackButton() {
        imgBack.setVisibility(View.VISIBLE);
    }

    private void onAlbumsLoaded(List<PhotoDirectory> directories) {
        // A result is accepted only while the list is still empty, so later reloads are ignored
        // once albums are shown; the list is filled in place and both adapters are notified, with
        // the grid on directory 0.
        if (photoDirectories.size() <= 0){
            photoDirectories.clear();
            photoDirectories.addAll(directories);
            pictureGridAdapter.setCurrentDirectoryIndex(0);
            pictureGridAdapter.notifyDataSetChanged();
            popupDirectoryAdapter.notifyDataSetChanged();
        }
    }

    @OnClick({R.id.img_back, R.id.ll_album, R.id.tv_send, R.id.tv_select_number})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.ll_album:
                toggleAlbumPopup();
                break;
            case R.id.tv_send: // 点击 发送
                // Wraps each picked path in an Image, posts the list under the
                // CHAT_ROOM_ANCHOR_SEND_IMG key and then closes this screen.
                List<Image> images = new ArrayList<>();
                for(String path:selectedPhotos){
                    Image image = new Image();
                    image.setPath(path);
                    images.add(image);
                }
                EventBusUtils.postObjectEvent("CHAT_ROOM_ANCHOR_SEND_IMG",images);
                finish();
                break;
            case R.id.tv_select_number: //    点击预览
                // Opens the preview on the picked paths, starting at the first one.
                ChatRoomPreviewImageActivity.start(context,selectedPhotos,0,true);
                break;
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Another screen can close this one by relaunching it with the finish extra set to true.
        if(intent.getBooleanExtra("finish",false)){
            finish();
        }
    }

    private void toggleAlbumPopup() {
        // Tapping the album bar while the popup is open closes it, and the dismiss listener then
        // restores the toolbar.
        if (albumPopupWindow.isShowing()) {
            albumPopupWindow.dismiss();
        } else if (!isFinishing()) {
            // Each view fades out first and becomes GONE only when its fade ends.
            imgArrow.startAnimation(createArrowAnimation(false));
            tvSend.startAnimation(createAlphaAnimation(1, 0,()->hideSendButton()));
            imgBack.startAnimation(createAlphaAnimation(1, 0,()->hideBackButton()));
            albumPopupWindow.show();
        }
    }
    private void hideSendButton() {
        tvSend.setVisibility(View.GONE);
    }
    private void hideBackButton() {
        imgBack.setVisibility(View.GONE);
    }

    /**
     * The selectNum extra becomes maxSelectNum in initView.
     */
    public static void launch(Context context, int selectNum) {
        Intent intent = new Intent(context, ChatRoomSelectPictureActivity.class);
        intent.putExtra("selectNum", selectNum);
        context.startActivity(intent);
    }

    /**
     * Turns the arrow half a turn about its centre in 200 ms: true goes from 180 to 0 degrees and
     * false from 0 to 180; fill-after keeps the final angle, so the arrow stays flipped while the
     * popup is open.
     */
    public RotateAnimation createArrowAnimation(boolean isUp){
        RotateAnimation rotateAnimation = null;
        if(isUp){
            rotateAnimation = new RotateAnimation(180, 0, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
        }else{
            rotateAnimation = new RotateAnimation(0, 180, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
            rotateAnimation.setDuration(200);
            rotateAnimation.setFillAfter(true);
        }
        return rotateAnimation;
    }
    /**
     * Fades over 200 ms and runs once, since the repeat count is zero; fill-after holds the end
     * alpha. The callback fires in onAnimationEnd, so a visibility change waits for the fade, for
     * example alpha 1 to 0 and then GONE.
     */
    public AlphaAnimation createAlphaAnimation(float fromAlpha,float toAlpha, UploadCallbacks.Callback2 callback2){
        AlphaAnimation alphaAnimation = new AlphaAnimation(fromAlpha,toAlpha);
        alphaAnimation.setDuration(200);
        alphaAnimation.setFillAfter(true);
        alphaAnimation.setFillBefore(true);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(0);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                callback2.callback();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        return alphaAnimation;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_OK) {
            List<String> selectPicList = data.getStringArrayListExtra("key_picture_arraylist");
            CollectionUtils.isCollectionEmpty(selectPicList);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        // The capture manager writes its state into the same bundle before the base class saves.
        imageCaptureManager.onSaveInstanceState(outState);
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // photoDirectories is null only after this cleanup has run, so a second call returns
        // early.
        if(photoDirectories == null) return;
        // Empties each directory's path and photo lists and drops its photo list, then empties and
        // drops the shared list.
        for(PhotoDirectory photoDirectory:photoDirectories){
            photoDirectory.getPhotoPaths().clear();
            photoDirectory.getPhotos().clear();
            photoDirectory.setPhotos(null);
        }
        photoDirectories.clear(); photoDirectories = null;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_chat_room_select_picture;
    }
}
