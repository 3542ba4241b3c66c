/*
 * Binds each SysMessage into a system message card: a time label, an optional title, an HTML body
 * shown in a WebView, an optional background image and a hint that the card can be opened. convert
 * does all the per-row work. It reapplies the WebView settings on every bind, loads the HTML, and
 * then wires the clicks. A tap on the body or the card opens item.targetUrl through SchemeRouter
 * and then reports the URL to the optional OnLinkClickListener; messages without a target URL
 * ignore taps.
 */
package com.cybetra.yami.ui.msg.adapter;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.blankj.utilcode.util.TimeUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusRelativeLayout;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseRecycleAdapter;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.scheme.SchemeRouter;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.msg.bean.SysMessage;

import java.text.SimpleDateFormat;
import java.util.Date;

public class SystemMessageAdapter extends BaseRecycleAdapter<SysMessage> {

    private String targetType;

    /**
     * Optional; it is called after routing, and only for messages that have a target URL.
     */
    private OnLinkClickListener itemClickListener;

    private long currentTime;

    public void setCurrentTime(long currentTime) {
        this.currentTime = currentTime;
    }

    public void setTargetType(String targetType) {
        this.targetType = targetType;
    }

    public void setItemClickListener(OnLinkClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    protected void convert(int position, View itemView, SysMessage item) {
        RadiusRelativeLayout rrlMessageContainer = itemView.findViewById(R.id.rrlMessageContainer);
        RadiusTextView timeText = itemView.findViewById(R.id.time_tv);
        TextView titleText = itemView.findViewById(R.id.title_tv);
        ImageView img = itemView.findViewById(R.id.img_iv);
        WebView descText = itemView.findViewById(R.id.desc_tv);
        WebSettings settings = descText.getSettings();
        // The settings are applied on every bind because a recycled row brings its WebView with
        // it. JavaScript, DOM storage and database storage are switched on for the message HTML.
        settings.setJavaScriptEnabled(true);
        settings.setAppCacheEnabled(true);
        settings.setBuiltInZoomControls(true);  // 设置显示缩放按钮
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            settings.setDisplayZoomControls(false);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            descText.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_ALWAYS_ALLOW);
        }
        settings.setDomStorageEnabled(true);
        settings.setDatabaseEnabled(true);
        // Uses the app's private "database" directory, which getDir creates if it does not exist.
        String dir = App.getInstance().getDir("database", Context.MODE_PRIVATE).getPath();
        descText.getSettings().setDatabasePath(dir);
        settings.setRenderPriority(WebSettings.RenderPriority.HIGH);
        settings.setUseWideViewPort(true); //将图片调整到适合WebView的大小
        settings.setLoadWithOverviewMode(true); // 缩放至屏幕的大小
        settings.setLoadsImagesAutomatically(true);
        // Scrolling and scrollbars are switched off so the body does not scroll inside the card.
        descText.setScrollContainer(false);
        descText.setVerticalScrollBarEnabled(false);
        descText.setHorizontalScrollBarEnabled(false);
        TextView clickShowText = itemView.findViewById(R.id.clickShow_tv);

        timeText.setText(formatTime(item.bespeakSendTime));

        titleText.setText(item.title);
        // An empty or null title hides the view, so no blank line is left above the body.
        titleText.setVisibility(!TextUtils.isEmpty(item.title) ? View.VISIBLE : View.GONE);

        // The content is loaded as UTF-8 HTML with no base URL and no history URL.
        descText.loadDataWithBaseURL(null, item.messageContent, "text/html", "utf-8", null);
        descText.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        // The handler always returns true, which consumes the long press so the WebView starts no
        // long-press handling of its own.
        descText.setOnLongClickListener(v -> onLongClick(v));

        // The hint shows only when a tap will actually go somewhere.
        clickShowText.setVisibility(TextUtils.isEmpty(item.targetUrl) ? View.GONE : View.VISIBLE);

        img.setVisibility(TextUtils.isEmpty(item.backgroundImageUrl) ? View.GONE : View.VISIBLE);

        // One listener instance is shared by the WebView and the card, so a tap on either routes
        // the same way.
        DebouncedClickListener onClickListener = new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                if (!TextUtils.isEmpty(item.targetUrl)) {
                    SchemeRouter.open(v.getContext(), item.targetUrl);

                    if (itemClickListener != null) {
                        itemClickListener.click(item.targetUrl);
                    }

                    if (TextUtils.equals("1", targetType)) {

                    }
                }
            }
        };

        descText.setOnClickListener(onClickListener);

        rrlMessageContainer.setOnClickListener(onClickListener);

        if (TextUtils.isEmpty(item.backgroundImageUrl)) {
            return;
        }
        Context context = itemView.getContext();
        // The image is loaded to the screen width minus 26dp. For example, a 1080px screen at
        // density 3 gives 1080 − 78 = 1002px.
        int w = DensityUtils.getScreenWidth(context) - DensityUtils.dp2px(context, 26.0F);
        ImageLoader.loadImageWithOptions(img,
                item.backgroundImageUrl, R.drawable.transparent, R.drawable.transparent, w);
    }

    private static boolean onLongClick(View v) {
        return true;
    }

    /**
     * Today's messages show only the time as HH:mm; older ones add the month and day as MM-dd
     * HH:mm. Both use the device's default locale and time zone.
     */
    private String formatTime(long time) {
        if (TimeUtils.isToday(time)) {
            return TimeUtils.millis2String(time, new SimpleDateFormat("HH:mm"));
        }
        return TimeUtils.millis2String(time, new SimpleDateFormat("MM-dd HH:mm"));
    }

    private boolean isSameDate(long timeStamp, String pattern) {
        Date d = new Date(timeStamp);
        SimpleDateFormat format = new SimpleDateFormat(pattern);
        String after = format.format(d);
        String today = format.format(new Date());
        if (after.equals(today)) {
            return true;
        }
        return false;
    }

    /**
     * Tells BaseRecycleAdapter that item clicks are disabled; taps on a row are handled only by
     * the listeners set in convert.
     */
    @Override
    protected boolean isItemClickDisabled() {
        return true;
    }

    public interface OnLinkClickListener {
        void click(String url);
    }

    /**
     * This layout must contain every id that convert looks up.
     */
    @Override
    protected int getItemLayoutId() {
        return R.layout.item_system_message;
    }
}
