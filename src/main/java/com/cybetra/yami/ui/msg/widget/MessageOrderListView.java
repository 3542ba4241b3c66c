/*
 * Shows order cards at the top of a chat. loadOrders() posts the customer and service ids, keeps
 * the returned MessageOrderBean and has renderOrders() rebuild the container. A retCode of "3"
 * gives one MessageOrderViewNew per entry in the order list, and any other code gives a single
 * card built from the skill record. updateShowMore() then sets the toggle row and shadow and hides
 * or shows cards by the expanded flag. About 60 ms later a main-looper handler sets the scroll
 * area's height. setUp() must run before loadOrders(), because the response path uses the
 * presenter and service id it stores.
 */
package com.cybetra.yami.ui.msg.widget;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.cybetra.yami.R;
import com.cybetra.yami.common.http.ApiSubscriber;
import com.cybetra.yami.common.http.RetrofitClient;
import com.cybetra.yami.common.http.SubscriptionManager;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.msg.bean.MessageOrderBean;
import com.cybetra.yami.ui.msg.bean.OrderIMNewVO;
import com.cybetra.yami.ui.msg.bean.OrderIMStatus;
import com.cybetra.yami.ui.msg.bean.OrderIMVO;
import com.cybetra.yami.ui.msg.bean.SkillIMVO;
import com.cybetra.yami.ui.msg.bean.WindowVOBean;
import com.cybetra.yami.ui.msg.presenter.ConversationPresenter;

import java.util.HashMap;
import java.util.List;

import okhttp3.RequestBody;

/**
 * 消息页订单列表容器：拉取订单数据并渲染多条或单条订单卡，处理展开/收起与尾行显隐。
 */
public class MessageOrderListView extends RelativeLayout {

    /**
     * Holds one MessageOrderViewNew per card, in list order; later loops cast every child to that
     * type.
     */
    private LinearLayout orderContainer;
    private MessageOrderBean orderBean;
    private CheckBox showMoreCheck;
    private TextView showMoreText;
    private LinearLayout showMoreLayout;
    private ScrollView scrollView;
    private ImageView shadowView;
    /**
     * Flipped by the show-more row; while false only the first card is visible.
     */
    boolean  expanded = false;
    /**
     * Sum of the first three children's measured heights, written only when expanded with more
     * than three cards.
     */
    int expandedHeight = 0;
    private SubscriptionManager requestManager;
    private ConversationPresenter presenter;
    private Activity activity;
    private String serviceId;
    private String sourcePage;

    /** 由 hasPendingOrders() 更新 */
    public boolean hasPending;
    /** 由 hasSelectedOrders() 更新 */
    public boolean hasSelected;

    public MessageOrderListView(Context context) {
        super(context);
        initViews();
    }

    public MessageOrderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    /**
     * Replaces the request manager created in initViews() with a new one and stores the context
     * that the response and every card need.
     */
    public void setUp(Activity activity, ConversationPresenter presenter, String serviceId) {
        requestManager = new SubscriptionManager();
        requestManager.emitCreate();
        this.activity = activity;
        this.presenter = presenter;
        this.serviceId = serviceId;
    }


    private void initViews() {
        // Inflates into this view, so the ids looked up below must exist in that layout.
        inflate(getContext(), R.layout.msg_chat_include_order_list, this);
        orderContainer = findViewById(R.id.llContainer);
        scrollView = findViewById(R.id.slRoot);
        shadowView = findViewById(R.id.iv_shadow);
        showMoreLayout = findViewById(R.id.ll_showMore);
        showMoreText = findViewById(R.id.tv_showMore);
        showMoreCheck = findViewById(R.id.cb_showMore);
        requestManager = new SubscriptionManager();
        requestManager.emitCreate();
        showMoreLayout.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each tap flips the state, syncs the checkbox and label, and then reapplies card
                // visibility and scroll height.
                expanded = !expanded;
                showMoreCheck.setChecked(expanded);
                showMoreText.setText(expanded ? "收起" : "查看更多");
                updateShowMore();
            }
        });
    }

    /** 加载订单数据 */
    public void loadOrders() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("customerId", UserSession.getCustomerId());
        params.put("serviceId", serviceId);
        RequestBody body = RetrofitClient.toStringJsonBody(params);
        // onFailure is empty, so a failed reload leaves the cards from the last successful load on
        // screen.
        requestManager.subscribeUntilDestroy(RetrofitClient.getTertiaryApi().queryMessageOrders(body), new ApiSubscriber<MessageOrderBean>() {

            @Override
            public void onStartRequest() {

            }

            @Override
            protected void onSuccess(MessageOrderBean bean) {
                // The check runs before orderBean is assigned, so only the first successful
                // response triggers the callback; later reloads just re-render.
                if(orderBean == null){
                    //首次拿到订单数据时通知
                    presenter.getView().onFirstOrdersLoaded();
                }
                orderBean = bean;
                renderOrders();
            }

            @Override
            protected void onFailure(String errMsg) {

            }

            @Override
            protected void onRequestFinished() {

            }
        });
    }

    private void renderOrders() {
        if (orderBean == null) return;

        // On every render, asks the presenter for each window entry with queryOrderWait(1,
        // orderId, serviceId) before the cards are rebuilt.
        if(orderBean!=null && orderBean.windowVOList.size()>0){
            for (WindowVOBean windowVOBean : orderBean.windowVOList) {
                presenter.queryOrderWait(1,windowVOBean.orderId,windowVOBean.serviceId);
            }
        }



        // Cleared first, so a reload replaces the cards instead of appending duplicates.
        orderContainer.removeAllViews();
        // retCode "3" selects the multi-order layout; any other value falls through to the single
        // skill card.
        if ("3".equals(orderBean.getRetCode())) {
            List<OrderIMNewVO> orderIMListVOList = orderBean.getOrderIMListVOList();

            for (int i = 0; i < orderIMListVOList.size(); i++) {
                OrderIMNewVO orderIMVO = orderIMListVOList.get(i);
                MessageOrderViewNew orderView = new MessageOrderViewNew(getContext());
                orderView.setUp(activity, presenter, serviceId,this);

                // Each card gets its own status object with its entry's customer and service ids
                // and the response-wide retCode.
                OrderIMStatus orderIMStatus = new OrderIMStatus();
                orderIMStatus.customerId = orderIMVO.customerId;
                orderIMStatus.retCode = orderBean.retCode;
                orderIMStatus.serviceId = orderIMVO.serviceId;

                // Copies the list entry's fields into the OrderIMVO shape that the card reads.
                OrderIMVO vo = new OrderIMVO();

                orderIMStatus.orderIMVO = vo;
                vo.orderId = orderIMVO.orderId;

                orderIMStatus.serviceId = orderIMVO.serviceId;
                vo.servicePrice = orderIMVO.servicePrice;
                vo.skillItemName = orderIMVO.skillItemName;
                vo.serviceUnit = orderIMVO.serviceUnit;

                vo.icon = orderIMVO.icon;
                vo.orderStatus = orderIMVO.orderStatus;
                vo.countDownSeconds = orderIMVO.countDownSeconds;
                vo.countDownLimit = orderIMVO.countDownLimit;
                vo.appointTime = orderIMVO.appointTime;
                orderView.setOrderStatus(orderIMStatus);
                orderView.setSourcePage(sourcePage);
                orderContainer.addView(orderView);

                // Every card except the last gets a divider; with 3 orders, cards 0 and 1 get one.
                if(i!=orderIMListVOList.size()-1){
                    orderView.showBottomLine();
                }
            }
        } else {
            MessageOrderViewNew orderView = new MessageOrderViewNew(getContext());
            orderView.setUp(activity, presenter, serviceId,this);

            OrderIMStatus orderIMStatus = new OrderIMStatus();
            orderIMStatus.retCode = orderBean.retCode;

            // Copies the skill fields from orderBean.skillIMVO, which this branch reads directly.
            SkillIMVO orderIMVO = new SkillIMVO();
            orderIMVO.customerSkillId = orderBean.skillIMVO.customerSkillId;
            orderIMVO.icon = orderBean.skillIMVO.icon;
            orderIMVO.servicePrice = orderBean.skillIMVO.servicePrice;
            orderIMVO.serviceUnit = orderBean.skillIMVO.serviceUnit;
            orderIMVO.skillItemName = orderBean.skillIMVO.skillItemName;

            orderIMStatus.skillIMVO = orderIMVO;
            orderView.setOrderStatus(orderIMStatus);
            orderContainer.addView(orderView);
        }
        updateShowMore();

    }

    private void updateShowMore() {
        // With 2 or more orders the toggle row shows and the shadow hides; with 0 or 1 order, or a
        // null list, the toggle row hides and the shadow shows.
        if (orderBean.getOrderIMListVOList() == null) {
            showMoreLayout.setVisibility(GONE);
            shadowView.setVisibility(View.VISIBLE);
        } else if (orderBean.getOrderIMListVOList().size() <= 1) {
            showMoreLayout.setVisibility(GONE);
            shadowView.setVisibility(View.VISIBLE);
        } else if (orderBean.getOrderIMListVOList().size() > 1) {
            showMoreLayout.setVisibility(View.VISIBLE);
            shadowView.setVisibility(View.GONE);
        } else {
            showMoreLayout.setVisibility(View.VISIBLE);
        }
        updateChildVisibility();
        // The delay gives the layout pass a chance to run, so the handler can read measured
        // heights of the cards just shown or hidden.
        handler.sendEmptyMessageDelayed(1, 60);
    }

    /**
     * Runs on the main looper and ignores msg.what, so every message it receives resizes the
     * scroll area.
     */
    Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //按展开状态调整滚动区高度
            if (orderContainer.getChildCount() > 3) {
                if (expanded) {
                    expandedHeight = orderContainer.getChildAt(0).getMeasuredHeight() + orderContainer.getChildAt(1).getMeasuredHeight() + orderContainer.getChildAt(2).getMeasuredHeight();
                    scrollView.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, expandedHeight));
                } else {
                    LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                    scrollView.setLayoutParams(params);
                }
            } else {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                scrollView.setLayoutParams(params);
            }
        }
    };

    private void updateChildVisibility() {
        List<OrderIMNewVO> orderIMListVOList = orderBean.getOrderIMListVOList();
        // A null or empty list means the single skill card was rendered, so child 0 is the only
        // card to show.
        if (orderIMListVOList == null || orderIMListVOList.size() == 0) {
            orderContainer.setVisibility(View.VISIBLE);
            View childAt = orderContainer.getChildAt(0);
            childAt.setVisibility(View.VISIBLE);
            return;
        }
        // List index i matches container child i because renderOrders() added one child per entry,
        // in order.
        for (int i = 0; i < orderIMListVOList.size(); i++) {
            if (i > 0 && !expanded) {
                View childAt = orderContainer.getChildAt(i);
                childAt.setVisibility(View.GONE);
            } else if (i > 0 && expanded) {
                orderContainer.getChildAt(i).setVisibility(View.VISIBLE);
            } else {
                // The first card always stays visible; its divider is hidden when collapsed, since
                // nothing follows it, and shown when expanded.
                orderContainer.getChildAt(i).setVisibility(View.VISIBLE);

                MessageOrderViewNew vv = (MessageOrderViewNew) orderContainer.getChildAt(i);
                if(!expanded){
                    vv.hideBottomLine();
                }else{
                    vv.showBottomLine();
                }
            }


        }
    }

    /**
     * Calls followUser() on every card.
     */
    public void stopCountDowns() {
        for (int i=0;i<orderContainer.getChildCount();i++){
            MessageOrderViewNew v =  (MessageOrderViewNew)orderContainer.getChildAt(i);
            v.followUser();
        }

    }

    /**
     * Calls release() on every card.
     */
    public void startCountDowns() {
        for (int i=0;i<orderContainer.getChildCount();i++){
            MessageOrderViewNew v =  (MessageOrderViewNew)orderContainer.getChildAt(i);
            v.release();
        }
    }





    /** 任一子订单视图 isOrderVisible() 为 true 时返回 true，并写入 hasPending */
    public boolean hasPendingOrders() {
        // Resets the flag first and checks every child without stopping early, so the field always
        // reflects the current cards.
        hasPending = false;
        for (int i=0;i<orderContainer.getChildCount();i++){
            MessageOrderViewNew v =  (MessageOrderViewNew)orderContainer.getChildAt(i);
            if (v.isOrderVisible()){
                hasPending = true;
            }
        }
        return hasPending;
    }

    /** 任一子订单视图 isFollowed 为 true 时返回 true，并写入 hasSelected */
    public boolean hasSelectedOrders() {
        // Same scan as hasPendingOrders(), reading each card's isFollowed field.
        hasSelected = false;
        for (int i=0;i<orderContainer.getChildCount();i++){
            MessageOrderViewNew v =  (MessageOrderViewNew)orderContainer.getChildAt(i);
            if (v.isFollowed){
                hasSelected = true;
            }
        }
        return hasSelected;
    }


    /**
     * Only cards built after this call receive the value, and only in the multi-order branch.
     */
    public void setSourcePage(String sourcePage) {
        this.sourcePage = sourcePage;
    }

    public String getSourcePage(){
        return sourcePage;
    }

}
