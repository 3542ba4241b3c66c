/*
 * Shows the gift-income records of a mic seat in a RecyclerView, backed by one list that callers
 * grow with addGifts and empty with clearGifts. getItemViewType treats any record whose id is -1
 * as a footer, and onCreateViewHolder inflates either a footer or a gift row to match.
 * onBindViewHolder fills only gift rows, with the gift icon, sender name, formatted income, love
 * value, send time and gift count. Footer rows keep their inflated layout unchanged.
 */
package com.cybetra.yami.ui.chatroom.adater;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusTextView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DateUtils;
import com.cybetra.yami.ui.chatroom.model.ChatRoomMicEarningBean;
import com.cybetra.yami.ui.user.utils.NumberFormatUtils;

import java.util.LinkedList;
import java.util.List;

/**
 * 麦位收益礼物列表
 */
public class ChatRoomMicEarningsAdapter extends RecyclerView.Adapter {

  /**
   * Footer placeholders live in this same list as records with id -1, so item counts and positions
   * include them.
   */
  private List<ChatRoomMicEarningBean.GiftBean> gifts = new LinkedList<>();
  private LayoutInflater inflater;

  public ChatRoomMicEarningsAdapter(Context context) {
    inflater = LayoutInflater.from(context);
  }

  public void addGifts(List<ChatRoomMicEarningBean.GiftBean> gifts) {
    // A null argument is ignored. Otherwise the new items are appended after the existing ones and
    // the whole list is redrawn.
    if (gifts != null) {
      this.gifts.addAll(gifts);
      notifyDataSetChanged();
    }
  }

  public void clearGifts() {
    gifts.clear();
  }

  public List<ChatRoomMicEarningBean.GiftBean> getGifts() {
    // Returns the backing list itself, so getItemViewType and any caller see exactly what addGifts
    // and clearGifts have left in it.
    return gifts;
  }

  @NonNull
  @Override
  public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
    // Any view type other than the footer value gets a gift row.
    if (viewType == ItemType.TYPE_FOOTER) {
      View view = inflater.inflate(R.layout.item_homefoot, viewGroup, false);
      return new FooterHolder(view);
    } else {
      View view = inflater.inflate(R.layout.item_chat_room_mic_earnings, viewGroup, false);
      return new GiftHolder(view);
    }
  }

  @Override
  public long getItemId(int position) {
    return super.getItemId(position);
  }

  @Override
  public int getItemViewType(int position) {
    // An id of -1 marks a footer placeholder; every other id, including 0, is a gift row.
    if (getGifts().get(position).id == -1) {
      return ItemType.TYPE_FOOTER;
    } else {
      return ItemType.TYPE_CONTENT;
    }
  }

  @Override
  public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
    //	实体类
    ChatRoomMicEarningBean.GiftBean sheetItem = gifts.get(position);

    // This compares exact classes, so footer holders skip binding entirely.
    if (viewHolder.getClass() == GiftHolder.class) {
      GiftHolder holder = (GiftHolder) viewHolder;
      //礼物图片
      ImageLoader.loadImageWithPlaceholder(holder.icon, sheetItem.giftIcon, R.drawable.default_image);
      //赠送者姓名
      holder.title.setText(sheetItem.sendNickName);
      String incomeText = String.valueOf(sheetItem.giftIncome);
      // A value whose text ends in a nonzero digit after the point keeps its decimals: 12.5 goes
      // to formatTwoDecimals, while 12.0 and whole numbers go to formatInteger.
      if (incomeText.indexOf(".") != -1) {
        //最后一位
        String lastChar = incomeText.substring(incomeText.length() - 1, incomeText.length());
        if (!lastChar.equals("0")) {
          holder.number.setText("+" + NumberFormatUtils.formatTwoDecimals(sheetItem.giftIncome));
        } else {
          holder.number.setText("+" + NumberFormatUtils.formatInteger(sheetItem.giftIncome));
        }
      } else {
        // Text with no decimal point at all is treated as a whole number.
        holder.number.setText("+" + NumberFormatUtils.formatInteger(sheetItem.giftIncome));
      }
      // Positive love values get a leading plus, so 5 shows as +5. Zero shows as 0, and -3 keeps
      // its own minus sign.
      holder.likeNumber.setText(sheetItem.loveValue > 0 ? "+" + sheetItem.loveValue : String.valueOf(sheetItem.loveValue));

      holder.time.setText(DateUtils.formatTimestamp(sheetItem.sendTime, "yyyy.MM.dd HH:mm:ss"));

      // The gift count is formatted as an integer behind an x, so a count of 3 reads x3 if
      // formatInteger adds no grouping.
      holder.giftNumber.setText("x" + NumberFormatUtils.formatInteger(sheetItem.giftNum));

    }
  }

  @Override
  public int getItemCount() {
    return gifts.size();
  }

  class GiftHolder extends RecyclerView.ViewHolder {

    private ImageView icon;
    private TextView title;
    private TextView time;
    private TextView number;
    private TextView likeNumber;
    private RadiusTextView giftNumber;

    public GiftHolder(View itemView) {
      super(itemView);
      icon = itemView.findViewById(R.id.img_gift);
      title = itemView.findViewById(R.id.txt_title);
      time = itemView.findViewById(R.id.txt_time);
      number = itemView.findViewById(R.id.txt_number);
      likeNumber = itemView.findViewById(R.id.txt_number_like);
      giftNumber = itemView.findViewById(R.id.tv_gift_number);
    }
  }

  private class FooterHolder extends RecyclerView.ViewHolder {

    LinearLayout container;

    public FooterHolder(@NonNull View itemView) {
      super(itemView);
      // The footer keeps a reference to its container, but onBindViewHolder never binds footer
      // holders.
      container = itemView.findViewById(R.id.view_holder);
    }
  }

  public interface ItemType {

    /**
     * Must differ from TYPE_CONTENT, because onCreateViewHolder checks only for this value to
     * choose the footer layout.
     */
    int TYPE_FOOTER = -1;
    int TYPE_CONTENT = 1;
  }
}
