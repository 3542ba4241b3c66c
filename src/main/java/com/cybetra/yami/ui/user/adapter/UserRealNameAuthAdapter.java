/*
 * Drives a RecyclerView for a step-by-step photo upload list that mixes title rows and content
 * rows, all drawn from one list of UserRealNameAuthBean items. getItemViewType reads each bean's
 * itemType, onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills the
 * title text or, for content rows, sets visibility by uploadStatus and enables the tap target only
 * when isUploadable allows it. isUploadable keeps the order: a content row opens only once the
 * content row before it is uploaded. Taps go out through OnCameraClickListener with the row
 * position; the adapter never changes uploadStatus itself, so progress shows only after the beans
 * are updated and the list is redrawn.
 */
package com.cybetra.yami.ui.user.adapter;

import android.content.Context;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.garrolia.pick.core.json.ImageLoader;
import com.cybetra.yami.R;
import com.cybetra.yami.ui.user.bean.UserRealNameAuthBean;

import java.util.ArrayList;
import java.util.List;

public class UserRealNameAuthAdapter extends RecyclerView.Adapter {

    /**
     * 相机点击监听
     */
    private OnCameraClickListener cameraClickListener;
    /**
     * 上下文
     */
    private Context context;

    /**
     * 适配器项类型
     */
    public interface RealNameItemType {
        /**
         * TITLE_TYPE rows show only itemTitle; onCreateViewHolder treats every other itemType,
         * CONTENT_TYPE included, as a content row.
         */
        int TITLE_TYPE = 0;
        int CONTENT_TYPE = 1;
    }

    /**
     * 数据列表
     */
    private List<UserRealNameAuthBean> items = new ArrayList<>();

    public UserRealNameAuthAdapter(Context context) {
        this.context = context;
    }

    /**
     * Returns the backing list itself, so changes made through it show only after the RecyclerView
     * is notified.
     */
    public List<UserRealNameAuthBean> getItems() {
        return items;
    }

    /**
     * Empties the list without notifying the RecyclerView; the display refreshes on the next
     * addItems call with a non-null list.
     */
    public void clearItems() {
        items.clear();
    }

    public void addItems(List<UserRealNameAuthBean> datas) {
        // A null list is ignored and, unlike a non-null one, triggers no refresh.
        if (datas == null) {
            return;
        }
        // Appends after the existing rows; replacing the data takes a clearItems call first.
        items.addAll(datas);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == RealNameItemType.TITLE_TYPE) {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_real_name_authentication_title, parent, false);
            return new TitleViewHolder(view);
        } else {
            View view = LayoutInflater.from(context).inflate(R.layout.item_user_real_name_authentication, parent, false);
            return new ContentViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
        // The bean is read by adapter position, which lines up with items because getItemCount
        // reports items.size().
        UserRealNameAuthBean bean = getItems().get(position);
        // Dispatch is by exact holder class, so each row gets the fields of the layout chosen in
        // onCreateViewHolder.
        if (holder.getClass() == TitleViewHolder.class) {
            ((TitleViewHolder) holder).titleTv.setText(bean.itemTitle);
        } else if (holder.getClass() == ContentViewHolder.class) {
            final ContentViewHolder viewHolder = (ContentViewHolder) holder;
            int uploadState = bean.type;
            int viewState = bean.uploadStatus;
            // uploadStatus 0 shows the camera placeholder with its title and hides the reload
            // label; 1 hides those and shows only reload; any other value leaves visibility as the
            // recycled view last had it.
            switch (viewState) {
                case 0://默认
                    viewHolder.defaultImgLayout.setVisibility(View.VISIBLE);
                    viewHolder.titleTv.setVisibility(View.VISIBLE);
                    //可上传
                    viewHolder.frontCameraView.setVisibility(View.VISIBLE);
                    viewHolder.defaultImgView.setVisibility(View.VISIBLE);
                    viewHolder.reloadTv.setVisibility(View.INVISIBLE);
                    viewHolder.titleTv.setVisibility(View.VISIBLE);
                    break;
                case 1://已上传
                    viewHolder.defaultImgLayout.setVisibility(View.INVISIBLE);
                    viewHolder.titleTv.setVisibility(View.INVISIBLE);
                    viewHolder.defaultImgView.setVisibility(View.INVISIBLE);
                    viewHolder.frontCameraView.setVisibility(View.INVISIBLE);
                    viewHolder.titleTv.setVisibility(View.INVISIBLE);
                    //显示重新上传
                    viewHolder.reloadTv.setVisibility(View.VISIBLE);
                    break;
                default:
                    break;
            }
            viewHolder.titleTv.setText(bean.title);
            viewHolder.defaultImgLayout.setVisibility(viewState == 1 ? View.INVISIBLE : viewState);
            viewHolder.defaultImgView.setImageResource(bean.defaultImg);

            //判断是否可上传
            if (isUploadable(position)) {
                // Unlocked row: focused camera icon, dark title text, and a click handler on the
                // image area that reports this position.
                viewHolder.frontCameraView.setBackground(context.getResources().getDrawable(R.mipmap.icon_camera_focues_read));
                viewHolder.defaultImgLayout.setClickable(true);
                viewHolder.titleTv.setTextColor(context.getResources().getColor(R.color.color_262626));
                //设置点击上传照片
                viewHolder.defaultImgLayout.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (cameraClickListener != null) {
                            // The camera tap and the reload tap both report through
                            // onCameraClick with the position captured at bind time.
                            cameraClickListener.onCameraClick(position);
                        }
                    }
                });
            } else {
                // Locked row: gray camera icon and gray title, and the image area is set
                // unclickable.
                viewHolder.frontCameraView.setBackground(context.getResources().getDrawable(R.mipmap.icon_camera_unfocues_gray));
                viewHolder.titleTv.setTextColor(context.getResources().getColor(R.color.color_727375));
                //未开始上传时不可点击
                viewHolder.defaultImgLayout.setClickable(false);
            }

            // Rows whose type is 0 drop the head view; every other type shows it.
            if (bean.type == 0) {
                viewHolder.headView.setVisibility(View.GONE);
            } else {
                viewHolder.headView.setVisibility(View.VISIBLE);
            }

            //显示已加载的图片
            if (!TextUtils.isEmpty(bean.imgPath)) {
                // Loads the uploaded photo, with defaultImg as the placeholder.
                ImageLoader.displayImage(viewHolder.frontImgView, bean.imgPath, bean.defaultImg);
            } else {
                // Clearing the image stops a recycled holder from showing the photo of the row it
                // displayed before.
                viewHolder.frontImgView.setImageDrawable(null);
            }

            // Only the last item of the whole list, title rows included, shows the footer; if that
            // item is a title row, no content row gets one.
            if (position == getItems().size() - 1) {
                viewHolder.footerView.setVisibility(View.VISIBLE);
            } else {
                viewHolder.footerView.setVisibility(View.GONE);
            }

            //重新上传点击事件
            viewHolder.reloadTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (cameraClickListener != null) {
                        cameraClickListener.onCameraClick(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The bean's itemType becomes the viewType passed to onCreateViewHolder.
        return getItems().get(position).itemType;
    }

    /**
     * 内容布局
     */
    private class ContentViewHolder extends RecyclerView.ViewHolder {
        private View headView;
        private FrameLayout defaultImgLayout;
        private ImageView defaultImgView, frontCameraView, frontImgView;
        private TextView reloadTv;
        private View footerView;
        private TextView titleTv;

        /**
         * Looks up every child view once so each bind reuses the references; the ids must exist in
         * item_user_real_name_authentication.
         */
        public ContentViewHolder(@NonNull View itemView) {
            super(itemView);
            headView = itemView.findViewById(R.id.view_head);
            titleTv = (TextView) itemView.findViewById(R.id.txt_title);
            defaultImgLayout = (FrameLayout) itemView.findViewById(R.id.fl_default_img);
            // 默认(未开始上传)时的图片
            defaultImgView = (ImageView) itemView.findViewById(R.id.img_default);
            //上传照片
            frontCameraView = (ImageView) itemView.findViewById(R.id.img_front_camera);
            //重新上传
            reloadTv = (TextView) itemView.findViewById(R.id.txt_reload);
            //显示上传的图片
            frontImgView = (ImageView) itemView.findViewById(R.id.img_front);
            footerView = itemView.findViewById(R.id.view_footer);
        }
    }

    /**
     * 头部布局
     */
    private class TitleViewHolder extends RecyclerView.ViewHolder {
        private TextView titleTv;

        /**
         * The title layout needs only its title text view.
         */
        public TitleViewHolder(@NonNull View itemView) {
            super(itemView);
            titleTv = (TextView) itemView.findViewById(R.id.txt_title);
        }
    }

    //按照上传顺序 依次验证是否可上传
    private boolean isUploadable(int position) {
        //需要上传的数据
        UserRealNameAuthBean bean = getItems().get(position);
        //暂存所有子布局数据
        List<UserRealNameAuthBean> result1List = getItems();
        //暂存子布局数据
        List<UserRealNameAuthBean> list = new ArrayList<>();
        //获取子布局数据
        for (UserRealNameAuthBean result : result1List) {
            // Builds the ordered sequence of content rows only; title rows do not count toward
            // upload order.
            if (result.itemType == RealNameItemType.CONTENT_TYPE) {
                list.add(result);
            }
        }
        // index becomes this bean's place among content rows; the first content row with an equal
        // type wins, so rows sharing a type all map to the earliest one.
        int index = 0;
        for (int i = 0; i < list.size(); i++) {
            UserRealNameAuthBean result2 = list.get(i);
            if (bean.type == result2.type) {
                index = i;
                break;
            }
        }

        //当前未上传并且未开始上传则表可以上传
        if (index == 0 && bean.uploadStatus == 0) {
            // The first content row opens as soon as it is not yet uploaded.
            return true;
        }
        //当上传上一个上传时当前position可上传
        else if (index != 0 && bean.uploadStatus == 0 && list.get(index - 1).uploadStatus == 1) {
            // Example: content rows with uploadStatus 1, 0, 0 give the second row index 1 and a
            // previous status of 1, so it opens; the third has index 2 with a previous status of
            // 0, so it stays locked.
            return true;
        }
        // Rows already uploaded, or still waiting on an earlier row, are not uploadable here; the
        // reload label still reports taps on them.
        return false;
    }

    /**
     * 定义监听
     */
    public void setOnCameraClickListener(OnCameraClickListener cameraClickListener) {
        // Replaces any earlier listener; passing null turns off tap reporting.
        this.cameraClickListener = cameraClickListener;
    }

    public interface OnCameraClickListener {
        void onReloadClick(int position);

        void onCameraClick(int position);
    }
}
