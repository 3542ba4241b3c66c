/*
 * Turns feed timestamps into display text, picks which video item in a scrolled feed list should
 * play, and provides share and video-detach actions for feed items. The date helpers share one
 * reference point, local midnight from getTodayStart. The "今天" string that formatDate returns is
 * what isToday tests for, and the extract methods return empty text for it. selectVideoToPlay
 * reads visible positions from the layout manager, checks item types in the list and measures
 * views with getVisiblePercent. It then reports one position, or no video, through ScrollCallback.
 */
package com.cybetra.yami.ui.community.utils;

import android.app.Activity;
import android.graphics.Rect;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewParent;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DialogHelper;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.common.widget.recycleview.WrapContentLinearLayoutManager;
import com.cybetra.yami.ui.community.model.DynamicItemModel;
import com.cybetra.yami.ui.community.widget.EmptyControlVideo;
import com.cybetra.yami.ui.user.activity.LoginActivity;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;

/**
 * 动态帮助类
 */

public class DynamicUtils {

    /**
     * Times at least one full second before local midnight render as year-month-day text; anything
     * later, future times included, becomes the literal "今天". Because l/1000 is integer division,
     * a time 500 ms before midnight gives 500/1000 = 0 and still counts as today.
     */
    public static String formatDate(long timeMillis) {
        SimpleDateFormat instance = (SimpleDateFormat) SimpleDateFormat.getInstance();

        long l = getTodayStart() - timeMillis;
        if ((l / 1000) > 0) {
            instance.applyPattern("y年MM月dd日");
            return instance.format(timeMillis);
        } else {
            return "今天";
        }
    }

    /**
     * Uses the same midnight cut as formatDate. Within today, a 150000 ms gap gives 150000/60000 =
     * 2, so "2分钟前"; gaps under 60000 ms, negative ones too, give "刚刚"; an hour or more shows only
     * the clock time.
     */
    public static String formatRelativeTime(long timeMillis) {
        SimpleDateFormat instance = (SimpleDateFormat) SimpleDateFormat.getInstance();

        long l = getTodayStart() - timeMillis;
        if ((l / 1000) > 0) {
            instance.applyPattern("y-MM-dd HH:mm");

            return instance.format(timeMillis);
        } else {
            l = System.currentTimeMillis() - timeMillis;

            if (l < 60 * 1000) {
                return "刚刚";
            } else if (l < 60 * 60 * 1000) {
                l /= 60 * 1000;

                return l + "分钟前";
            } else {

                instance.applyPattern("HH:mm");

                return instance.format(timeMillis);
            }
        }
    }

    /**
     * Milliseconds of today's 00:00:00.000 in the default time zone, found by zeroing every field
     * below the day on the current Calendar.
     */
    private static long getTodayStart() {
        Calendar calendar = Calendar.getInstance();
        calendar.set(Calendar.HOUR_OF_DAY, 0);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
        return calendar.getTimeInMillis();
    }

    /**
     * True only for the exact sentinel formatDate returns for today's times.
     */
    public static boolean isToday(String date) {
        return TextUtils.equals("今天", date);
    }

    /**
     * Compares calendar years in the default time zone, so the answer changes at local New Year.
     */
    public static boolean isSameYear(long timeMillis) {
        Calendar c = Calendar.getInstance();
        int year = c.get(Calendar.YEAR);
        Calendar ca = Calendar.getInstance();
        ca.setTimeInMillis(timeMillis);

        return year == ca.get(Calendar.YEAR);
    }

    /**
     * Meant for formatDate output: returns the text before the first 年, or an empty string for
     * "今天" or any text without 年.
     */
    public static String extractYear(String formatDate) {
        if (formatDate.contains("年")) {
            return formatDate.split("年")[0];
        }

        return "";
    }

    /**
     * Takes the text between 年 and the first 月; empty when either mark is missing.
     */
    public static String extractMonth(String formatDate) {
        String s = "";
        if (formatDate.contains("月")) {
            String beforeMonth = formatDate.split("月")[0];

            if (beforeMonth.contains("年")) {
                s = beforeMonth.split("年")[1];
            }
        }

        return s;
    }

    /**
     * Takes the text between the first 月 and the following 日, the day digits of formatDate output;
     * empty when 月 or 日 is missing.
     */
    public static String extractDay(String formatDate) {
        String s = "";
        if (formatDate.contains("月")) {
            String afterMonth = formatDate.split("月")[1];
            if (afterMonth.contains("日")) {
                s = afterMonth.split("日")[0];
            }
        }

        return s;
    }

    /**
     * Guests are sent to login instead of sharing; logged-in users get a dialog whose link carries
     * the item id as an added dyId parameter and whose title is the author's nickname.
     */
    public static void shareDynamic(Activity context, DynamicItemModel model) {
        if (UserSession.isLoggedIn()) {
            String shareLinkUrl = model.shareLinkUrl+"&dyId="+model.dyId;
            String shareTt = model.nickName;

            String content = model.content;
            String img = "";
            String shareTargetUrl = "";
            // The same default image resource goes into the share parameters for every item type.
            int resId = R.drawable.dynamic_share_default_voice;
            // Any exception thrown while choosing the image is ignored, and sharing goes on with
            // whatever img held at that point.
            try {
                // Only type 2 (first entry of a comma-separated url list) and type 3
                // (thumbnailUrl) supply an image; every other type shares without one.
                if (model.dyType == 1) {
                    img = "";
                } else if (model.dyType == 2) {
                    if (!TextUtils.isEmpty(model.url)) {
                        img = model.url;

                        if (img.contains(",")) {
                            img = img.split(",")[0];
                        }
                    } else {
                        img = "";
                    }

                } else if (model.dyType == 3) {
                    img = model.thumbnailUrl;
                } else {
                    img = "";
                }

            } catch (Exception e) {

            }

            DialogHelper.ShareParams shareParams = new DialogHelper.ShareParams(context,
                    null, false,
                    "", shareLinkUrl, shareTt,
                    content, img,  resId);
            DialogHelper.showShareDialog(shareParams, "1", "分享至", shareTargetUrl);
        } else {
            LoginActivity.startLogin(context);
        }
    }

    /**
     * Type 3 marks a video item; a null model counts as non-video.
     */
    public static boolean isVideoDynamic(DynamicItemModel model) {
        return model != null && model.dyType == 3;
    }

    /**
     * type为"2"时，首尾各缩进一条来计算可见范围
     */
    public static void selectVideoToPlay(String type, List<DynamicItemModel> list, int dx, WrapContentLinearLayoutManager layoutManager, Rect rect, ScrollCallback callback) {
        // Runs only when dx is zero and the list has items; otherwise nothing is reported.
        if (dx != 0 || list.isEmpty()) {
            return;
        }

        // first_temp and last_temp keep the raw visible range, while for type "2" first and last
        // are narrowed by one at each end, so 3..6 becomes 4..5; the steps below use both pairs.
        int first = layoutManager.findFirstVisibleItemPosition();
        int last = layoutManager.findLastVisibleItemPosition();
        int first_temp = first;
        int last_temp = last;
        if (TextUtils.equals(type, "2")) {
            first += 1;
            last -= 1;
        }
        //第一步：如果中间有视频 则播放
        if (last - first_temp > 1) {
            // Taken when last minus first_temp exceeds 1: scans first_temp+1 up to last-1 for the
            // first video inside the list. With type "2" and visible 3..6 it checks only 4, and a
            // video there is reported as position 5.
            int videoPos = -1;
            for (int i = first_temp + 1; i < last; i++) {
                if (i < list.size() && videoPos == -1 && isVideoDynamic(list.get(i))) {
                    videoPos = i;

                    if (TextUtils.equals(type, "2")) {
                        videoPos = i + 1;
                    }
                    break;
                }
            }

            // If the raw first item is also a video, the more visible of the views at first and
            // videoPos wins, with a tie going to first; otherwise videoPos plays directly.
            if (videoPos != -1) {
                if (isVideoDynamic(list.get(first_temp))) {
                    //view first
                    View firstView = layoutManager.findViewByPosition(first);
                    //view middle
                    View lastView = layoutManager.findViewByPosition(videoPos);
                    int resultFirst = getVisiblePercent(firstView, rect);
                    int resultLast = getVisiblePercent(lastView, rect);

                    int result = resultFirst < resultLast ? videoPos : first;

                    callback.onVideoSelected(result);
                } else {
                    callback.onVideoSelected(videoPos);
                }
                return;
            } else {

                // With no middle video, returns without any callback when first_temp or last
                // reaches past the end of the list.
                if (first_temp >= list.size() || last >= list.size()) {
                    return;
                }

                //第二步：计算显示范围大小
                boolean firstItemIsVideo = isVideoDynamic(list.get(first_temp));//该类型是否是视频item
                boolean lastItemIsVideo = isVideoDynamic(list.get(last));
                //1.都是视频item 则计算显示范围 并进行播放操作
                if (firstItemIsVideo && lastItemIsVideo) {
                    //view first
                    View firstView = layoutManager.findViewByPosition(first);
                    //view last
                    View lastView = layoutManager.findViewByPosition(last_temp);
                    // With both edge items videos, the view at first is measured against the view
                    // at last_temp and the more visible one wins, a tie going to last_temp; 40
                    // against 80 selects last_temp.
                    int resultFirst = getVisiblePercent(firstView, rect);
                    int resultLast = getVisiblePercent(lastView, rect);

                    int result = resultFirst > resultLast ? first : last_temp;

                    callback.onVideoSelected(result);
                }
                //2.第一条是视频item 另一条item 播放第一条视频
                if (firstItemIsVideo && !lastItemIsVideo) {
                    callback.onVideoSelected(first);
                }
                //3.一个是视频  另一个是item 播放最后一条视频
                if (!firstItemIsVideo && lastItemIsVideo) {
                    callback.onVideoSelected(last_temp);
                }
                //4.都不是视频item 停止视频播放
                if (!firstItemIsVideo && !lastItemIsVideo) {
                    callback.onNoVideo();
                }
            }
        } else {
            // With last at most one past first_temp, the same edge comparison runs, after also
            // returning on -1, the RecyclerView no-position value.
            if (first_temp >= list.size() || last >= list.size()) {
                return;
            }

            if (first_temp == -1 || last == -1) {
                return;
            }
            //第二步：计算显示范围大小
            boolean firstItemIsVideo = isVideoDynamic(list.get(first_temp));//该类型是否是视频item
            boolean lastItemIsVideo = isVideoDynamic(list.get(last));
            //1.都是视频item 则计算显示范围 并进行播放操作
            if (firstItemIsVideo && lastItemIsVideo) {
                //view first
                View firstView = layoutManager.findViewByPosition(first);
                //view last
                View lastView = layoutManager.findViewByPosition(last_temp);
                int resultFirst = getVisiblePercent(firstView, rect);
                int resultLast = getVisiblePercent(lastView, rect);

                int result = resultFirst > resultLast ? first : last_temp;

                callback.onVideoSelected(result);
            }
            //2.第一条是视频item 另一条item 播放第一条视频
            if (firstItemIsVideo && !lastItemIsVideo) {
                callback.onVideoSelected(first);
            }
            //3.一个是视频  另一个是item 播放最后一条视频
            if (!firstItemIsVideo && lastItemIsVideo) {
                callback.onVideoSelected(last_temp);
            }
            //4.都不是视频item 停止视频播放
            if (!firstItemIsVideo && !lastItemIsVideo) {
                callback.onNoVideo();
            }
        }
    }

    /**
     * Returns how much of v's height is on screen, from 0 to 100, with a missing view counting as
     * 0; rect is reused and overwritten by each call.
     */
    private static int getVisiblePercent(View v, Rect rect) {
        if (v == null) {
            return 0;
        }

        // getLocalVisibleRect fills rect in v's own coordinates, so a positive top means rows are
        // cut off above: height 400 with top 100 gives (400-100)*100/400 = 75.
        v.getLocalVisibleRect(rect);
        int height = v.getHeight();
        if (isTopPartiallyVisible(rect)) {//部分被遮挡在上面
            return ((height - rect.top) * 100 / height);//算出显示出来的百分比
        } else if (isBottomPartiallyVisible(rect, height)) {//部分被遮挡在下面
            // Cut off below: bottom 300 of height 400 gives 300*100/400 = 75; a view shown in full
            // falls through to 100.
            return (rect.bottom * 100 / height);
        }

        return 100;
    }

    private static boolean isBottomPartiallyVisible(Rect rect, int height) {
        return rect.bottom > 0 && rect.bottom < height;
    }

    private static boolean isTopPartiallyVisible(Rect rect) {
        return rect.top > 0;
    }
    

    /**
     * Acts only when the video sits in a ConstraintLayout. Its layout params are read before
     * removal, then handed to the view with id ivCv so that view takes over the video's size and
     * constraints; any other parent leaves the video attached.
     */
    public static void detachVideo(EmptyControlVideo video) {
        ViewParent parent = video.getParent();

        if (parent instanceof ConstraintLayout) {
            ConstraintLayout.LayoutParams lp = (ConstraintLayout.LayoutParams) video.getLayoutParams();

            ConstraintLayout constraintLayout = (ConstraintLayout) parent;
            constraintLayout.removeView(video);

            View view = constraintLayout.findViewById(R.id.ivCv);
            view.setLayoutParams(lp);
        }
    }

    /**
     * onVideoSelected receives the position chosen by selectVideoToPlay; onNoVideo is empty by
     * default, so implementers may leave it out.
     */
    public interface ScrollCallback {
        void onVideoSelected(int position);

        default void onNoVideo() {
        }
    }
}
