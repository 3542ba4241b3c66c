/*
 * Full-screen pager that previews chat room images from a list of paths, with a "current/total"
 * indicator and an optional send button. start wraps each path in an Image and passes the list,
 * the starting index and the send flag in the intent, and initView reads them back. Send posts the
 * whole image list on the event bus, opens ChatRoomSelectPictureActivity with a finish flag and
 * closes this screen.
 */
package com.cybetra.yami.ui.live.im.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Parcelable;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.msg.adapter.PreviewImagePagerAdapter;
import com.cybetra.yami.ui.msg.bean.Image;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天室预览图片
 */
public class ChatRoomPreviewImageActivity extends BaseActivity implements ViewPager.OnPageChangeListener {


    /**
     * A null or empty path list returns without opening anything. The send flag decides whether
     * the send bar is shown.
     */
    public static void start(Context context, List<String> paths, int position, boolean showSend) {
        if (paths == null || paths.size() == 0) {
            return;
        }
        Intent intent = new Intent(context, ChatRoomPreviewImageActivity.class);
        List<Image> images = new ArrayList<>();
        for (String path : paths) {
            Image image = new Image();
            image.setPath(path);
            images.add(image);
        }
        intent.putExtra("preview_image_position", position);
        intent.putExtra("PREVIEW_IMAGE_SEND", showSend);
        intent.putParcelableArrayListExtra("preview_image_data", (ArrayList<? extends Parcelable>) images);
        context.startActivity(intent);
    }

    @BindView(R.id.preview_image_vp_content)
    ViewPager mViewPager;
    @BindView(R.id.preview_image_tv_indicator)
    TextView mTextView;
    @BindView(R.id.img_back)
    ImageView imgBack;
    @BindView(R.id.tv_send)
    TextView tvSend;
    @BindView(R.id.rl_send)
    RelativeLayout rlSend;
    private ArrayList<Image> previewImages;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills the @BindView fields and connects the @OnClick handler through
        // ChatRoomPreviewImageActivity_ViewBinding.
        ButterKnife.bind(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.chat_room_activity_preview_image;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        // The send bar is hidden unless the caller asked for it.
        boolean isSend = intent.getBooleanExtra("PREVIEW_IMAGE_SEND", false);
        rlSend.setVisibility(isSend ? View.VISIBLE : View.GONE);
        previewImages = intent.getParcelableArrayListExtra("preview_image_data");
        int position = intent.getIntExtra("preview_image_position", 0);
        // A missing list becomes an empty one so that the adapter and the indicator still have a
        // list to read.
        if (previewImages == null) {
            previewImages = new ArrayList<>();
        }
        PreviewImagePagerAdapter previewImagePagerAdapter = new PreviewImagePagerAdapter(this, previewImages);
        mViewPager.setAdapter(previewImagePagerAdapter);
        mViewPager.addOnPageChangeListener(this);
        mViewPager.setCurrentItem(position);
        // For any other position, setCurrentItem changes the page and onPageSelected sets the
        // indicator. At 0 the page does not change, so the text is set here.
        if (position == 0) {
            updatePageIndicator(position);
        }
        setStatusBarPlaceColor(Color.parseColor("#80000000"));
    }

    @Override
    public void initListener() {

    }

    @OnClick({ R.id.img_back, R.id.tv_send})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.img_back:
                finish();
                break;
            case R.id.tv_send:
                // The full list is posted, not only the page on screen. The finish extra goes to
                // the picture selector before this screen closes.
                EventBusUtils.postObjectEvent("CHAT_ROOM_ANCHOR_SEND_IMG", previewImages);
                Intent intent = new Intent(this, ChatRoomSelectPictureActivity.class);
                intent.putExtra("finish", true);
                startActivity(intent);
                finish();
                break;
            default:
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {
        updatePageIndicator(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    private void updatePageIndicator(int position) {
        // Pages are shown one-based, so position 2 of 5 images reads "3/5".
        mTextView.setText(position + 1 + "/" + previewImages.size());
    }
}
