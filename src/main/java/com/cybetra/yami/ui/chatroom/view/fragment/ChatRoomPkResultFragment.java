/*
 * Shows the result of a chat-room PK round as a full-screen dialog with a transparent background,
 * and can turn that result into a shareable image. newInstance packs the result bean into the
 * fragment arguments, and onCreateView reads it back and branches on winState. When winState is 0,
 * the user list and buttons are hidden and the SVGA plays with a start callback. Any other value
 * fills a horizontal user list, shows the winning team's text and plays with an end callback.
 * Sharing briefly swaps the button row for the bottom strip, calls captureShareBitmap and then
 * hands the bitmap to ShareManager.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.core.module.share.ShareManager;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.adater.ChatRoomPkResultAdapter;
import com.cybetra.yami.ui.chatroom.model.ChatRoomPkResultBean;
import com.cybetra.yami.ui.live.utils.SVGAPlayUtil;

/**
 * 聊天室 pk结果弹窗
 * */
public class ChatRoomPkResultFragment extends DialogFragment implements View.OnClickListener {

    private SVGAImageView svgaPk;
    private RecyclerView recyclerView;
    private LinearLayout usersLayout;
    private TextView winTeamText;
    private TextView confirmText;
    private TextView shareText;
    private LinearLayout buttonLayout;
    private RelativeLayout detailLayout;
    private LinearLayout bottomLayout;

    private ChatRoomPkResultAdapter adapter;
    /**
     * Set once in onCreateView from the arguments; its svgaUrl, winState and listUser drive
     * everything the dialog shows.
     */
    private ChatRoomPkResultBean resultBean;

    private int winState;
    /**
     * Built in onCreateView before either branch, because both branches play an animation through
     * it.
     */
    private SVGAPlayUtil svgaPlayUtil;

    /**
     * Stores the bean in arguments under "chatRoomPkResultBean", so it survives fragment
     * recreation; onCreateView reads the same key, and the two must change together.
     */
    public static ChatRoomPkResultFragment newInstance(ChatRoomPkResultBean resultBean) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("chatRoomPkResultBean", resultBean);
        ChatRoomPkResultFragment fragment = new ChatRoomPkResultFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_chatroom_pk_result, container, false);
        // The title is dropped and the window background made transparent so that only the
        // inflated layout is visible.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        getDialog().getWindow().getDecorView().setDrawingCacheEnabled(true);
        getDialog().getWindow().getDecorView().buildDrawingCache();

        svgaPk = view.findViewById(R.id.svga_pk);
        recyclerView = view.findViewById(R.id.recyclerView);
        usersLayout = view.findViewById(R.id.ll_users);
        winTeamText = view.findViewById(R.id.tv_win_team);
        confirmText = view.findViewById(R.id.tv_confirm);
        shareText = view.findViewById(R.id.tv_share);
        buttonLayout = view.findViewById(R.id.ll_button);
        detailLayout = view.findViewById(R.id.rl_detail);
        bottomLayout = view.findViewById(R.id.ll_bottom);

        confirmText.setOnClickListener(this);
        shareText.setOnClickListener(this);

        // Assumes the fragment came from newInstance; without arguments or the bean, this line or
        // the winState read after it throws.
        resultBean = (ChatRoomPkResultBean) getArguments().getSerializable("chatRoomPkResultBean");
        winState = resultBean.winState;

        svgaPlayUtil = new SVGAPlayUtil(getContext(), svgaPk);
        // A winState of 0 shows no winning team, so there are no users to list and nothing to
        // confirm or share.
        if (winState == 0) {
            usersLayout.setVisibility(View.GONE);
            buttonLayout.setVisibility(View.GONE);
            playWithStartCallback(resultBean.svgaUrl);
        } else {
            buttonLayout.setVisibility(View.VISIBLE);
            usersLayout.setVisibility(View.VISIBLE);

            adapter = new ChatRoomPkResultAdapter(getContext());
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setAdapter(adapter);
            adapter.setNewData(resultBean.listUser);
            // A winState of 1 means red; any other non-zero value, for example 2, falls to the
            // blue text.
            winTeamText.setText(winState == 1 ? "— 恭喜红队获得胜利 —" : "— 恭喜蓝队获得胜利 —");
            playWithEndCallback(resultBean.svgaUrl);
        }

        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        window.setAttributes(params);
        // The dialog fills the screen, and the share image is sized from the screen width as well.
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_confirm:
                // Allowing state loss keeps the dismiss from throwing if the click arrives after
                // the host has saved its state.
                dismissAllowingStateLoss();
                break;
            case R.id.tv_share:
                // The buttons are hidden and the bottom strip shown only for the capture and
                // restored right after, so the image carries the strip instead of the buttons; the
                // capture has to sit between these swaps.
                buttonLayout.setVisibility(View.INVISIBLE);
                bottomLayout.setVisibility(View.VISIBLE);
                Bitmap shareBitmap = captureShareBitmap();
                buttonLayout.setVisibility(View.VISIBLE);
                bottomLayout.setVisibility(View.GONE);
                ShareManager.shareBitmap(getActivity(), "分享至", shareBitmap);
                break;
        }
    }

    private void playWithStartCallback(String url) {
        // The callback is installed before playSvga so it is attached when this url is set.
        svgaPlayUtil.setCallback(new PkSvgaStartCallback(this));
        playSvga(url);
    }

    private void playWithEndCallback(String url) {
        svgaPlayUtil.setCallback(new PkSvgaEndCallback(this));
        playSvga(url);
    }

    private void playSvga(String url) {
        svgaPlayUtil.setUrl(url);
    }

    /**
     * 截取分享图
     */
    public Bitmap captureShareBitmap() {
        // The image is portrait 9:16 at screen width; for example, a width of 1080 gives a height
        // of 1920, with the float result truncated to an int.
        int width = DensityUtils.getScreenWidth(getContext());
        int height = (int) (width * 16f / 9f);
        //获取资源图片
        Bitmap originBitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.share_bk);

        //处理缩放
        Bitmap shareBackGround = scaleBitmap(originBitmap, width, height);

        // Each view is snapshotted by enabling its drawing cache, copying the cache into its own
        // bitmap and then disabling caching again.
        detailLayout.setDrawingCacheEnabled(true);
        Bitmap detailBitmap = Bitmap.createBitmap(detailLayout.getDrawingCache());
        detailLayout.setDrawingCacheEnabled(false);

        bottomLayout.setDrawingCacheEnabled(true);
        Bitmap bottomBitmap = Bitmap.createBitmap(bottomLayout.getDrawingCache());
        bottomLayout.setDrawingCacheEnabled(false);

        svgaPk.setDrawingCacheEnabled(true);
        Bitmap svgaBitmap = Bitmap.createBitmap(svgaPk.getDrawingCache());
        svgaPk.setDrawingCacheEnabled(false);

        //开始合并
        Bitmap sharedBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(sharedBitmap);
        // Later draws land on top: first the scaled background, then the animation frame and the
        // detail block at the origin, and last the bottom strip.
        canvas.drawBitmap(shareBackGround, 0, 0, null);

        canvas.drawBitmap(svgaBitmap, 0, 0, null);
        canvas.drawBitmap(detailBitmap, 0, 0, null);
        // The bottom strip sits 12dp from the left and 60dp above the bottom; for example, at
        // density 3 with a height of 1920 it is drawn at (36, 1740).
        canvas.drawBitmap(bottomBitmap, DensityUtils.dp2px(12), height - DensityUtils.dp2px(60), null);

        canvas.save();
        canvas.restore();

        return sharedBitmap;
    }

    /**
     * 调整bitmap尺寸
     */
    public Bitmap scaleBitmap(Bitmap originalBitmap, int newWidth, int newHeight) {
        int width = originalBitmap.getWidth();
        int height = originalBitmap.getHeight();
        Matrix matrix = new Matrix();
        // The float casts avoid integer division. Scaling 720x1280 to 1080x1920 gives factors of
        // 1.5 and 1.5, whereas 1080/720 in ints would be 1. The two axes scale independently, so
        // the aspect ratio follows the target size.
        matrix.postScale(((float) newWidth) / width, ((float) newHeight) / height);
        // The last argument turns on filtering, which smooths the scaled pixels.
        return Bitmap.createBitmap(originalBitmap, 0, 0, width, height, matrix, true);
    }
}
