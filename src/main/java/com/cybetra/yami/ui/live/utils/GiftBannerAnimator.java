/*
 * Sequences gift banners on a GiftHfLayout using a shared LinkedList whose head is the entry being
 * handled. startAnim plays the given bean at once only when the list is empty, and registers a
 * play-next listener. On each call, that listener drops the head and decides how to show the new
 * head: as count updates for entries sharing its bannerMsgNo, with keep time 0 when the next entry
 * has larger totalAmounts, with the next entry's keep time trimmed by their overlap, or not at
 * all. hasDuplicateMsgNo also reorders the list through groupByFirstMsgNo.
 */
package com.cybetra.yami.ui.live.utils;

import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.cybetra.yami.ui.live.im.messagebean.MessageGiftBannerBean;
import com.cybetra.yami.ui.live.widget.GiftHfLayout;

import java.util.Collections;
import java.util.LinkedList;

public class GiftBannerAnimator {

    /**
     * The bean is not added to list here, so the caller owns the queue contents, and list must not
     * be null.
     */
    public static void startAnim(final GiftHfLayout giftHfLayout, final LinkedList<MessageGiftBannerBean> list, MessageGiftBannerBean bean) {
        if (giftHfLayout == null) {
            return;
        }
        if (list.isEmpty()) {
            giftHfLayout.setVisibility(View.INVISIBLE);
            playBanner(giftHfLayout, bean, bean.bannerKeepTime);
            Log.e("asdfg", "开始动画111");
        }
        giftHfLayout.setOnPlayNextListener(new GiftHfLayout.OnPlayNextListener() {
            @Override
            public void onPlayNext() {
                // The head is removed before anything else, so the branches below always work on
                // the entry that follows it.
                if (!list.isEmpty()) {
                    list.removeFirst();
                }

                if (list.isEmpty() || giftHfLayout == null) {
                    return;
                }

                giftHfLayout.setVisibility(View.INVISIBLE);
                if (list.size() > 1) {
                    // Because hasDuplicateMsgNo regroups the list, list.get(1) is the same-number
                    // follower with the lowest bannerCount.
                    if (hasDuplicateMsgNo(list)) {
                        giftHfLayout.setData(list.getFirst(), list.getFirst().bannerKeepTime);
                        String log = "";
                        for (MessageGiftBannerBean msgBean : list) {
                            log += msgBean.bannerCount + ";";
                        }
                        giftHfLayout.slideIn(false);
                        // On each Lianji end, if list.get(1).bannerCount is at least animIndex,
                        // that count is shown and the entry is removed. For example, with
                        // animIndex 4, a follower with count 5 is shown and one with count 3
                        // triggers removal of every same-number follower.
                        giftHfLayout.setOnLianjiListener(new GiftHfLayout.OnLianjiListener() {
                            @Override
                            public void onLianjiEnd() {
                                if (hasDuplicateMsgNo(list)) {
                                    if (list.size() > 1) {
                                        if (giftHfLayout == null) return;
                                        if (list.get(1).bannerCount >= giftHfLayout.animIndex) {
                                            giftHfLayout.setIsLianji(true);
                                            giftHfLayout.setNumAnimation(list.get(1).bannerUrl, "" + list.get(1).giftNum,
                                                    "" + list.get(1).bannerCount, list.get(1).bannerKeepTime, false);
                                            list.remove(1);
                                        } else {
                                            Log.e("asdfg", "remove" + list.get(1));
                                            // Each hasDuplicateMsgNo call regroups the list, so
                                            // index 1 holds a same-number follower for as long as
                                            // this loop runs.
                                            while (hasDuplicateMsgNo(list)) {
                                                list.remove(1);
                                            }
                                        }
                                    }
                                } else {
                                    Log.e("asdfg", "有连击5");
                                    if (list.isEmpty()) {
                                        return;
                                    }
                                }
                            }
                        });
                    } else {
                        if (list.get(1).totalAmounts > list.getFirst().totalAmounts) {
                            Log.e("asdfg", "开始动画222");
                            playBanner(giftHfLayout, list.getFirst(), 0);
                        } else {
                            Log.e("asdfg", "开始动画333");
                            playBanner(giftHfLayout, list.getFirst(), list.getFirst().bannerKeepTime);
                            // keepTime2 is the head's remaining overlap with the next entry. For
                            // example, head keep 5000 and timestamps 2000 apart give 3000: a next
                            // entry keeping 2000 is removed, and one keeping 4000 drops to 1000.
                            long keepTime2 = list.getFirst().bannerKeepTime - (list.get(1).timeStamp - list.getFirst().timeStamp);
                            if (list.get(1).bannerKeepTime < keepTime2) {
                                list.remove(1);
                            } else {
                                list.get(1).bannerKeepTime = (int) (list.get(1).bannerKeepTime - keepTime2);
                            }
                        }
                    }
                } else {
                    Log.e("asdfg", "startAnim2");
                    // With a single entry left, it is dropped without playing when its bannerMsgNo
                    // matches the layout's pendingText.
                    if (TextUtils.equals(giftHfLayout.pendingText, list.getFirst().bannerMsgNo)) {
                        list.removeFirst();
                    } else {
                        playBanner(giftHfLayout, list.getFirst(), list.getFirst().bannerKeepTime);
                    }
                }
            }
        });
    }

    public static void playBanner(GiftHfLayout giftHfLayout, MessageGiftBannerBean bean, long keepTime) {
        giftHfLayout.setData(bean, keepTime);
        giftHfLayout.slideIn(true);
        // This clears the flag that the Lianji path sets to true.
        giftHfLayout.setIsLianji(false);
    }

    /**
     * Returns true when any entry after the head has the head's bannerMsgNo (TextUtils.equals, so
     * two nulls match). The list is always regrouped before returning, so this check changes the
     * list. An empty list is left untouched.
     */
    public static boolean hasDuplicateMsgNo(LinkedList<MessageGiftBannerBean> list) {
        boolean flag = false;
        for (int i = 0; i < list.size(); i++) {
            if (i != 0) {
                if (TextUtils.equals(list.get(i).bannerMsgNo, list.getFirst().bannerMsgNo)) {
                    flag = true;
                }
            }
        }
        groupByFirstMsgNo(list);
        return flag;
    }

    /**
     * The list is walked backwards so removals don't shift indices still to be visited. Collected
     * counts sorted to 5,4,3 are each inserted at index 1, leaving head,3,4,5, so same-number
     * followers end up ascending.
     */
    public static void groupByFirstMsgNo(LinkedList<MessageGiftBannerBean> list) {
        LinkedList<MessageGiftBannerBean> linkedList = new LinkedList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (TextUtils.equals(list.get(i).bannerMsgNo, list.getFirst().bannerMsgNo) && i != 0) {
                linkedList.add(list.get(i));
                list.remove(i);
            }
        }
        Collections.sort(linkedList, (o1, o2) -> o2.bannerCount - o1.bannerCount);
        for (MessageGiftBannerBean bean : linkedList) {
            list.add(1, bean);
        }
    }

    /**
     * Scans the whole list with no early exit; true if any entry shares bean's bannerMsgNo.
     */
    public static boolean containsMsgNo(LinkedList<MessageGiftBannerBean> list, MessageGiftBannerBean bean) {
        boolean exist = false;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).bannerMsgNo, bean.bannerMsgNo)) {
                exist = true;
            }
        }
        return exist;
    }

    /**
     * pos ends at the last same-number entry; bean goes right after it unless that entry's count
     * is higher. For example, counts 2 and 4 at indices 1 and 3 let a count-4 bean in at index 4,
     * but reject count 3. On false the list is unchanged.
     */
    public static boolean insertAfterSameMsgNo(LinkedList<MessageGiftBannerBean> list, MessageGiftBannerBean bean) {
        LinkedList<MessageGiftBannerBean> tmpList = new LinkedList<>();
        int pos = 0;
        for (int i = 0; i < list.size(); i++) {
            if (TextUtils.equals(list.get(i).bannerMsgNo, bean.bannerMsgNo)) {
                tmpList.add(list.get(i));
                pos = i;
            }
        }

        if (tmpList.isEmpty()) {
            return false;
        }

        if (tmpList.getLast().bannerCount > bean.bannerCount) {
            return false;
        } else {
            list.add(pos + 1, bean);
            return true;
        }
    }
}
