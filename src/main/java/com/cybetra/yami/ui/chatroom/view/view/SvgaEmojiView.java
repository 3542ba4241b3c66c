/*
 * Plays SVGA emoji animations over a view and shows or flips a card image on a dimmed layer.
 * loadEmoji picks a local file path from SvgaResourceCache when one exists and otherwise the URL;
 * both loaders first try the shared SvgaMemoryCache under that path or URL, decode on a miss,
 * store the result and hand it to playSvga. playSvga runs the animation once and, through its
 * callback, restores the background, the card and the static animating flag, which every instance
 * shares. showImage, showImageWithAnimation and clear manage the card and the content layout's
 * background apart from the animation.
 */
package com.cybetra.yami.ui.chatroom.view.view;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.garrolia.pick.core.json.ImageLoader;
import com.opensource.svgaplayer.SVGAImageView;
import com.opensource.svgaplayer.SVGAParser;
import com.opensource.svgaplayer.SVGACallback;
import com.opensource.svgaplayer.SVGADrawable;
import com.opensource.svgaplayer.SVGAVideoEntity;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.chatroom.view.im.SvgaResourceCache;
import com.cybetra.yami.ui.live.utils.SvgaMemoryCache;

import java.io.File;
import java.io.FileInputStream;
import java.net.URL;

import org.jetbrains.annotations.NotNull;

public class SvgaEmojiView extends RelativeLayout {

    private Context context;

    private SVGAImageView svgaImage;

    private ImageView cardImage;

    private RelativeLayout contentLayout;

    SvgaMemoryCache emojiCache = null;

    private SVGAParser parser;

    // true while no emoji animation is playing
    public static boolean animating = true;

    public SvgaEmojiView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.view_svge_emoji, this);
        svgaImage = view.findViewById(R.id.svg);
        cardImage = view.findViewById(R.id.img_card);
        contentLayout = view.findViewById(R.id.rl_content);
        emojiCache = SvgaMemoryCache.getInstance();
    }

    public void loadFromUrl(String url) {
        // The parser is built on first load and reused for later ones.
        if (parser == null) {
            parser = new SVGAParser(context);
        }
        // A hit plays at once with no decoding; the cached entry is cast back to the decoded
        // entity type.
        SVGAVideoEntity cacheItem = (SVGAVideoEntity) emojiCache.getEntry(url);
        if (cacheItem != null) {
            Log.d("TAG", "decodeFromInputStream: 内存");
            playSvga(cacheItem);
        } else {
            try {
                parser.decodeFromURL(new URL(url), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        Log.d("TAG", "decodeFromInputStream: 网络");
                        try {
                            // The key is checked again because another load of the same URL may
                            // have stored it while this one decoded; an IllegalStateException from
                            // the cache is swallowed and finally still plays the animation.
                            if (!emojiCache.snapshot().containsKey(url)) {
                                emojiCache.put(url, svgaVideoEntity);
                            }
                        } catch (IllegalStateException ignored) {
                        } finally {
                            playSvga(svgaVideoEntity);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                });

            } catch (Exception e) {

            }
        }
    }

    public void loadFromFile(String path) {
        if (parser == null) {
            parser = new SVGAParser(context);
        }
        SVGAVideoEntity cacheItem = (SVGAVideoEntity) emojiCache.getEntry(path);
        if (cacheItem != null) {
            Log.d("TAG", "decodeFromInputStream: 内存");
            playSvga(cacheItem);
        } else {
            try {
                // A missing file makes FileInputStream throw, which is caught below like the URL
                // case.
                File file = new File(path);
                FileInputStream stream = new FileInputStream(file);
                // Same flow as loadFromUrl, with the file path as the memory-cache key.
                parser.decodeFromInputStream(stream, file.getName(), new SVGAParser.ParseCompletion() {
                    @Override
                    public void onComplete(@NotNull SVGAVideoEntity svgaVideoEntity) {
                        Log.d("TAG", "decodeFromInputStream: 磁盘");
                        try {
                            if (!emojiCache.snapshot().containsKey(path)) {
                                emojiCache.put(path, svgaVideoEntity);
                            }
                        } catch (IllegalStateException ignored) {
                        } finally {
                            playSvga(svgaVideoEntity);
                        }
                    }

                    @Override
                    public void onError() {

                    }
                }, true);

            } catch (Exception e) {

            }
        }

    }


    /**
     * Loops is set to 1. During playback the card is hidden and the background is translucent
     * black with alpha 0x4D. onFinished below clears the background and restores the card.
     */
    private void playSvga(SVGAVideoEntity entity) {
        SVGADrawable drawable = new SVGADrawable(entity);
        svgaImage.setImageDrawable(drawable);
        svgaImage.setLoops(1);
        svgaImage.startAnimation();
        svgaImage.setBackgroundColor(Color.parseColor("#4D000000"));
        boolean isImageShow = cardImage.getVisibility() == VISIBLE;
        if (isImageShow) {
            cardImage.setVisibility(GONE);
        }
        // onFinished below sets this back to true.
        animating = false;
        // Visibility is captured before hiding, because cardImage is already GONE when onFinished runs.
        // The card is shown again only if it was visible here.
        final boolean finalIs = isImageShow;
        svgaImage.setCallback(new SVGACallback() {
            @Override
            public void onPause() {

            }

            @Override
            public void onStep(int frame, double percentage) {

            }

            @Override
            public void onFinished() {
                // Clearing to fully transparent undoes the dim set when playback started.
                svgaImage.setBackgroundColor(Color.parseColor("#00000000"));
                cardImage.setVisibility(finalIs ? VISIBLE : GONE);
                animating = true;
            }

            @Override
            public void onRepeat() {

            }
        });

    }

    public void loadEmoji(String emojiUrl) {
        // Empty input or text without a slash is ignored, e.g. "smile" returns here while
        // "a/b.svga" goes on.
        if (TextUtils.isEmpty(emojiUrl)) return;
        if (!emojiUrl.contains("/")) return;
        String path = SvgaResourceCache.getCachedSvgaPath(context, emojiUrl);
        // An empty cached path means no local copy, so the emoji is fetched from the URL.
        if (TextUtils.isEmpty(path)) {
            loadFromUrl(emojiUrl);
        } else {
            loadFromFile(path);
        }
    }

    public void showImage(String url) {
        cardImage.setVisibility(VISIBLE);
        // This dims contentLayout, while playSvga dims the SVGA view itself, both at the same 0x4D
        // alpha.
        contentLayout.setBackgroundColor(Color.parseColor("#4d000000"));
        ImageLoader.loadImageWithError(cardImage, url, 0, 0);
    }

    public void showImageWithAnimation(String url) {
        cardImage.setVisibility(VISIBLE);
        contentLayout.setBackgroundColor(Color.parseColor("#4d000000"));
        ImageLoader.loadImageWithError(cardImage, url, 0, 0);
        // A new animation is built per call; it sets its own two-second duration when the card
        // starts it.
        Rotate3dAnimation rotate3dAnimation = new Rotate3dAnimation();
        cardImage.startAnimation(rotate3dAnimation);
    }

    public void clear() {
        // Undoes showImage only; a running SVGA animation and its dim are not touched.
        contentLayout.setBackgroundColor(Color.parseColor("#00000000"));
        cardImage.setVisibility(GONE);
    }
}
