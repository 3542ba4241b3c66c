/*
 * Drives the home page's three-row scrolling chat banner and a headline strip, and opens the hot
 * chat room when the card is tapped. Messages arrive through onMessage from HotChatManager and are
 * dealt to the three row adapters in turn, each row then smoothly scrolling to its newest item.
 * More messages are requested by re-attaching the listener in registerListener, which acts only
 * while setActive(true) holds and the first row's current position is near its end. That check is
 * triggered by scroll-idle events, by the adapters' position callback and by two Handler timers
 * that init starts and that window attach and detach restart or cancel. init must run before the
 * rows do anything, and scrollToBottom does nothing to them until then.
 */
package com.cybetra.yami.ui.home.viewholder;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import de.hdodenhof.circleimageview.CircleImageView;
import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.json.StringUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.common.listener.DebouncedClickListener;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.utils.StatisticsUtils;
import com.cybetra.yami.ui.app.App;
import com.cybetra.yami.ui.home.adapter.BulletScreenItemViewAdapter;
import com.cybetra.yami.ui.home.hotchat.HotChatManager;
import com.cybetra.yami.ui.home.hotchat.HotChatRoomActivity;
import com.cybetra.yami.ui.home.hotchat.view.BulletScrollLinearLayoutManager;
import com.cybetra.yami.ui.home.hotchat.view.RecyclerViewNotTouch;
import com.quatatec.lib_component_common.im.BaseBean;
import com.cybetra.yami.ui.live.im.messagebean.MessageHeadLineBean;
import com.cybetra.yami.ui.user.utils.UploadCallbacks;

public class BulletScreenViewHolder extends RecyclerView.ViewHolder implements HotChatManager.MessageListener {
    //  公屏
    private RecyclerViewNotTouch firstRecycler, secondRecycler, thirdRecycler;

    private BulletScreenItemViewAdapter firstAdapter;
    private BulletScreenItemViewAdapter secondAdapter;
    private BulletScreenItemViewAdapter thirdAdapter;
    /**
     * Records which row got the previous message: 1, 2 or 3. Starting at 3 makes the first message
     * go to the first row.
     */
    private int rollIndex = 3;
    private Handler handler;
    /**
     * Gates registerListener. While this is false, no timer, scroll event or callback re-attaches
     * the message listener.
     */
    private boolean active = false;//当前页面是否被激活。

    //  头条
    private RelativeLayout headLineLayout;
    private CircleImageView avatarImage;
    private TextView userNameText;
    private TextView descText;
    private int itemHeight;
    //  背景
    private RelativeLayout rootLayout;
    private int contentWidth;

    public BulletScreenViewHolder(View itemView) {
        super(itemView);
        // Main-looper handler for two self-reposting timers. What 1 polls every 500ms and stops
        // reposting once the first row has items. What 2 re-checks every 5 seconds until its
        // messages are removed.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                super.handleMessage(msg);
                if (msg.what == 1) {//列表仍无数据时重新注册监听，并在500毫秒后再次检查
                    if (firstAdapter.getItemCount() <= 0) {
                        registerListener();
                        handler.sendEmptyMessageDelayed(1, 500);
                    }
                } else if (msg.what == 2) {//每5秒检查一次是否需要补充数据
                    // Runs registerListener if any one of the three rows is idle. The timer
                    // reposts itself whatever the outcome.
                    if (firstRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                            secondRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE ||
                            thirdRecycler.getScrollState() == RecyclerView.SCROLL_STATE_IDLE) {
                        registerListener();
                    }
                    handler.sendEmptyMessageDelayed(2, 5000);
                }
            }
        };
        //  公屏
        firstRecycler = itemView.findViewById(R.id.rv_1);
        secondRecycler = itemView.findViewById(R.id.rv_2);
        thirdRecycler = itemView.findViewById(R.id.rv_3);
        //  头条
        headLineLayout = itemView.findViewById(R.id.rl_head_line);
        avatarImage = itemView.findViewById(R.id.img_avatar);
        userNameText = itemView.findViewById(R.id.tv_user_name);
        descText = itemView.findViewById(R.id.tv_des);
        //
        rootLayout = itemView.findViewById(R.id.root_view);
        // Content width is the screen width less 12dp on each side. With a 1080px screen and 12dp
        // as 36px, that is 1008px, and itemHeight is 38% of it, truncated to 383px.
        contentWidth = DensityUtils.getScreenWidth(App.getInstance()) - DensityUtils.dp2px(12) * 2;
        itemHeight = (int) (contentWidth * 0.38);
        // Tapping anywhere on the card opens HotChatRoomActivity and records a click statistic.
        rootLayout.setOnClickListener(new DebouncedClickListener() {
            @Override
            protected void onViewClick(View v) {
                itemView.getContext().startActivity(new Intent(itemView.getContext(), HotChatRoomActivity.class));
                StatisticsUtils.trackClickWithPages("public_chat_home_click", "热聊广场点击", "home_page", "home_page");
            }
        });
    }

    //是否激活
    public void setActive(boolean active) {
        this.active = active;
    }

    /**
     * Handed to each row adapter so the adapter can ask for a refill. The position it passes is
     * ignored, and only registerListener runs.
     */
    UploadCallbacks.IntCallback positionCallback = this::onPositionCallback;

    private void onPositionCallback(int position) {
        registerListener();
    }

    public void init(Context context) {
        // The null check makes init run its setup once. A holder that is bound again keeps its
        // adapters, scroll listeners and timers instead of registering them a second time.
        if (firstAdapter == null) {
            firstAdapter = new BulletScreenItemViewAdapter(context, positionCallback);
            secondAdapter = new BulletScreenItemViewAdapter(context, positionCallback);
            thirdAdapter = new BulletScreenItemViewAdapter(context, positionCallback);
            firstRecycler.setLayoutManager(new BulletScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            secondRecycler.setLayoutManager(new BulletScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));
            thirdRecycler.setLayoutManager(new BulletScrollLinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false));

            firstRecycler.setAdapter(firstAdapter);
            secondRecycler.setAdapter(secondAdapter);
            thirdRecycler.setAdapter(thirdAdapter);
            //滑动停止时检查数据，并在200毫秒后滚动到最后一条
            firstRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        registerListener();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(this::scrollToEnd, 200);
                }

                private void scrollToEnd() {
                    firstRecycler.smoothScrollToPosition(firstAdapter.getItemCount() - 1);
                }
            });
            secondRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        registerListener();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(this::scrollToEnd, 200);
                }

                private void scrollToEnd() {
                    secondRecycler.smoothScrollToPosition(secondAdapter.getItemCount() - 1);
                }
            });
            thirdRecycler.addOnScrollListener(new RecyclerView.OnScrollListener() {
                @Override
                public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                    super.onScrollStateChanged(recyclerView, newState);
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        registerListener();
                    }
                    new Handler(Looper.getMainLooper()).postDelayed(this::scrollToEnd, 200);
                }

                private void scrollToEnd() {
                    thirdRecycler.smoothScrollToPosition(thirdAdapter.getItemCount() - 1);
                }
            });
            // Subscribing here starts message delivery at once, before any position check is made.
            HotChatManager.getInstance().attachListener(this);

            // Both timers start now and are reset on every window attach, so a holder that comes
            // back into view polls again. Detach removes both, so the timers stop while the view
            // is off the window.
            handler.sendEmptyMessageDelayed(1, 500);
            handler.sendEmptyMessageDelayed(2, 5000);
            itemView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                    handler.sendEmptyMessageDelayed(1, 500);
                    handler.sendEmptyMessageDelayed(2, 5000);
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                    handler.removeMessages(1);
                    handler.removeMessages(2);
                }
            });
        }

    }

    //显示头条
    public void showHeadLine(Context context, MessageHeadLineBean model, boolean firstShow) {
        // A missing model or an empty nickname hides the headline strip. The rows are still
        // scrolled to the bottom at the end in either case.
        if (model == null || TextUtils.isEmpty(model.getNickName())) {
            headLineLayout.setVisibility(View.GONE);
        } else {
            if (!TextUtils.isEmpty(model.getHeadPortraitUrl())) {
                ImageLoader.loadImageWithError(avatarImage, StringUtils.resizeImageUrl(model.getHeadPortraitUrl(), 60),
                        R.mipmap.icon_man_nopadding, R.mipmap.icon_man_nopadding);
            } else {
                avatarImage.setImageResource(R.mipmap.icon_man_nopadding);
            }
            String name = model.getNickName();
            // This is the same four-character cut as the row items, so "Alexander" becomes
            // "Alex...".
            if (name.length() > 4) {
                name = name.substring(0, 4) + "...";
            }
            userNameText.setText(name + "");
            descText.setText(model.getContent() + "");
            headLineLayout.setVisibility(View.VISIBLE);
            // On first show the strip slides 100dp left over 300ms. Then, 400ms later, it slides
            // back from -100dp to 0, leaving a 100ms pause between the two animations.
            if (firstShow) {
                ObjectAnimator.ofFloat(headLineLayout, "translationX", 0, -DensityUtils.dp2px(context, 100)).setDuration(300).start();
                new Handler().postDelayed(() -> slideInHeadLine(context), 400);
            }
        }
        scrollToBottom();
    }

    //  从左侧滑入
    private void slideInHeadLine(Context context) {
        ObjectAnimator.ofFloat(headLineLayout, "translationX", -DensityUtils.dp2px(context, 100), 0).setDuration(300).start();
    }

    //  滚动到底部
    public void scrollToBottom() {
        // Before init there are no adapters, so this does nothing. After init, each row
        // smooth-scrolls to the position equal to its item count.
        if (firstAdapter != null) {
            firstRecycler.smoothScrollToPosition(firstAdapter.getItemCount());
            secondRecycler.smoothScrollToPosition(secondAdapter.getItemCount());
            thirdRecycler.smoothScrollToPosition(thirdAdapter.getItemCount());
        }
    }

    /**
     * Re-attaches this holder to HotChatManager only when it is active and the first row's current
     * position is greater than its item count minus 15. With 40 items, that needs position 26 or
     * more. Only the first row's numbers decide, even when another row's scroll listener makes the
     * call.
     */
    private void registerListener() {
        if (active) {
            if (firstAdapter != null) {
                if (firstAdapter.getCurrentPosition() > firstAdapter.getItemCount() - 15) {//离最后一条数据不足15条
                    HotChatManager.getInstance().attachListener(this);
                }
            }
        }

    }

    /**
     * Deals messages round robin: after 3 the message goes to row one, after 1 to row two, and
     * after 2 to row three. So messages A, B, C and D land in rows 1, 2, 3 and 1. Only the values
     * 1, 2 and 3 are ever assigned to rollIndex.
     */
    @Override
    public void onMessage(BaseBean message) {
        //  滚动实现
        if (rollIndex == 1) {
            secondAdapter.addItem(message);
            rollIndex = 2;
            secondRecycler.smoothScrollToPosition(secondAdapter.getItemCount());//滚动到最后一个位置
        } else if (rollIndex == 2) {
            thirdAdapter.addItem(message);
            rollIndex = 3;
            thirdRecycler.smoothScrollToPosition(thirdAdapter.getItemCount());//滚动到最后一个位置
        } else if (rollIndex == 3) {
            firstAdapter.addItem(message);
            rollIndex = 1;
            firstRecycler.smoothScrollToPosition(firstAdapter.getItemCount());//滚动到最后一个位置
        }
    }
}
