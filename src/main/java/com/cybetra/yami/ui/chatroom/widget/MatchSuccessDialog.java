/*
 * Full-screen dialog that plays one SVGA animation per match result and then closes. newInstance
 * packs the result bean and user id into arguments, handleArguments reads them back, and initView
 * builds an iterator over the match list before calling playSvgaAnimation. Each run consumes the
 * next match, picks an animation and colour set from its love value, binds the texts and
 * portraits, and fades the overlay in once loading starts. The finish callback either replays for
 * the next match or sets matchFinished and dismisses. The save button captures the root layout as
 * a JPEG and opens a share dialog.
 */
package com.cybetra.yami.ui.chatroom.widget;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Bundle;
import android.os.Handler;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGAImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseDialogFragment;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.live.im.messagebean.MessageUserMateBean;
import com.cybetra.yami.ui.live.utils.VoiceGiftLoader;
import com.cybetra.yami.ui.live.widget.ScreenShareDialog;
import com.cybetra.yami.ui.live.widget.StrokeTextView;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;

public class MatchSuccessDialog extends BaseDialogFragment {
    /**
     * Stage codes that playSvgaAnimation writes into each MatchInfo and applyStageColors reads
     * back.
     */
    public static final String STAGE_LOW = "1";
    public static final String STAGE_MIDDLE = "2";
    public static final String STAGE_HIGH = "3";
    /**
     * Love value thresholds, both inclusive: a value of exactly 100000 is low and exactly 300000
     * is middle.
     */
    private static final long LOW_LOVE_VALUE = 100000;
    private static final long HIGH_LOVE_VALUE = 300000;
    @BindView(R.id.ll_rootview)
    ConstraintLayout mLayoutRoot;
    @BindView(R.id.image_chat_finish)
    SVGAImageView mSVGAImageView;
    @BindView(R.id.layout_user)
    LinearLayout mlayoutUser;
    @BindView(R.id.text_love_number)
    TextView mTextLoveNumber;
    @BindView(R.id.layout_bottom)
    LinearLayout mLayoutBottom;
    @BindView(R.id.text_save)
    TextView mTextSave;
    @BindView(R.id.portrait_left)
    RadiusImageView mPortraitLeft;
    @BindView(R.id.text_name_left)
    TextView mTextNameLeft;
    @BindView(R.id.layout_left)
    LinearLayout mLayoutLeft;
    @BindView(R.id.portrait_right)
    RadiusImageView mPortraitRight;
    @BindView(R.id.text_name_right)
    TextView mTextNameRight;
    @BindView(R.id.text_time)
    StrokeTextView mTextTime;
    @BindView(R.id.text_tips)
    StrokeTextView mTextTips;
    private MessageUserMateBean userBean;
    private String userId;

    /**
     * Set once the iterator runs out. The share dialog's dismiss handler reads it to decide
     * whether to close this dialog or bring back the save button.
     */
    public boolean matchFinished = false;
    /**
     * File name and full-path templates used by createImagePath.
     */
    private static final String IMAGE_NAME_FORMAT = "Image%s.jpg";
    private static final String PATH_FORMAT = "%s/%s";
    /**
     * Shared across the recursive playSvgaAnimation calls. It stays null when the bean has no
     * matches, which selects the fail animation.
     */
    Iterator<MessageUserMateBean.MatchInfo> matchIterator;

    /**
     * Arguments travel in a Bundle, so the bean must be Serializable. The bean and userId keys
     * must match those read in handleArguments.
     */
    public static MatchSuccessDialog newInstance(MessageUserMateBean resultBean, String userId) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("bean", resultBean);
        bundle.putString("userId", userId);
        MatchSuccessDialog dialog = new MatchSuccessDialog();
        dialog.setArguments(bundle);
        return dialog;
    }

    @Override
    protected void initData() {

    }

    @Override
    public void handleArguments(Bundle arguments) {
        super.handleArguments(arguments);
        userBean = (MessageUserMateBean) arguments.getSerializable("bean");
        userId = arguments.getString("userId");
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_show_match_success;
    }

    @Override
    public void onStart() {
        super.onStart();
        // MATCH_PARENT for both sides. Not cancelable, so the dialog ends only through the
        // animation callback or the share flow.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        getDialog().setCancelable(false);
        getDialog().setCanceledOnTouchOutside(false);
    }

    @Override
    protected void initView(View view) {
        // Either argument may be absent. Without a result bean there is nothing to show, so the
        // dialog closes before any view work.
        if (userBean == null) {
            dismiss();
            return;
        }
        // An empty list is treated like a missing one: the iterator stays null and the fail
        // animation plays.
        if (userBean.matchList != null && !userBean.matchList.isEmpty()) {
            matchIterator = userBean.matchList.iterator();
        }

        playSvgaAnimation();
    }


    public void playSvgaAnimation() {
        // Keeps the final frame on screen after playback stops instead of clearing the view.
        mSVGAImageView.setClearsAfterStop(false);
        mSVGAImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                try {
                    // Show the next match if any, otherwise close the dialog
                    if (matchIterator != null && matchIterator.hasNext()) {
                        // The overlay is hidden before replaying so that showEntranceAnimations
                        // can fade it in again for the next match.
                        hideView(mlayoutUser);
                        hideView(mTextLoveNumber);
                        hideView(mLayoutBottom);
                        playSvgaAnimation();
                    } else {
                        // Set before dismissing, so a share dialog that is still open sees that no
                        // more matches remain.
                        matchFinished = true;
                        dismissAllowingStateLoss();
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onRepeat() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });

        // Every run creates a new loader and a new save-click listener, and it also replaces the
        // SVGA callback set above.
        VoiceGiftLoader voiceGiftLoader = new VoiceGiftLoader(getActivity(), mSVGAImageView);

        // Default URL, kept when the match has no love value. Only the missing-iterator case
        // switches to the fail animation.
        String url = "http://image.media.example/svg/HandInHandLower.svga";
        if(matchIterator==null){
            url = "http://image.media.example/svg/HandInHandFail.svga";
        }else{


            // Consumes one match per run. onFinished checks hasNext to decide whether another run
            // follows.
            MessageUserMateBean.MatchInfo matchInfo = matchIterator.next();
            if (!TextUtils.isEmpty(matchInfo.loveValue)) {
                // loveValue must be a decimal integer string, since Long.valueOf throws
                // NumberFormatException otherwise. Example: 250000 is above 100000 and at most
                // 300000, so the middle animation plays and stage becomes STAGE_MIDDLE.
                Long loveValue = Long.valueOf(matchInfo.loveValue);
                if (loveValue <= LOW_LOVE_VALUE) {
                    url = "http://image.media.example/svg/HandInHandLower.svga";
                    matchInfo.stage = STAGE_LOW;
                } else {
                    if (loveValue <= HIGH_LOVE_VALUE) {
                        url = "http://image.media.example/svg/HandInHandMiddle.svga";
                        matchInfo.stage = STAGE_MIDDLE;
                    } else {
                        url = "http://image.media.example/svg/HandInHandHight.svga";
                        matchInfo.stage = STAGE_HIGH;
                    }
                }
            }

            // Binding happens before the animation loads, so the texts are in place when the
            // overlay fades in. With an empty love value, the stage keeps whatever the bean
            // already held.
            bindMatchInfo(matchInfo);
            applyStageColors(matchInfo.stage);
        }



        // The start of loading triggers the delayed fade-ins of the overlay.
        voiceGiftLoader.setListener(new VoiceGiftLoader.GiftLoadListener() {
            @Override
            public void onStart() {
                showEntranceAnimations();
            }

            @Override
            public void onFinished() {

            }
        });
        voiceGiftLoader.load(url);
        // The button is hidden before capture so it does not appear in the saved image. The share
        // dialog's dismiss handler shows it again.
        mTextSave.setOnClickListener(v -> {
            mTextSave.setVisibility(View.GONE);
            shareViewAsImage(mLayoutRoot, null);
        });
    }


    /**
     * Any stage other than low or middle, including null, falls through to the high colour set.
     */
    private void applyStageColors(String stage) {
        if (STAGE_LOW.equals(stage)) {
            mTextNameLeft.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            mTextNameRight.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            mTextSave.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_361d59));
            mTextSave.setBackgroundResource(R.drawable.bg_match_success_share);
        } else if (STAGE_MIDDLE.equals(stage)) {
            mTextNameLeft.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_FF5783));
            mTextNameRight.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_FF5783));
            mTextSave.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            mTextSave.setBackgroundResource(R.drawable.bg_match_success_share_second);
        } else {
            mTextNameLeft.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_CF4AFF));
            mTextNameRight.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.color_CF4AFF));
            mTextSave.setTextColor(ContextCompat.getColor(App.getInstance(), R.color.white));
            mTextSave.setBackgroundResource(R.drawable.bg_match_success_share_second);
        }
    }

    /**
     * The left side shows the male fields and the right side the female fields. Each portrait uses
     * the matching bundled man or woman icon for both drawable arguments.
     */
    private void bindMatchInfo(MessageUserMateBean.MatchInfo resultBean) {
        mTextLoveNumber.setText(resultBean.loveValue);
        mTextTime.setText(resultBean.date);
        mTextTips.setText(resultBean.content);

        mTextNameLeft.setText(resultBean.maleNickName);
        ImageLoader.loadImageWithSize(mPortraitLeft, resultBean.maleHeadPortraitUrl, R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);

        mTextNameRight.setText(resultBean.femaleNickName);
        ImageLoader.loadImageWithSize(mPortraitRight, resultBean.femaleHeadPortraitUrl, R.mipmap.icon_woman_nopadding, R.mipmap.icon_woman_nopadding);
    }

    public void shareViewAsImage(View view, String imagePath) {
        if (view == null) {
            return;
        }
        // The view must already be laid out with a non-zero size, because Bitmap.createBitmap
        // rejects a zero width or height. ARGB_8888 uses four bytes per pixel, so a 1080x1920
        // layout takes about 8.3 MB.
        Bitmap returnedBitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(returnedBitmap);
        // Lays the view out at the origin with its current size so that draw renders it from the
        // bitmap's top-left corner.
        view.layout(0, 0, view.getWidth(), view.getHeight());
        view.draw(canvas);
        // An empty path gets a fresh timestamped file; the save button passes null.
        if (TextUtils.isEmpty(imagePath)) {
            imagePath = createImagePath();
        }
        // A failed save is only logged. The share dialog still opens with the in-memory bitmap and
        // the path.
        try {
            saveBitmap(returnedBitmap, imagePath);
        } catch (IOException e) {
            e.printStackTrace();
        }
        ScreenShareDialog shareDialog = new ScreenShareDialog(getActivity());
        // The getActivity check skips the handler once this dialog is no longer attached to an
        // activity.
        shareDialog.setOnDismiss((dialog) -> {
            if (getActivity() != null) {

                if (matchFinished) {
                    dismiss();
                } else {
                    mTextSave.setVisibility(View.VISIBLE);
                }

            }
        });
        shareDialog.bindShareData(null, returnedBitmap, userId, imagePath);

    }

    /**
     * The file name is Image followed by a yyyy-MM-dd-HH-mm-ss timestamp and .jpg. It goes in the
     * external cache directory when one exists, otherwise in the internal cache. Two captures
     * within the same second get the same path, and the existing file is reused.
     */
    public String createImagePath() {
        long dateTaken = System.currentTimeMillis();
        String filename = String.format(IMAGE_NAME_FORMAT,
                new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss").format(new Date(dateTaken)));
        String filepath = context.getCacheDir().getAbsolutePath();
        String path = String.format(PATH_FORMAT, context.getExternalCacheDir() != null ? context.getExternalCacheDir().getAbsolutePath() : filepath, filename);
        File file = new File(path);
        if (!file.exists()) {
            try {
                // Creates an empty file at the path. A failure is only logged, and the path is
                // still returned.
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return path;
    }

    /**
     * Compresses to JPEG at quality 70 in memory, then writes the bytes in one call. The finally
     * block closes the file even if the write fails. An IOException from opening or writing
     * reaches the caller.
     */
    public static void saveBitmap(Bitmap bitmap, String path) throws IOException {

        ByteArrayOutputStream bos = new ByteArrayOutputStream();
        // 将Bitmap压缩成字节数组输出流
        bitmap.compress(Bitmap.CompressFormat.JPEG, 70, bos);
        // 将字节数组写入到图片文件中
        FileOutputStream fos = new FileOutputStream(path);
        try {
            fos.write(bos.toByteArray());
            fos.flush();
        } finally {
            fos.close();
        }
    }

    /**
     * Staggered fade-ins: the user row and love number run from 1500 to 2500 ms after loading
     * starts, and the bottom bar from 1600 to 2600 ms.
     */
    private void showEntranceAnimations() {
        fadeInView(mlayoutUser, 1000, 1500);
        fadeInView(mTextLoveNumber, 1000, 1500);
        fadeInView(mLayoutBottom, 1000, 1600);
    }

    /**
     * Does nothing for a null view. Otherwise the view is made visible when the animator starts,
     * so a view hidden with GONE reappears at alpha 0 and then fades in.
     */
    public void fadeInView(View view, long duration, long delay) {
        if (view == null) {
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f);
        animator.setDuration(duration);
        animator.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                view.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // The no-argument Handler binds to the calling thread's looper, so this must run on a
        // thread that has one, such as the main thread.
        new Handler().postDelayed(animator::start, delay);
    }

    /**
     * Uses GONE rather than INVISIBLE, so hidden views also give up their layout space until
     * fadeInView shows them again.
     */
    public void hideView(View view) {
        if (view == null) {
            return;
        }
        view.setVisibility(View.GONE);
    }

    public interface OnFinishListener {
        void onFinish();
    }
}
