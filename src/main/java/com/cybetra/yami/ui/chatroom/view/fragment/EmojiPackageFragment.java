/*
 * Bottom dialog that pages a list of emoji items through a ViewPager, eight per page in a
 * four-column grid, with a row of indicator dots. newInstance stores the room ids and isQuery as
 * arguments, and onCreateView passes them to EmojiPresenter.loadEmojiList. A non-empty list
 * arriving in showEmojiList builds the pages and the dots. Each page gets its own
 * EmojiPackageAdapter holding this fragment and the presenter, and onEmojiSent closes the dialog.
 * onDismiss detaches the presenter, and both show overloads swallow the exceptions they catch.
 */
package com.cybetra.yami.ui.chatroom.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.ui.chatroom.contract.CardGameContract;
import com.cybetra.yami.ui.chatroom.presenter.EmojiPresenter;
import com.cybetra.yami.ui.chatroom.model.StartCardGameBean;
import com.cybetra.yami.ui.chatroom.view.adapter.EmojiPackageAdapter;

import java.util.List;

public class EmojiPackageFragment extends DialogFragment implements CardGameContract.CardGameView {

    private ViewPager viewPager;
    private LinearLayout indicatorLayout;
    private EmojiPresenter presenter;
    private String roomTypeId;
    private String chatRoomId;

    /**
     * Index 0 is the unselected dot drawable and index 1 is the selected one.
     */
    private int[] pointDrawables = {R.drawable.shape_emoji_point_normal, R.drawable.shape_emoji_point_selected};


    /**
     * These argument keys must match the ones read back in onCreateView.
     */
    public static EmojiPackageFragment newInstance(String  chatRoomId,String roomTypeId, boolean isQuery) {

        EmojiPackageFragment fragment = new EmojiPackageFragment();
        Bundle args = new Bundle();
        args.putString("chat_room_id", chatRoomId);
        args.putString("room_type_id", roomTypeId);
        args.putBoolean("isQuery", isQuery);
        fragment.setArguments(args);
        return fragment;

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.view_emoje_package_fragment, container, false);
        getDialog().getWindow().setBackgroundDrawableResource(R.drawable.shape_gift_bg);
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        getDialog().getWindow().setWindowAnimations(R.style.BottomDialogAnimation);//添加动画

        viewPager = v.findViewById(R.id.viewpager);
        indicatorLayout = v.findViewById(R.id.ll_Indicator);

        presenter=new EmojiPresenter(this);

        Bundle arguments = getArguments();
        // Without arguments nothing is requested, so the pager stays empty.
        if (arguments != null) {
            //房间id
            chatRoomId = arguments.getString("chat_room_id");
            //房间类型id
            roomTypeId = arguments.getString("room_type_id");

            // The default of true applies only if the key is absent, and newInstance always sets
            // it.
            boolean isQuery = arguments.getBoolean("isQuery",true);
            presenter.loadEmojiList(chatRoomId, roomTypeId, isQuery);
        }


        return v;
    }

    /**
     * 分页选择指示器
     */
    private void showPageIndicator(int indicatorCount) {
        indicatorLayout.removeAllViews();
        // With zero or one page the dots are hidden with INVISIBLE, so the row still keeps its
        // layout space.
        if (indicatorCount <= 1) {
            indicatorLayout.setVisibility(View.INVISIBLE);
        } else {
            indicatorLayout.setVisibility(View.VISIBLE);
            for (int i = 0; i < indicatorCount; i++) {
                ImageView pointView = new ImageView(getContext());
                pointView.setPadding(6, 0, 6, 0);
                // The first dot starts selected because a newly set pager shows page 0.
                if (i == 0) {
                    pointView.setImageResource(pointDrawables[1]);
                } else {
                    pointView.setImageResource(pointDrawables[0]);
                }
                // Each dot is 11 dp wide and 2 dp high, converted to pixels. The 6 px side padding
                // is applied as raw pixels.
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(DensityUtils.dp2px(getContext(), 11), DensityUtils.dp2px(getContext(), 2));

                pointView.setLayoutParams(params);
                indicatorLayout.addView(pointView);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        presenter.onViewDestroyed();
    }

    private void showEmojiPages(List<StartCardGameBean> cardGames) {

        // Float division is needed before the ceil. For example, 19 items gives 19/8f = 2.375,
        // which rounds up to 3 pages, whereas integer division would give 2 and drop the last
        // three items.
        int pages = (int) Math.ceil(cardGames.size() /  8f);
        int totalSize = cardGames.size();
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return pages;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                View itemView = View.inflate(getContext(), R.layout.emoji_view_pager, null);
                RecyclerView recyclerView = itemView.findViewById(R.id.recyclerView);
                GridLayoutManager layoutManager=new GridLayoutManager(getContext(),4,GridLayoutManager.VERTICAL,false);
                recyclerView.setLayoutManager(layoutManager);

                // For 19 items on position 2, end is 24, which is past 19, so the page takes
                // indexes 16 to 18, that is 3 items. subList returns a view backed by cardGames,
                // so that list must not change size while the pages exist.
                int end = (position + 1) * 8;
                List<StartCardGameBean> pageGiftList;
                if (end <= totalSize) {
                    pageGiftList = cardGames.subList(position * 8, end);
                } else {
                    pageGiftList = cardGames.subList(position * 8, totalSize);
                }
                EmojiPackageAdapter adapter = new EmojiPackageAdapter(getContext(), pageGiftList, EmojiPackageFragment.this,presenter);
                recyclerView.setAdapter(adapter);
                // The view is added to the container and also returned as the page key.
                // isViewFromObject relies on it being this same object.
                container.addView(itemView);
                return itemView;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The key returned by instantiateItem is the page view itself, so it can be
                // removed directly.
                container.removeView((View) object);
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }
        });

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // This loop assumes one dot per page, matching what showPageIndicator builds from
                // the same page count.
                for (int i = 0; i < indicatorLayout.getChildCount(); i++) {
                    if (i == position) {
                        ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                        imageView.setImageResource(pointDrawables[1]);
                    } else {
                        ImageView imageView = (ImageView) indicatorLayout.getChildAt(i);
                        imageView.setImageResource(pointDrawables[0]);
                    }
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // The dots are built after the adapter is set, using the same page count.
        showPageIndicator(pages);
    }

    @Override
    public void showToast(String msg) {

    }

    @Override
    public void showDialog(String msg1,String msg2) {

    }

    @Override
    public void dismissLoading() {

    }

    /**
     * 展示表情包列表
     */
    @Override
    public void showEmojiList(List<StartCardGameBean> list) {
        // A null or empty list leaves any existing pages and dots untouched.
        if(list!=null&&list.size()>0){
            showEmojiPages(list);
        }
    }

    @Override
    public void onEmojiSent() {
        // This variant also dismisses after the host's state has been saved, where a plain dismiss
        // would throw.
        dismissAllowingStateLoss();
    }

    @Override
    public String getSourcePage() {
        return null;
    }

    @Override
    public int show(FragmentTransaction transaction, String tag) {
        // An IllegalStateException while committing returns -1 instead of a back-stack id, and the
        // dialog is not shown.
        try {
            return super.show(transaction, tag);
        } catch (IllegalStateException e) {
            return -1;
        }
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Any exception here is swallowed, so a failed show leaves no dialog and gives no error to
        // the caller.
        try {
            super.show(manager, tag);
        } catch (Exception e) {
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f; // 此处可以设置dialog显示的透明度
        window.setAttributes(params);
        // The dialog spans the full width and takes only the height its content needs.
        getDialog().getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }
}
