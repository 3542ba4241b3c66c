/*
 * Shows a chat emoji as a static cover image that a one-shot SVGA animation replaces while it
 * plays. setData sizes both image views, loads the cover and then picks a source for the
 * animation: a local cache file through playLocalSvga, or the network through playRemoteSvga. Both
 * paths look in the shared SvgaCache singleton first. On a miss they decode, store the result and
 * hand it to playSvgaItem, which plays one loop, hides the cover and brings the cover back from
 * headPortraitUrl when the loop completes. setData must run first so that headPortraitUrl is set
 * for that restore.
 */
package com.quatatec.lib_component_common.widget;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.quatatec.lib_component_common.R;
import com.quatatec.lib_component_common.image.CacheFileUtils;
import com.cybetra.yami.common.utils.DensityUtils;
import com.quatatec.lib_component_common.utils.IdentityTextUtils;
import com.quatatec.lib_component_common.image.ImageLoader;
import com.quatatec.lib_component_common.image.SvgaCache;
import com.quatatec.lib_component_common.im.MessageCardImgBean;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

/**
 * 聊天加载里面的emoji 显示的View 封面 + svga (svga 不显示显示封面)
 */
public class SvgaEmojiView extends RelativeLayout {

    SVGAImageView svgaImageView;
    ImageView cardImageView;
    RelativeLayout contentLayout;

    /**
     * Created lazily by whichever play method runs first, then reused for every later decode in
     * this view.
     */
    private SVGAParser svgaParser;
    SvgaCache svgaCache = null;

    /**
     * Set only in setData and read again when a loop completes, so the cover that comes back is
     * always the one from the latest setData.
     */
    String headPortraitUrl = null;//新静态图
    MessageCardImgBean messageCardImg = null;
    int duration = 0;//动态播放时长

    private Context context;

    public SvgaEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        LayoutInflater mInflater;
        mInflater = LayoutInflater.from(context);
        View view = mInflater.inflate(R.layout.view_svge_emoji, this);
        svgaImageView = view.findViewById(R.id.svg);
        cardImageView = view.findViewById(R.id.img_card);
        contentLayout = view.findViewById(R.id.rl_content);
        // A process-wide singleton, so animations decoded by one emoji view are reused by every
        // other instance.
        svgaCache = SvgaCache.getInstance();
    }

    public void showCover(String iconUrl) {
        cardImageView.setVisibility(View.VISIBLE);
        ImageLoader.load(cardImageView, iconUrl,0,0);
    }

    /**
     * 本地的svga播放
     *
     * @param path 本地 svga文件的路径
     */
    public void playLocalSvga(String path) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }

        // Looked up by the raw file path here, while the remote path looks up by the formatted
        // URL.
        SVGAVideoEntity videoItem = svgaCache.get(path);
        if (videoItem != null) {
            Log.d("TAG", "decodeFromInputStream: 内存");
            playSvgaItem(videoItem);
        } else {
            // A missing or unreadable file makes FileInputStream throw; the exception is
            // swallowed, nothing plays and the cover loaded by setData stays visible.
            try {
                File file = new File(path);
                FileInputStream inputStream = new FileInputStream(file);
                svgaParser.decodeFromInputStream(inputStream, file.getName(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        //被开启了内存缓存
                        svgaCache.put(videoItem,false);
                        // The parser callback arrives asynchronously, so playback starts only
                        // after decoding has finished.
                        playSvgaItem(videoItem);
                    }

                    @Override
                    public void onError() {
                        //播放异常
                    }
                }, true);
            } catch (Exception e) {

            }
        }
    }

    /**
     * 网络的svga播放
     *
     * @param url svga网络地址
     */
    public void playRemoteSvga(String url) {
        if (svgaParser == null) {
            svgaParser = new SVGAParser(context);
        }

        // The URL is normalised here too, so direct callers and setData both look up the same
        // cache key.
        String realUrl = IdentityTextUtils.formatUrl(url);
        SVGAVideoEntity videoItem = svgaCache.get(realUrl);
        if (videoItem != null) {
            Log.d("TAG", "decodeFromInputStream: 内存");
            playSvgaItem(videoItem);
        } else {
            try {
                // A malformed address makes the URL constructor throw; it is caught and the view
                // keeps showing only the cover.
                svgaParser.decodeFromURL(new URL(realUrl), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(SVGAVideoEntity videoItem) {
                        svgaCache.put(videoItem,false);
                        playSvgaItem(videoItem);
                    }

                    @Override
                    public void onError() {
                        //播放异常

                    }
                });
            } catch (Exception e) {

            }
        }
    }

    /**
     * Shared end point of both play paths: it shows the animation, hides the cover and sets a
     * callback that swaps the two back after one loop.
     */
    private void playSvgaItem(SVGAVideoEntity videoItem) {
        SVGADrawable drawable = new SVGADrawable(videoItem);
        svgaImageView.setVisibility(VISIBLE);
        svgaImageView.setImageDrawable(drawable);
        // With a single loop, the completion of that loop is reported through onFinished, which
        // is where the cover is restored.
        svgaImageView.setLoops(1);//播放次数
        svgaImageView.startAnimation();//开始播放

        if (cardImageView.getVisibility() == View.VISIBLE) {
            cardImageView.setVisibility(GONE);
        }
        // autoPlay is static, so the first playback in any instance clears it for all of them.
        autoPlay = false;
        svgaImageView.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onFinished() {
                //播放完毕 显示封面隐藏svga
                svgaImageView.setVisibility(GONE);
                showCover(headPortraitUrl);
            }

            // Hides the animation and reloads headPortraitUrl, leaving the emoji as its static
            // cover after one pass.
            @Override
            public void onRepeat() {
                //播放完毕 显示封面隐藏svga
                svgaImageView.setVisibility(GONE);
                showCover(headPortraitUrl);
            }

            @Override
            public void onStep(int frame, double percentage) {

            }
        });
    }


    public static boolean autoPlay = true;//播放过一次 svga 后置为 false

    /**
     * 设置表情数据：调整大小，显示封面并播放 svga
     */
    public void setData(MessageCardImgBean messageCardImg) {

        this.messageCardImg = messageCardImg;

        //修改大小
        if(cardImageView != null && svgaImageView != null){
            RelativeLayout.LayoutParams cardParams = (RelativeLayout.LayoutParams)cardImageView.getLayoutParams();
            RelativeLayout.LayoutParams svgaParams = (RelativeLayout.LayoutParams)svgaImageView.getLayoutParams();
            // playMethod 0 gives a 60 dp square; any other value gives a 40 dp square. Both views
            // always get the same size so the animation sits exactly over the cover.
            if(this.messageCardImg.playMethod == 0) {
                cardParams.width = DensityUtils.dp2px(getContext(),60);
                cardParams.height = DensityUtils.dp2px(getContext(),60);

                svgaParams.width = DensityUtils.dp2px(getContext(),60);
                svgaParams.height = DensityUtils.dp2px(getContext(),60);

            }else{
                cardParams.width = DensityUtils.dp2px(getContext(),40);
                cardParams.height = DensityUtils.dp2px(getContext(),40);

                svgaParams.width = DensityUtils.dp2px(getContext(),40);
                svgaParams.height = DensityUtils.dp2px(getContext(),40);
            }
            cardImageView.setLayoutParams(cardParams);
            svgaImageView.setLayoutParams(svgaParams);
        }

        String dynamicUrl = messageCardImg.dynamicUrl;

        // Formatting happens before the empty and slash checks below, so those checks judge the
        // formatted value.
        dynamicUrl = IdentityTextUtils.formatUrl(dynamicUrl);

        headPortraitUrl = messageCardImg.headPortraitShowUrl;
        duration = messageCardImg.duration;

        // The cover is always loaded, even when there is no animation to play, so every early
        // return below still leaves a visible image.
        svgaImageView.setVisibility(GONE);
        showCover(headPortraitUrl);   //显示静态封面图

        if (TextUtils.isEmpty(dynamicUrl)) {
            return;
        }

        // A value without a slash is treated as not being a path or address, and the view stays
        // cover-only.
        if (!dynamicUrl.contains("/")) {
            return;
        }

        // An empty result means no local copy exists, which sends playback to the network path.
        String cachePath = CacheFileUtils.getCachePath(context, dynamicUrl);

        if (TextUtils.isEmpty(cachePath)) {

            // The translucent black backing is set only on the network path, where the animation
            // may take time to arrive.
            contentLayout.setBackgroundColor(Color.parseColor("#4d000000"));

            playRemoteSvga(dynamicUrl);       //没有本地文件，先查内存缓存，否则从网络下载
        } else {

            playLocalSvga(cachePath);        //播放SVGA
        }
    }

    /**
     * Only hides the cover and leaves the animation view's visibility as it is.
     */
    public void hideCover() {
        cardImageView.setVisibility(GONE);
    }

}
