/*
 * Lets a customer rate a finished order. The order id from the launching intent goes to the
 * presenter, whose callback showComment stores the CommentBean, fills the header and the attention
 * row, and only then builds the label chips and wires the chip, rating and submit listeners. Chip
 * i always stands for commentBean.evaluationLabelList entry i, so the label order must not change
 * between showComment and submit. Submit sends the star count, the text, up to three label ids and
 * an attention flag through the presenter, and onCommentSubmitted closes the screen. A global
 * layout listener moves the root layout up while the soft keyboard covers the input box.
 */
package com.cybetra.yami.ui.payorder.activity;

import android.app.Activity;
import android.graphics.Rect;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.garrolia.pick.core.json.ImageLoader;
import com.garrolia.pick.core.widget.radius.RadiusImageView;
import com.cybetra.yami.R;
import com.cybetra.yami.common.base.BaseActivity;
import com.cybetra.yami.common.listener.SimpleTextWatcher;
import com.cybetra.yami.common.utils.DensityUtils;
import com.cybetra.yami.common.logging.AppLogger;
import com.cybetra.yami.common.utils.UserSession;
import com.cybetra.yami.ui.payorder.contract.CommentContract;
import com.cybetra.yami.ui.payorder.presenter.OrderCommentPresenter;
import com.cybetra.yami.ui.payorder.bean.CommentBean;
import com.cybetra.yami.ui.payorder.widget.DragFlowLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentActivity extends BaseActivity<OrderCommentPresenter> implements CommentContract.CommentView {

    @BindView(R.id.dragflowlayout)
    DragFlowLayout mDragFlowLayout;
    @BindView(R.id.home_search_riv_head)
    RadiusImageView home_search_riv_head;
    @BindView(R.id.tv_nickname)
    TextView tv_nickname;
    @BindView(R.id.tv_count)
    TextView tv_count;
    @BindView(R.id.ratingBar)
    RatingBar ratingBar;
    @BindView(R.id.comment_btn)
    Button comment_btn;

    /**
     * Label names copied from commentBean.evaluationLabelList in the same order; showComment
     * appends to it and setupLabelsAndListeners makes one chip per entry.
     */
    List<String> labelNames = new ArrayList<>();

    /**
     * Ids of the selected chips, rebuilt from scratch on every chip click and used only for the
     * counter text; submit gathers its own list.
     */
    List<String> selectedLabelIds = new ArrayList<>();
    @BindView(R.id.tv_comments)
    TextView tv_comments;
    @BindView(R.id.tv_num)
    TextView tv_num;
    @BindView(R.id.et_content)
    EditText et_content;
    @BindView(R.id.order_set_cb)
    TextView order_set_cb;
    @BindView(R.id.line_select)
    LinearLayout line_select;
    @BindView(R.id.relroot)
    RelativeLayout rlRoot;
    /**
     * Read from the "orderId" intent extra in initListener and sent again with the submission.
     */
    String orderId;
    /**
     * Set in showComment; the chip and submit listeners read its label list, so they may only fire
     * after the detail has loaded.
     */
    CommentBean commentBean;

    @Override
    public int getLayoutId() {
        return R.layout.activity_comment;
    }

    @Override
    public void initView() {
        presenter.attachView(this);
    }

    @Override
    public void initListener() {
        orderId = getIntent().getStringExtra("orderId");
        // The detail request goes out here; its answer arrives later in showComment, which is
        // where the chips are built.
        presenter.loadCommentDetail(orderId);
        TextWatcher textWatcher = createTextWatcher();
        et_content.addTextChangedListener(textWatcher);
        listenKeyboard(this);
        // The attention check starts selected, so a visible attention row submits "1" unless the
        // user taps it off.
        order_set_cb.setSelected(true);
        // Tapping anywhere on the row flips the check's selected state.
        line_select.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (order_set_cb.isSelected()) {
                    order_set_cb.setSelected(false);
                } else {
                    order_set_cb.setSelected(true);
                }
            }
        });
    }

    /**
     * Needs labelNames already filled; chips are added before the click callback is set, so the
     * callback's child indexes line up with the label list.
     */
    public void setupLabelsAndListeners() {
        // 添加子View
        mDragFlowLayout.setDragEnable(false);//禁止拖动

        //数据添加完成后，再设置监听
        for (int i = 0; i < labelNames.size(); ++i) {
            mDragFlowLayout.addView(createLabelView(labelNames.get(i)));
        }
        //设置监听
        mDragFlowLayout.setOnItemClickCallback(new DragFlowLayout.OnItemClickCallback() {
            @Override
            public void onItemClick(int position) {
                selectedLabelIds.clear();

                // Walks every chip so that the clicked one is toggled and, in the same pass, all
                // selected ids are gathered in chip order.
                for (int j = 0; j < mDragFlowLayout.getChildCount(); ++j) {
                    TextView childR = (TextView) mDragFlowLayout.getChildAt(j);
                    if (j == position) {//确定点击的是哪一个
                        if (childR.isSelected()) {//判断是否已选择，是则不选中
                            childR.setSelected(false);
                            childR.setTextColor(getResources().getColor(R.color.color_727375));
                        } else {//否则，不能超过最大选中项
                            // A new selection is allowed only while fewer than three chips are
                            // selected; with three already on, clicking a fourth leaves it off and
                            // the counter stays at 3/3.
                            int count = 0;//计数
                            for (int i = 0; i < mDragFlowLayout.getChildCount(); ++i) {
                                TextView child = (TextView) mDragFlowLayout.getChildAt(i);
                                if (child.isSelected()) {//计数
                                    ++count;
                                }
                            }
                            //未超过最大值时置为选中状态
                            if (count < 3) {
                                childR.setSelected(true);
                                childR.setTextColor(getResources().getColor(R.color.color_FF2F31));
                            }
                        }
                    }
                    // Checked after the toggle so the clicked chip's new state is counted; index j
                    // maps straight to evaluationLabelList entry j.
                    if (childR.isSelected()) {
                        selectedLabelIds.add(commentBean.evaluationLabelList.get(j).labelId);
                    }
                }
                tv_count.setText("选一选声优的类型吧(" + selectedLabelIds.size() + "/" + 3 + ")");
            }
        });

        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // Adding 0.5 before the cast rounds to the nearest star: 2.5 becomes 3 and 2.4
                // becomes 2; a rating of 0 matches no branch and the caption is left as it was.
                int star = (int) (rating + 0.5F);

                if (star == 1) {
                    tv_comments.setText("老板我非常不满意");
                } else if (star == 2) {
                    tv_comments.setText("不满意，比较差");
                } else if (star == 3) {
                    tv_comments.setText("一般般，还需努力");
                } else if (star == 4) {
                    tv_comments.setText("满意，超赞");
                } else if (star == 5) {
                    tv_comments.setText("非常满意，无可挑剔");
                }
            }
        });

        comment_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The selected ids are gathered again from the chips, in chip order, rather than
                // taken from selectedLabelIds.
                List<String> list = new ArrayList<>();
                for (int i = 0; i < mDragFlowLayout.getChildCount(); ++i) {
                    TextView childR = (TextView) mDragFlowLayout.getChildAt(i);
                    if (childR.isSelected()) {
                        list.add(commentBean.evaluationLabelList.get(i).labelId);
                    }
                }
                // The cast drops any fraction, so a rating of 3.5 is sent as "3".
                int stared = (int) ratingBar.getRating();
                String label1 = "";
                String label2 = "";
                String label3 = "";
                // Slots not filled stay as empty strings; with no chip selected all three labels
                // are sent empty.
                if (list.size() == 1) {
                    label1 = list.get(0);
                } else if (list.size() == 2) {
                    label1 = list.get(0);
                    label2 = list.get(1);
                } else if (list.size() == 3) {
                    label1 = list.get(0);
                    label2 = list.get(1);
                    label3 = list.get(2);
                }
                String attentionFlag = "0";
                // The flag can only be "1" when showComment showed the row, meaning the bean's
                // attentionFlag was "0", and the check is still selected.
                if (line_select.getVisibility() == View.VISIBLE) {
                    if (order_set_cb.isSelected()) {
                        attentionFlag = "1";
                    }
                }
                presenter.submitComment(orderId, UserSession.getCustomerId(), stared + "", et_content.getText().toString(), label1, label2, label3, attentionFlag);
            }
        });
    }

    /**
     * Builds one chip: 6 dp margin on each side, 14 dp horizontal and 7 dp vertical padding, the
     * default text color and the selector background that follows the selected state.
     */
    private View createLabelView(String tit) {
        RelativeLayout.LayoutParams marginParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        int padding6 = DensityUtils.dp2px(this, 6);
        marginParams.rightMargin = padding6;
        marginParams.leftMargin = padding6;
        marginParams.topMargin = padding6;
        marginParams.bottomMargin = padding6;

        TextView textView = new TextView(this);
        textView.setPadding(DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 7),
                DensityUtils.dp2px(this, 14), DensityUtils.dp2px(this, 7));
        textView.setTextColor(getResources().getColor(R.color.color_262626));
        textView.setText(tit);
        textView.setBackgroundResource(R.drawable.comment_item_seletor);
        textView.setLayoutParams(marginParams);
        return textView;
    }

    @Override
    public void showComment(CommentBean commentBean) {
        this.commentBean = commentBean;
        // Names are appended in list order, which is what ties chip index to label index.
        for (int i = 0; i < commentBean.evaluationLabelList.size(); i++) {
            labelNames.add(commentBean.evaluationLabelList.get(i).labelName);
        }
        tv_nickname.setText(commentBean.nickName);
        ImageLoader.loadImage(home_search_riv_head, commentBean.headPortraitUrl);
        // The attention row appears only when the bean's attentionFlag is exactly "0"; null, empty
        // or any other value hides it.
        if (!TextUtils.isEmpty(commentBean.attentionFlag) && TextUtils.equals("0", commentBean.attentionFlag)) {
            line_select.setVisibility(View.VISIBLE);
        } else {
            line_select.setVisibility(View.GONE);
        }
        // Chips and listeners are set up only here, after commentBean is stored.
        setupLabelsAndListeners();
    }

    @Override
    public void onCommentSubmitted(String tips) {
        // Shows a fixed success toast and closes the screen.
        showToastIfNotEmpty("评论成功");
        finish();
    }


    private TextWatcher createTextWatcher() {
        return new SimpleTextWatcher() {
            /**
             * 当文本发生改变的时候调用该方法
             */
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                try {
                    Log.e("", "");
                    // Shows the current length over 50, e.g. 12 characters give "12/50"; it only
                    // displays the count.
                    tv_num.setText(s.length() + "/50");
                } catch (Exception e) {
                    AppLogger.error(e.getMessage());
                }
            }

        };
    }


    /**
     * Last keyboard state seen by the layout listener, so margins change only when that state
     * flips.
     */
    private boolean keyboardShown = false;

    public void listenKeyboard(final Activity activity) {
        final View decorView = activity.getWindow()
                .getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(
                new ViewTreeObserver.OnGlobalLayoutListener() {

                    @Override
                    public void onGlobalLayout() {
                        // The keyboard counts as shown when the visible window frame is under 80%
                        // of the decor height: a 2000 px decor with a 1200 px visible frame gives
                        // 0.6, so shown.
                        Rect rect = new Rect();
                        decorView.getWindowVisibleDisplayFrame(rect);
                        int displayHeight = rect.bottom - rect.top;
                        int height = decorView.getHeight();
                        double visibleHeightPercent = (double) displayHeight
                                / height;

                        boolean isShowKeyboard = visibleHeightPercent < 0.8;

                        if (isShowKeyboard != keyboardShown) {
                            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) rlRoot.getLayoutParams();
                            if (isShowKeyboard) {
                                System.out.println("11111");
                                // Top of the input box in window coordinates, compared with the
                                // visible height below.
                                int y = getContentTop();

                                //如果输入框底部超出可见区域的高度，需要上移
                                if ((y + getContentHeight() > displayHeight)) {

                                    // With the box top at y 1100 and height 200, its bottom 1300
                                    // exceeds a 1200 px visible height, so the root gets a -100
                                    // top margin and moves up 100 px.
                                    int dis = -(y + getContentHeight() - displayHeight);
                                    params.setMargins(0, dis, 0, 0);//设置控件跟父控件左上右，下距离
                                    rlRoot.setLayoutParams(params);

                                }
                            } else {
                                // When the keyboard hides, the top margin returns to 0 however far
                                // it was moved.
                                System.out.println("22222");
                                //输入法隐藏后，边距复位为 0
                                params.setMargins(0, 0, 0, 0);//设置控件跟父控件左上右，下距离
                                rlRoot.setLayoutParams(params);
                            }
                        }
                        // Stored on every pass, including passes where nothing changed.
                        keyboardShown = isShowKeyboard;
                    }
                });
    }


    /**
     * Returns the y coordinate of et_content's top within the window; index 0 of the array holds
     * x.
     */
    public int getContentTop() {
        int location[] = new int[2];//第一个是X轴距离·，第二个是Y轴距离
        et_content.getLocationInWindow(location);
        System.out.println("getLocationInWindow:" + location[0] + "," + location[1]);
        return location[1];
    }

    public int getContentHeight() {
        return et_content.getHeight();
    }
}
