/*
 * Plays gift batches over a chat room: addGifts takes each batch, one enlarged icon flies from a
 * head point, and it then splits into one copy per receiver that drops onto that receiver's seat.
 * Each copy then shows a hit count and fades after a delay. Waiting batches sit in pendingQueues,
 * and the head batch is copied into currentGifts, whose index i matches child view i. Every timed
 * step runs through one Handler, and the fade runnables kept in pendingRunnables are cancelled
 * when a new hit, a replacement or a stop arrives. The flags isDispatching, isWaiting and
 * isUpdating decide whether an incoming batch updates the count, replaces the shown batch or waits
 * in the queue.
 */
package com.cybetra.yami.ui.live.view;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.cybetra.yami.common.utils.DensityUtils;
import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.live.model.GiftWrapperBean;
import com.cybetra.yami.ui.live.widget.NumView;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;

/**
 * 礼物动画分发view
 */
public class ChatRoomGiftDispatchView extends FrameLayout {

    //局部树状摆放位置
    private List<PointF> localViewPoints = new ArrayList<>();
    //本地礼物头部位置坐标
    private PointF pointFHead = new PointF();
    //待插入的礼物动画队列，队列的每个元素就是list
    private List<List<GiftWrapperBean>> pendingQueues = new LinkedList<>();
    /**
     * Holds the batch now on screen; entry i belongs to child view i, which layoutGifts builds in
     * the same order.
     */
    private List<GiftWrapperBean> currentGifts = new LinkedList<>();
    /**
     * Holds the fade-out runnables posted to mHandler, kept so that a later hit, a replacement or
     * a stop can remove them before they run.
     */
    private List<Runnable> pendingRunnables = new ArrayList<>();
    private int counter = 0;
    private Context context;
    /**
     * Runs every delayed step; reset sets it to null, and several methods create it again when
     * needed.
     */
    private DelayHandler mHandler;
    /**
     * Sets how many milliseconds the count stays before it fades. prepareGift overwrites it only
     * with an animShowTime above 200, so a batch with 150 keeps whatever value the previous batch
     * set.
     */
    private long showDuration = 1600;
    /**
     * Set by prepareGift and cleared only when advanceQueue finds the queue empty, or by reset.
     */
    private boolean isDispatching;
    /**
     * Set from prepareGift until the seating animation of the batch ends; while it is set,
     * same-message hits and replacements are not applied directly.
     */
    private boolean isWaiting;
    /**
     * Set while a count-update pulse runs, so a replacement cannot start in the middle of it.
     */
    private boolean isUpdating;
    private int linkMicMode;

    /**
     * Holds the hitMsgNo of the batch being shown; a new batch with the same value counts as
     * another hit on it.
     */
    String currentMsgNo = "" ;
    public int currentIndex;

    public OnCheckTopListener checkTopListener;

    public ChatRoomGiftDispatchView(Context context) {
        this(context, null);
    }

    public ChatRoomGiftDispatchView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChatRoomGiftDispatchView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initHandler();
    }

    private void initHandler() {
        mHandler = new DelayHandler();
    }


    /**
     * The no-argument Handler constructor binds to the Looper of the thread that creates it, so
     * posted steps run on the thread that built this view.
     */
    private static class DelayHandler extends Handler{

    }



    /**
     * Takes one bean per receiver; only the first bean's hitMsgNo, totalAmounts, pointFHead and
     * hitIndex choose the path.
     */
    public void addGifts(List<GiftWrapperBean> giftWrapperBeans) {
        if (giftWrapperBeans == null || giftWrapperBeans.size() == 0) {
            return;
        }
        GiftWrapperBean data = giftWrapperBeans.get(0);
        // This is another hit on the shown message after seating has ended, so only the number
        // changes and the batch is never queued.
        if (isDispatching && currentMsgNo.equals(data.hitMsgNo) && !isWaiting) {
            currentIndex = data.hitIndex;
            updateGiftNumber(data.hitIndex);
            return  ;
        }
        // A batch with a higher totalAmounts arriving after seating pushes out the shown one. It
        // goes to the front of the queue, so advanceQueue, run by the last replace runnable, lays
        // it out next.
        if (currentGifts.size() > 0
                && currentGifts.get(0).totalAmounts < data.totalAmounts
                && isDispatching && !isWaiting && !isUpdating) {

            playReplaceAnimation(data.totalAmounts);
            pendingQueues.add(0, giftWrapperBeans);
        } else {
            // The queued batch stays in pendingQueues until its seating ends, where it is removed
            // together with any queued batches that share its hitMsgNo.
            if (isDispatching) {
                pendingQueues.add(giftWrapperBeans);
            } else {
                pendingQueues.add(giftWrapperBeans);
                prepareGift(data);
                currentGifts.clear();
                currentGifts.addAll(pendingQueues.get(0));
                layoutGifts(data.pointFHead, currentGifts);
            }
        }
    }

    /**
     * 摆礼物
     */
    private void layoutGifts(PointF pointFHead, List<GiftWrapperBean> gifts) {
        // Builds one inflated frame per bean and then adds a hidden dummy icon of 56dp last, so
        // frame i stays at child index i and the dummy sits at index n; the start point is the
        // first bean's pointFHead.
        if (gifts.size() == 0) {
            return;
        }
        if (context == null) {
            context = getContext();
        }
        if(mHandler == null){
            mHandler = new DelayHandler();
        }
        int imgSize = DensityUtils.dp2px(context,56);//按56dp来
        GiftWrapperBean data = gifts.get(0);
        PointF head = data.pointFHead;
        // Clears the previous batch's frames so that child indices start again at 0.
        removeAllViews();
        final ImageView dummy = new ImageView(context);
        dummy.setLayoutParams(new ViewGroup.LayoutParams(imgSize, imgSize));
        // Images load only while ImageLoader reports the context as active, and every frame shows
        // the first bean's static icon.
        if(ImageLoader.isContextActive(context)){
            com.jess.arms.http.imageloader.glide.GlideArms.with(context)
                    .load(data.staticIcon).into(dummy);
        }
        dummy.setVisibility(INVISIBLE);

        for (int i = 0; i < gifts.size(); i++) {
            FrameLayout f = (FrameLayout) LayoutInflater.from(context).inflate(R.layout.component_gift_dispatch, null);
            f.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            ImageView img = f.findViewById(R.id.img);
            if(ImageLoader.isContextActive(context)){
                com.jess.arms.http.imageloader.glide.GlideArms.with(context)
                        .load(data.staticIcon).into(img);
            }
            img.setVisibility(INVISIBLE);
            addView(f);
        }
        addView(dummy);
        // Half the icon size is passed because positions are shifted by half an icon to centre it;
        // a 168px icon gives an offset of 84px.
        animateGiftIn(dummy, imgSize / 2, head, gifts);
    }

    /**
     * An index past the end returns a new point at (0,0) instead of failing.
     */
    public PointF getLocalViewPoint(int i) {
        if (i < localViewPoints.size()) {
            return localViewPoints.get(i);
        } else return new PointF();

    }

    /**
     * Cancels pending fades, hides each count and plays the one-shot replace frame animation on
     * every frame, then fades each frame 360ms later. The last frame's runnable advances the queue
     * to the batch that addGifts put at the front.
     */
    public void playReplaceAnimation(long totalAmounts ) {
        if(mHandler == null){
            mHandler = new DelayHandler();
        }
        for(Runnable r:pendingRunnables){
            mHandler.removeCallbacks(r);
        }
        pendingRunnables.clear();
        int size = currentGifts.size();
        boolean isLastGift;
        for (int i = 0; i < size; i++) {
            // Expects child i to be a gift frame whose second child is its NumView.
            FrameLayout f = (FrameLayout) getChildAt(i);
            NumView numView = (NumView) f.getChildAt(1);
            numView.setVisibility(INVISIBLE);
            ImageView img = f.findViewById(R.id.img);
            img.setImageResource(R.drawable.ani_gift_replace);

            final AnimationDrawable drawable = (AnimationDrawable) img.getDrawable();
            drawable.setOneShot(true);
            drawable.start();
            isLastGift = i != (size - 1) ? false : true;
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(f, "alpha", 1f, 0f);
            objectAnimator.setDuration(100);
            final DispatchRunnable runnable = new DispatchRunnable( objectAnimator,
                    isLastGift);
            pendingRunnables.add(runnable);
            mHandler.postDelayed(runnable, 360);
        }



    }

    private void animateGiftIn(final ImageView dummy, final int imgSize, PointF startPoint, final List<GiftWrapperBean> gifts) {
        if (gifts == null || gifts.size() == 0) return;
        final PointF target = new PointF();
        GiftWrapperBean data = gifts.get(0);
        Path path = new Path();
        // Gifts not shown from the sender's own spot start centred on the screen; for example, a
        // 1080px screen with an 84px half-size gives x = 456.
        if (!data.isSelfShowTop) {
            path.moveTo((DensityUtils.getScreenWidth(context) / 2 - imgSize), startPoint.y - imgSize);
            target.set((DensityUtils.getScreenWidth(context) / 2 - imgSize), startPoint.y - imgSize);
        } else {
            path.moveTo((startPoint.x - imgSize), startPoint.y - imgSize);
            target.set((startPoint.x - imgSize), startPoint.y - imgSize);

        }
        // On KITKAT and below no animation runs, so moveGiftsToSeats is not reached.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.KITKAT) {
            return;
        }
        // Moves the dummy in 100ms from its layout origin to the start point; the listener then
        // shows it, scales it up to 1.6 and lets it settle at 1.4 over 600ms.
        ObjectAnimator translate = ObjectAnimator.ofPropertyValuesHolder(dummy,
                PropertyValuesHolder.ofFloat("translationX", 0, target.x),
                PropertyValuesHolder.ofFloat("translationY", 0, target.y));

        translate.setDuration(100);
        translate.start();
        translate.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {
                //做放大动画
                dummy.setVisibility(VISIBLE);
                PropertyValuesHolder scaleHolderX = PropertyValuesHolder.ofFloat("scaleX", 1, 1.6f,1.4f);
                PropertyValuesHolder scaleHolderY = PropertyValuesHolder.ofFloat("scaleY", 1, 1.6f,1.4f);
                final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(dummy, scaleHolderX, scaleHolderY);
                scale.setDuration(600);
                final AnimatorSet animatorSet = new AnimatorSet();
                animatorSet.play(scale);
                animatorSet.start();
            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
        // 600ms后消失
        mHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                // The 600ms delay is counted from the start of the move, so the fade begins while
                // the 600ms scale, which started at 100ms, is still running.
                ObjectAnimator animator = ObjectAnimator.ofFloat(dummy, "alpha",
                        1, 0);
                animator.setDuration(100);
                animator.start();
                animator.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        // Removing the dummy leaves only gift frames, so child i again matches
                        // currentGifts index i.
                        removeView(dummy);
                        moveGiftsToSeats(target, gifts);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }
        }, 600);

    }

    public interface OnCheckTopListener {
        boolean shouldShowGift(String uid, int index);
    }

    private void moveGiftsToSeats(final PointF dummyEnd, List<GiftWrapperBean> gifts) {
        // Each frame flies from the dummy's end point to its bean's pointF, offset by half the
        // image width, and shrinks to 0.8 in 300ms; its image then swings for 600ms. A frame whose
        // seat equals the end point is skipped and stays invisible.
        if(mHandler == null){
            mHandler = new DelayHandler();
        }
        for (int i = 0; i < gifts.size(); i++){
            final ImageView imageView;
            final FrameLayout frameLayout;
            final AnimatorSet animatorSet;
            final ObjectAnimator drop;
            GiftWrapperBean data = gifts.get(i);
            final PointF target = gifts.get(i).pointF;
            if (target.x != dummyEnd.x || dummyEnd.y != target.y) {
                // A missing child ends the loop, and the frames after it stay hidden.
                if(getChildAt(i) == null)return;
                frameLayout = (FrameLayout) getChildAt(i);
                final ImageView img = (ImageView) frameLayout.getChildAt(0);
                imageView = img;
                img.setVisibility(VISIBLE);
                Path path = new Path();
                path.moveTo(dummyEnd.x, dummyEnd.y);
                path.lineTo(target.x - img.getWidth() / 2,
                        target.y - img.getWidth() / 2);
                drop = ObjectAnimator.ofPropertyValuesHolder(
                                frameLayout,
                                PropertyValuesHolder.ofFloat("translationX",
                                        dummyEnd.x,
                                        target.x - img.getWidth() / 2),
                                PropertyValuesHolder.ofFloat("translationY",
                                        dummyEnd.y,
                                        target.y - img.getWidth() / 2)
                                );

                drop.setInterpolator(new LinearInterpolator());
                drop.setDuration(300);

                ObjectAnimator alpha = ObjectAnimator.ofFloat(img, "alpha", 1, 0);
                alpha.setDuration(300);
                final ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(frameLayout
                        ,PropertyValuesHolder.ofFloat("scaleX",1,0.8f)
                        ,PropertyValuesHolder.ofFloat("scaleY",1,0.8f));

                animatorSet = new AnimatorSet();
                animatorSet.play(drop).with(scale);
                // Posted together with the drop, so the swing starts just as the 300ms drop
                // finishes.
                mHandler.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        //晃动操作
                        ObjectAnimator swing = ObjectAnimator.ofFloat(imageView, "rotation",new float[]{
                                0,
                                -16,
                                0,
                                13,
                                0,
                                -8,
                                0,
                                6,
                                0,
                        });
                        swing.setDuration(600);
                        swing.start();
                    }
                },300);
                // Only the last frame's drop, checked against currentGifts, gets the completion
                // listener.
                if (i == currentGifts.size() - 1 ) {
                    final String hitMsgNo = data.hitMsgNo;
                    animatorSet.addListener(new Animator.AnimatorListener() {
                        @Override
                        public void onAnimationStart(Animator animation) {

                        }

                        @Override
                        public void onAnimationEnd(Animator animation) {
                            // Every queued batch with this hitMsgNo, the shown batch included, is
                            // removed and its hitIndex applied in queue order, so queued indices
                            // 1, 2, 3 end with 3 shown. Those calls post the fades that later
                            // advance the queue.
                            List<List<GiftWrapperBean>> extraQueue = new LinkedList<>();
                            Iterator<List<GiftWrapperBean>> iterator = pendingQueues.iterator();
                            while (iterator.hasNext()) {
                                List<GiftWrapperBean> list = iterator.next();
                                GiftWrapperBean temp = list.get(0);
                                if (hitMsgNo.equals(temp.hitMsgNo)) {
                                    extraQueue.add(list);
                                    iterator.remove();
                                }
                            }
                            for (int i = 0; i < extraQueue.size(); i++) {
                                GiftWrapperBean temp = extraQueue.get(i).get(0);
                                updateGiftNumber(temp.hitIndex);
                            }
                            // Cleared last so that hits arriving from now on go straight to
                            // updateGiftNumber.
                            isWaiting = false;

                        }

                        @Override
                        public void onAnimationCancel(Animator animation) {

                        }

                        @Override
                        public void onAnimationRepeat(Animator animation) {

                        }
                    });
                }
                animatorSet.start();
            }
        }

    }

    /**
     * 更新礼物的数量
     */
    private synchronized void updateGiftNumber(int index) {
        // Each call cancels the previous fades and posts new ones showDuration later, so quick
        // hits keep the batch visible until showDuration after the last one.
        isUpdating = true;
        if(mHandler == null){
            mHandler = new DelayHandler();
        }
        for(Runnable r:pendingRunnables){
            mHandler.removeCallbacks(r);
        }
        pendingRunnables.clear();
        if(checkTopListener != null){
            for(int i = 0;i<currentGifts.size();i++){
                GiftWrapperBean data = currentGifts.get(i);
                // Frames the listener rejects, judged by receiver uid and bean number, are set to
                // GONE but keep their place in child order.
                if(!checkTopListener.shouldShowGift(data.chatRoomReceiverBean.receiveUid, data.number)){
                    FrameLayout f = (FrameLayout) this.getChildAt(i);
                    f.setVisibility(GONE);
                }
            }
        }
        boolean isLastGift;
        for (int i = 0; i < currentGifts.size(); i++) {
            FrameLayout f = (FrameLayout) this.getChildAt(i);
            NumView numView = (NumView) f.getChildAt(1);

            final ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(f, "alpha", 1f, 0f);
            objectAnimator.setDuration(100);
            isLastGift = i != (currentGifts.size() - 1) ?false : true;
            // In mode 1 a count of 1000 is drawn at size 14, while 999 is drawn at 18.
            if(linkMicMode == 1 && index>999){
                numView.setData(index+"",14);
            } else {
                numView.setData(index+"",18);

            }
            final DispatchRunnable r = new DispatchRunnable(objectAnimator, isLastGift);
            pendingRunnables.add(r);
            ObjectAnimator scale = ObjectAnimator.ofPropertyValuesHolder(numView
                    ,PropertyValuesHolder.ofFloat("scaleX",0.8f,1.2f,1)
                    ,PropertyValuesHolder.ofFloat("scaleY",0.8f,1.2f,1));
            scale.start();
            // isUpdating is cleared only when the last frame's pulse ends.
            if(i == currentGifts.size() - 1){
                //只设置一个listner
                scale.addListener(new Animator.AnimatorListener() {
                    @Override
                    public void onAnimationStart(Animator animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        isUpdating = false;
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {

                    }

                    @Override
                    public void onAnimationRepeat(Animator animation) {

                    }
                });
            }

            numView.setVisibility(VISIBLE);
            mHandler.postDelayed(r, showDuration);
        }
        //更新下指数
        currentIndex = index ;
    }

    /**
     * Starts one frame's fade; the runnable made for the last frame also moves on to the next
     * batch.
     */
    private class DispatchRunnable implements Runnable {
        private ObjectAnimator animator;
        private boolean isLastGift ;
        public DispatchRunnable(ObjectAnimator animator, boolean isLastGift) {
            this.animator = animator;
            this.isLastGift = isLastGift;
        }

        @Override
        public void run() {
            animator.start();
            if(isLastGift){
                advanceQueue();
            }
        }

        public void advanceQueue() {
            //判断是否结束
            pendingQueues.size();
            // With an empty queue, every frame fades and dispatching stops. Otherwise the head
            // batch is laid out, and it stays queued until its seating removes it.
            if (pendingQueues.size() == 0) {
                //结束所有动画
                ChatRoomGiftDispatchView.this.stopAnimations();
                isDispatching = false;
            } else {
                //还有礼物没有弹，先弹完
                List<GiftWrapperBean> nextData = pendingQueues.get(0);

                currentGifts.clear();
                currentGifts.addAll(nextData);

                if (currentGifts.size() > 0) {
                    GiftWrapperBean temp = currentGifts.get(0);
                    prepareGift(temp);
                    layoutGifts(temp.pointFHead, nextData);
                }
            }
        }
    }


    //结束所有动画
    private void stopAnimations() {
        // Re-shows each count and fades each current frame over 100ms; the views themselves are
        // not removed.
        for(Runnable r:pendingRunnables){
            mHandler.removeCallbacks(r);
        }
        pendingRunnables.clear();
        int size = currentGifts.size();

        for (int i = 0; i < size; i++) {
            FrameLayout f= (FrameLayout) getChildAt(i);
            NumView numView = (NumView) f.getChildAt(1);
            numView.setVisibility(VISIBLE);
            ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(f, "alpha", 1f, 0f);
            objectAnimator.setDuration(100);
            objectAnimator.start();
        }

    }


    private void prepareGift(GiftWrapperBean data) {
        //初始化计数器
        this.counter = 0;
        isDispatching = true;
        // Holds back hits and replacements until the seating animation clears the flag.
        isWaiting = true;
        if(data.animShowTime > 200 ){
            showDuration = data.animShowTime;
        }
        this.currentMsgNo = data.hitMsgNo;

    }

    //设置局部树状摆放位置
    public void setLocalViewPoints(List<PointF> points) {
        localViewPoints.clear();
        // A null list just leaves the points empty.
        if (points != null) {
            localViewPoints.addAll(points);
        }
    }

    public void setPointFHead(PointF pointFHead) {
        this.pointFHead = pointFHead;
    }


    public void setLinkMicMode(int linkMicMode) {
        this.linkMicMode = linkMicMode;
    }

    public void reset(){
        // Drops all queued work and callbacks; the views already added stay. layoutGifts later
        // refills context from getContext(), and the methods that post work create the handler
        // again.
        pendingQueues.clear();
        currentGifts.clear();
        pendingRunnables.clear();
        if (mHandler != null) {
            mHandler.removeCallbacksAndMessages(null);
        }
        isDispatching = false;
        isWaiting = false;
        isUpdating = false;
        mHandler = null;
        context = null ;
    }

    public void setOnCheckTopListener(OnCheckTopListener checkTopListener) {
        // updateGiftNumber consults this listener to hide frames.
        this.checkTopListener = checkTopListener;
    }
}
