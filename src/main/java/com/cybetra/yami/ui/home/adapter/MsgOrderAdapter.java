/*
 * Binds a list of order messages to rows that show avatar, name, skill, a price line and the
 * message text. The owner supplies the list and two optional listeners. Row buttons and row taps
 * pass the bound bean to those listeners. Which action button shows depends only on orderStatus.
 * Both listeners are read when a tap happens, so they may be set before or after binding.
 */
package com.cybetra.yami.ui.home.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.home.bean.MsgOrderBean;

import java.util.List;

/**
 * Order messages: who ordered which skill, at what price. A waiting order (status 1) offers
 * "accept", an order in service (status 2) offers "finish"; a tap on the row opens the order.
 */
public class MsgOrderAdapter extends RecyclerView.Adapter<MsgOrderAdapter.OrderHolder> {
    private final Context context;
    /**
     * This is the caller's own list, not a copy. replaceOrders and appendOrders change it in
     * place, so the caller sees the same contents.
     */
    private final List<MsgOrderBean> orders;
    private OrderActionListener orderActionListener;
    private ItemClickListener itemClickListener;

    public MsgOrderAdapter(Context context, List<MsgOrderBean> orders) {
        this.context = context;
        this.orders = orders;
    }

    public void setOrderActionListener(OrderActionListener orderActionListener) {
        this.orderActionListener = orderActionListener;
    }

    public void setOnItemClickListener(ItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Clears the shared list, refills it and then redraws every row. Passing an empty list empties
     * the view.
     */
    public void replaceOrders(List<MsgOrderBean> orderList) {
        orders.clear();
        orders.addAll(orderList);
        notifyDataSetChanged();
    }

    /**
     * Adds a further page to the end, so rows already shown keep their positions.
     */
    public void appendOrders(List<MsgOrderBean> orderList) {
        orders.addAll(orderList);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public OrderHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new OrderHolder(LayoutInflater.from(context).inflate(R.layout.item_msg_order, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull OrderHolder holder, int position) {
        MsgOrderBean bean = orders.get(position);
        ImageLoader.loadImage(holder.avatar, bean.headPortraitUrl);
        holder.name.setText(bean.nickName);
        holder.skill.setText(bean.skillItemName);
        // Builds text such as "20/hour x3" from a price of 20, a unit of hour and a count of 3.
        holder.price.setText(bean.servicePrice + "/" + bean.serviceUnit + " x" + bean.orderNum);
        holder.content.setText(bean.msgContent);
        // Status 1 shows only accept, status 2 shows only finish, and any other value hides both.
        // Both buttons are set on every bind, so a recycled row never keeps an old button.
        holder.accept.setVisibility(bean.orderStatus == 1 ? View.VISIBLE : View.GONE);
        holder.finish.setVisibility(bean.orderStatus == 2 ? View.VISIBLE : View.GONE);
        holder.accept.setOnClickListener(v -> {
            if (orderActionListener != null) {
                // The position is read when the button is tapped, not captured at bind, so it
                // follows later moves. A row that is being removed can report
                // RecyclerView.NO_POSITION.
                orderActionListener.onStatusChange(bean, holder.getAdapterPosition());
            }
        });
        holder.finish.setOnClickListener(v -> {
            if (orderActionListener != null) {
                orderActionListener.onHandle(bean);
            }
        });
        holder.itemView.setOnClickListener(v -> {
            if (itemClickListener != null) {
                itemClickListener.onItemClick(bean);
            }
        });
    }

    @Override
    public int getItemCount() {
        return orders.size();
    }

    public interface OrderActionListener {
        void onStatusChange(MsgOrderBean bean, int position);

        void onHandle(MsgOrderBean bean);
    }

    public interface ItemClickListener {
        void onItemClick(MsgOrderBean bean);
    }

    /**
     * Looks up every child view once per holder, so binding makes no findViewById calls.
     */
    static class OrderHolder extends RecyclerView.ViewHolder {
        final ImageView avatar;
        final TextView name;
        final TextView skill;
        final TextView price;
        final TextView content;
        final TextView accept;
        final TextView finish;

        OrderHolder(View itemView) {
            super(itemView);
            avatar = itemView.findViewById(R.id.iv_avatar);
            name = itemView.findViewById(R.id.tv_name);
            skill = itemView.findViewById(R.id.tv_skill);
            price = itemView.findViewById(R.id.tv_price);
            content = itemView.findViewById(R.id.tv_content);
            accept = itemView.findViewById(R.id.tv_accept);
            finish = itemView.findViewById(R.id.tv_finish);
        }
    }
}
