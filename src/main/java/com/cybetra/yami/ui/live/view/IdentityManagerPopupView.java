/*
 * Shows a list of moderation actions for one room member and gathers the details of the chosen
 * action before posting it on the event bus. buildPermissionItems fills the shared permissionList
 * from the operator's loginManageLevel, the member's target value and the room and mic state in
 * memberInfo. A tap at step 1 copies the item's actionType into memberInfo.type and calls
 * handleOperate. handleOperate either posts the event and dismisses, or refills the list with
 * durations or kick times for step 2. At step 2, a tap stores the chosen code in
 * memberInfo.minute, posts the event and dismisses. A SharedPreferences flag makes the blacklist
 * and kick actions show a tips screen on their first use.
 */
package com.cybetra.yami.ui.live.view;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.garrolia.pick.core.json.ToastHelper;
import com.cybetra.yami.R;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.ui.live.model.UserPermissionBean;
import com.cybetra.yami.ui.live.utils.OperateMemberInfo;
import com.cybetra.yami.ui.live.view.activity.GlobalProhibitInChatTipsActivity;

import java.util.ArrayList;

import razerdp.basepopup.BasePopupWindow;

public class IdentityManagerPopupView extends BasePopupWindow {

    Unbinder unbinder;
    @BindView(R.id.rv_idenManager)
    RecyclerView mIdenManager;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    /**
     * The one list the adapter shows, reused for every stage: each fill helper clears it and adds
     * new items, and the caller then passes it to setNewData again so the rows refresh.
     */
    private ArrayList<UserPermissionBean> permissionList = new ArrayList<>();

    /**
     * These are plain numeric codes compared with loginManageLevel, target, kickState, blackState,
     * banState and globeBanState. CODE_ONE also marks the first step.
     */
    private static final int CODE_FIVE = 5;
    private static final int CODE_NINE = 9;
    private int step = 1;//操作步骤，1为第一层操作（选择操作）  2为第二层操作（具体时间）
    private static final int CODE_ZERO = 0;
    private static final int CODE_ONE = 1;
    /**
     * Shared with the event subscribers. It is posted as is after type, and for step-2 actions
     * also minute, has been written into it.
     */
    OperateMemberInfo memberInfo;

    /**
     * Each row shows permissionName. Its colour follows isSelect, so items that onItemClicked
     * ignores can look different from those it acts on.
     */
    BaseQuickAdapter<UserPermissionBean, BaseViewHolder> adapter = new BaseQuickAdapter<UserPermissionBean, BaseViewHolder>(R.layout.item_room_user_identity_manager) {
        @Override
        protected void convert(BaseViewHolder helper, UserPermissionBean item) {
            bindItem(helper, item);
        }

        protected void bindItem(BaseViewHolder helper, UserPermissionBean item) {
            TextView tv_name = helper.getView(R.id.tv_name);
            tv_name.setText(item.permissionName);
            if (item.isSelect) {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_262626));
            } else {
                tv_name.setTextColor(mContext.getResources().getColor(R.color.color_AEB0B3));
            }
        }
    };
    private Context context;

    /**
     * The views must be bound before the list is built and attached. memberInfo must be assigned
     * before buildPermissionItems, which reads nearly all of its fields.
     */
    public IdentityManagerPopupView(@NonNull Context context, OperateMemberInfo memberInfo) {
        super(context);
        this.context = context;
        ButterKnife.bind(this, getContentView());
        this.memberInfo = memberInfo;
        buildPermissionItems();
        mIdenManager.setLayoutManager(new LinearLayoutManager(context));
        mIdenManager.setAdapter(adapter);
        adapter.setNewData(permissionList);

        // The lambda parameter shadows the adapter field, so onItemClicked reads data through
        // this.adapter.
        adapter.setOnItemClickListener((adapter, view, position) -> onItemClicked(adapter, view, position));

        tvCancel.setOnClickListener(view -> onCancelClicked(view));
    }

    @Override
    public View onCreateContentView() {
        return createPopupById(R.layout.dialog_fragment_iden_manager);
    }

    /**
     * This is the two-step state machine. Step 1 chooses the action and step 2 chooses its
     * duration or time. Whether a second step exists depends on the type that handleOperate
     * receives.
     */
    private void onItemClicked(BaseQuickAdapter adapter, View view, int position) {
        // Items with isSelect false are ignored at both steps. The check is skipped only when the
        // list is empty.
        if (this.adapter.getData().size() > 0) {
            boolean isSelect = this.adapter.getData().get(position).isSelect;
            if (!isSelect) {
                return;
            }
        }
        // The size check guards the step-1 lookup. step is set to 2 before handleOperate, so an
        // action that shows a new list expects its next tap to be a duration.
        if (step == CODE_ONE) {
            if (this.adapter.getData() != null && this.adapter.getData().size() > position) {
                memberInfo.type = this.adapter.getData().get(position).actionType;
                step = 2;
                handleOperate(memberInfo);
            }
        } else if (step == 2) {
            // The value stored here is the duration item's code, not a time length. For example,
            // after type 3, "1小时" gives minute 3. After type 5, code 3 is "7天", so the subscriber
            // must read minute together with type.
            memberInfo.minute = this.adapter.getData().get(position).actionType;
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", memberInfo);
            dismiss();
        }
    }

    private void onCancelClicked(View view) {
        dismiss();
    }

    /**
     * Sorts each action type into one of three outcomes: post to ON_LIVE_BAN_MEMBER_INFO and
     * dismiss (4, 6, 7, 8, 10, 11, 12, and undoing a kick), post to ON_LIVE_OPERATE_MEMBER_INFO
     * and dismiss (15 to 18, and 19 after its first use), or load a second list (1, 3, 5, 9, 13,
     * and kick when kickState is 0). A type that matches no branch leaves the list as it is.
     */
    public void handleOperate(OperateMemberInfo info) {
        // Type 3 is the room ban, the only action that gets the list without the permanent entry
        // and with minute-level choices.
        if (info.type == 3) {
            fillBanDurations(false);
            adapter.setNewData(permissionList);
        } else if (info.type == 4) {//房间解禁
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 6) {//全平台解禁
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 5) {
            // The global ban (5), login ban (1), broadcast ban (9) and cut-stream-and-ban (13) all
            // share the list that starts with the permanent entry.
            fillBanDurations(true);
            adapter.setNewData(permissionList);
        } else if (info.type == 1) {
            fillBanDurations(true);
            adapter.setNewData(permissionList);
        } else if (info.type == 8) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 7) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 9) {
            fillBanDurations(true);
            adapter.setNewData(permissionList);
        } else if (info.type == 10) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 11) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 12) {
            EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
            dismiss();
        } else if (info.type == 13) {
            fillBanDurations(true);
            adapter.setNewData(permissionList);
        } else if (info.type == 15) {
            // 抱 下 麦
            EventBusUtils.postObjectEvent(
                    "ON_LIVE_OPERATE_MEMBER_INFO",
                    info
            );
            // Mic and voice actions (15 to 18) use the operate channel, not the ban channel, and
            // need no second step.
            dismiss();
        } else if (info.type == 16) {
            // 抱 上 麦
            EventBusUtils.postObjectEvent(
                    "ON_LIVE_OPERATE_MEMBER_INFO",
                    info
            );
            dismiss();
        } else if (info.type == 17) {
            // 禁止 语音
            EventBusUtils.postObjectEvent(
                    "ON_LIVE_OPERATE_MEMBER_INFO",
                    info
            );
            dismiss();
        } else if (info.type == 18) {
            // 开启 语音
            EventBusUtils.postObjectEvent(
                    "ON_LIVE_OPERATE_MEMBER_INFO",
                    info
            );
            dismiss();
        } else if (info.type == 19) {
            // 拉黑
            if (!isRecordSaved()) {
                // On first use, when the "isRecordSave" flag is still false, the tips screen opens
                // and no event is posted. The popup stays open.
                GlobalProhibitInChatTipsActivity.start(
                        context,
                        context.getString(R.string.msg_chat_room_work_out)
                );
                // Setting step back to CODE_ONE keeps the first-level list active, so tapping the
                // same action again runs handleOperate once more. With the flag now set, that
                // second run goes through.
                step = CODE_ONE;
            } else {
                EventBusUtils.postObjectEvent(
                        "ON_LIVE_OPERATE_MEMBER_INFO",
                        info
                );
                dismiss();
            }
            // The flag is written after both branches, so the tips screen can appear once across
            // blacklist and kick together, not once for each action.
            markRecordSaved();
        } else if (info.type == 20) {
            // 踢出 房间
            if (!isRecordSaved()) {
                GlobalProhibitInChatTipsActivity.start(
                        context,
                        context.getString(R.string.msg_chat_room_work_out)
                );
                step = CODE_ONE;
            } else {
                // Code 20 is used for both kick and undo kick. kickState alone decides between
                // them: 0 loads the time list for step 2, and any other value posts at once.
                if (info.kickState == CODE_ZERO) {
                    // 踢出 操作
                    fillWorkOutTimes();
                    adapter.setNewData(permissionList);
                } else {
                    // 解除 踢出 操作
                    EventBusUtils.postObjectEvent("ON_LIVE_BAN_MEMBER_INFO", info);
                    dismiss();
                }
            }
            markRecordSaved();
        }

    }

    // 弹出记录
    private boolean isRecordSaved() {
        // Reads the app-wide default preferences. A missing key counts as false, so a fresh
        // install shows the tips.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        return preferences.getBoolean("isRecordSave", false);
    }

    private void markRecordSaved() {
        // commit writes synchronously, so the flag is already stored when the next handleOperate
        // call reads it.
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean("isRecordSave", true);
        editor.commit();
    }

    /**
     * Codes run downward from the longest duration to 1. When mTarget is true there are five
     * items, from the permanent entry (5) to "1天" (1). When it is false there are six, from "30天"
     * (6) to "1分钟" (1).
     */
    private void fillBanDurations(boolean mTarget) {
        permissionList.clear();
        if (mTarget) {//含永久选项
            permissionList.add(new UserPermissionBean("永久", 5));
            permissionList.add(new UserPermissionBean("30天", 4));
            permissionList.add(new UserPermissionBean("7天", 3));
            permissionList.add(new UserPermissionBean("3天", 2));
            permissionList.add(new UserPermissionBean("1天", 1));
        } else {
            permissionList.add(new UserPermissionBean("30天", 6));
            permissionList.add(new UserPermissionBean("7天", 5));
            permissionList.add(new UserPermissionBean("1天", 4));
            permissionList.add(new UserPermissionBean("1小时", 3));
            permissionList.add(new UserPermissionBean("5分钟", 2));
            permissionList.add(new UserPermissionBean("1分钟", 1));
        }

    }

    /**
     * Each entry at index i gets code i + 1, so with three strings the codes are 1, 2 and 3. An
     * empty array leaves the list empty, and no tap can then finish the kick.
     */
    private void fillWorkOutTimes() {
        permissionList.clear();
        String[] workOutTimes = context.getResources().getStringArray(R.array.chat_room_user_work_out_time);
        for (int i = 0; i < workOutTimes.length; i++) {
            permissionList.add(new UserPermissionBean(workOutTimes[i], i + 1));
        }
    }

    /**
     * The outer switch on the operator's loginManageLevel chooses which actions exist. The inner
     * checks on target choose the variant. Toggle actions take their label and code from the
     * member's current state, such as the ban toggle, which gives code 4 when banState is 1 and 3
     * otherwise.
     */
    public void buildPermissionItems() {
        permissionList.clear();
        // A level other than 5, 9, 1 or 0 matches no case and leaves the list empty, with no
        // toast.
        switch (memberInfo.loginManageLevel) {
            case CODE_FIVE:
                // Trace for level 5 with target 0, roomMode 1, isMic 1 and every state 0: the
                // codes are 8, 15, 17, 20, 19, 3. That is six items, with the manager toggle first
                // and the room ban last.
                if (memberInfo.target == 0) {
                    permissionList.add(new UserPermissionBean("设为房管", 8));
                    if (memberInfo.roomMode == 1) {

                        // Only in linkMicMode 1 can the pull-onto-mic item be built with false.
                        // This happens when the member is off mic and memberInfo.mMicPermission is
                        // false.
                        boolean mMicPermission = true;
                        if (memberInfo.linkMicMode == 1) {
                            if (!memberInfo.mMicPermission && memberInfo.isMic != 1) {
                                // 非麦位代表 且 未获取到上麦权限
                                mMicPermission = false;
                            }
                        }

                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.isMic == 1 ? "抱下麦序" : "抱上麦序",
                                        memberInfo.isMic == 1 ? 15 : 16,
                                        mMicPermission
                                )
                        );
                        // The voice toggle is added only for a member who is on mic. It gives 17
                        // when voiceState is 0 and 18 otherwise.
                        if (memberInfo.isMic == 1) {
                            permissionList.add(
                                    new UserPermissionBean(
                                            memberInfo.voiceState == 0 ? "禁止语音" : "开启语音",
                                            memberInfo.voiceState == 0 ? 17 : 18
                                    )
                            );
                        }
                        // The label follows kickState but the code stays 20. handleOperate checks
                        // kickState again to tell kick from undo.
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.kickState == CODE_ZERO ? "踢出房间" : "解除踢出",
                                        20
                                )
                        );
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.blackState == CODE_ZERO ? "拉黑" : "解除拉黑",
                                        19
                                )
                        );
                    }
                    permissionList.add(new UserPermissionBean(memberInfo.banState == CODE_ONE ? "解除禁言" : "房间禁言", memberInfo.banState == CODE_ONE ? 4 : 3));
                } else if (memberInfo.target == 1) {
                    permissionList.add(new UserPermissionBean("取消房管", 7));
                    if (memberInfo.roomMode == 1) {

                        boolean mMicPermission = true;
                        if (memberInfo.linkMicMode == 1) {
                            if (!memberInfo.mMicPermission && memberInfo.isMic != 1) {
                                // 非麦位代表 且 未获取到上麦权限
                                mMicPermission = false;
                            }
                        }

                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.isMic == 1 ? "抱下麦序" : "抱上麦序",
                                        memberInfo.isMic == 1 ? 15 : 16,
                                        mMicPermission
                                )
                        );
                        if (memberInfo.isMic == 1) {
                            permissionList.add(
                                    new UserPermissionBean(
                                            memberInfo.voiceState == 0 ? "禁止语音" : "开启语音",
                                            memberInfo.voiceState == 0 ? 17 : 18
                                    )
                            );
                        }
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.kickState == CODE_ZERO ? "踢出房间" : "解除踢出",
                                        20
                                )
                        );
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.blackState == CODE_ZERO ? "拉黑" : "解除拉黑",
                                        19
                                )
                        );
                    }
                    permissionList.add(new UserPermissionBean(memberInfo.banState == CODE_ONE ? "解除禁言" : "房间禁言", memberInfo.banState == CODE_ONE ? 4 : 3));
                } else {
                    // Any other target gets an empty list and a toast, so nothing in the popup can
                    // be tapped.
                    ToastHelper.showToast("权限级别太低");
                }
                break;
            case CODE_NINE:
                if (memberInfo.target == 0) {
                    if (memberInfo.roomMode == 1) {
                        // At level 9 the mic section offers only pulling down from mic, and only
                        // when isMic is 1. There is no pull-onto-mic item. Kick and blacklist are
                        // still added in mic rooms.
                        if (memberInfo.isMic == 1) {
                            permissionList.add(
                                    new UserPermissionBean(
                                            "抱下麦序",
                                            15
                                    )
                            );
                            permissionList.add(
                                    new UserPermissionBean(
                                            memberInfo.voiceState == 0 ? "禁止语音" : "开启语音",
                                            memberInfo.voiceState == 0 ? 17 : 18
                                    )
                            );
                        }
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.kickState == CODE_ZERO ? "踢出房间" : "解除踢出",
                                        20
                                )
                        );
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.blackState == CODE_ZERO ? "拉黑" : "解除拉黑",
                                        19
                                )
                        );
                    }
                    // The login ban (code 1) leads on to the duration list that includes the
                    // permanent entry.
                    permissionList.add(new UserPermissionBean("禁止登陆", 1));
                    // The broadcast toggle appears only when roomMode is 0 and anchorStatus is 2.
                    // It gives 10 when liveState is 2 and 9 otherwise.
                    if (memberInfo.roomMode == 0) {
                        if (memberInfo.anchorStatus == 2) {
                            permissionList.add(new UserPermissionBean(memberInfo.liveState == 2 ? "解除禁播" : "禁播", memberInfo.liveState == 2 ? 10 : 9));
                        }
                    }
                    permissionList.add(new UserPermissionBean(memberInfo.banState == CODE_ONE ? "解除禁言" : "房间禁言", memberInfo.banState == CODE_ONE ? 4 : 3));
                    // The global ban gives 5, which opens a duration list, when globeBanState is
                    // 0. Otherwise it gives 6, which posts at once.
                    permissionList.add(new UserPermissionBean(memberInfo.globeBanState == CODE_ZERO ? "全平台禁言" : "解除全平台禁言", memberInfo.globeBanState == CODE_ZERO ? 5 : 6));
                } else if (memberInfo.target == 1) {
                    if (memberInfo.roomMode == 1) {
                        if (memberInfo.isMic == 1) {
                            permissionList.add(
                                    new UserPermissionBean(
                                            "抱下麦序",
                                            15
                                    )
                            );
                            permissionList.add(
                                    new UserPermissionBean(
                                            memberInfo.voiceState == 0 ? "禁止语音" : "开启语音",
                                            memberInfo.voiceState == 0 ? 17 : 18
                                    )
                            );
                        }
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.kickState == CODE_ZERO ? "踢出房间" : "解除踢出",
                                        20
                                )
                        );
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.blackState == CODE_ZERO ? "拉黑" : "解除拉黑",
                                        19
                                )
                        );
                    }
                    permissionList.add(new UserPermissionBean("禁止登陆", 1));
                    if (memberInfo.roomMode == 0) {
                        if (memberInfo.anchorStatus == 2) {
                            permissionList.add(new UserPermissionBean(memberInfo.liveState == 2 ? "解除禁播" : "禁播", memberInfo.liveState == 2 ? 10 : 9));
                        }
                    }
                    permissionList.add(new UserPermissionBean(memberInfo.banState == CODE_ONE ? "解除禁言" : "房间禁言", memberInfo.banState == CODE_ONE ? 4 : 3));
                    permissionList.add(new UserPermissionBean(memberInfo.globeBanState == CODE_ZERO ? "全平台禁言" : "解除全平台禁言", memberInfo.globeBanState == CODE_ZERO ? 5 : 6));
                    // Target 1 gets the same items as target 0, plus removal of the manager role
                    // at the end.
                    permissionList.add(new UserPermissionBean("取消房管", 7));
                } else if (memberInfo.target == 5) {
                    if (memberInfo.roomMode == 1) {
                        if (memberInfo.isMic == 1) {
                            permissionList.add(
                                    new UserPermissionBean(
                                            "抱下麦序",
                                            15
                                    )
                            );
                            permissionList.add(
                                    new UserPermissionBean(
                                            memberInfo.voiceState == 0 ? "禁止语音" : "开启语音",
                                            memberInfo.voiceState == 0 ? 17 : 18
                                    )
                            );
                        }
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.kickState == CODE_ZERO ? "踢出房间" : "解除踢出",
                                        20
                                )
                        );
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.blackState == CODE_ZERO ? "拉黑" : "解除拉黑",
                                        19
                                )
                        );
                    }

                    // For target 5 the room ban comes right after the login ban. Both cut-stream
                    // actions are added: 11 only when roomMode is 0, and 13 always.
                    permissionList.add(new UserPermissionBean("禁止登陆", 1));
                    permissionList.add(new UserPermissionBean(memberInfo.banState == CODE_ONE ? "解除禁言" : "房间禁言", memberInfo.banState == CODE_ONE ? 4 : 3));
                    if (memberInfo.roomMode == 0) {
                        if (memberInfo.anchorStatus == 2) {
                            permissionList.add(new UserPermissionBean(memberInfo.liveState == 2 ? "解除禁播" : "禁播", memberInfo.liveState == 2 ? 10 : 9));
                        }
                    }
                    if (memberInfo.roomMode == 0) {
                        permissionList.add(new UserPermissionBean("断流", 11));
                    }
                    permissionList.add(new UserPermissionBean("断流并禁播", 13));
                    permissionList.add(new UserPermissionBean(memberInfo.globeBanState == CODE_ZERO ? "全平台禁言" : "解除全平台禁言", memberInfo.globeBanState == CODE_ZERO ? 5 : 6));
                } else {
                    ToastHelper.showToast("权限级别太低");
                }
                break;
            case CODE_ONE:
                // Level 1 builds the same mic section as level 5, including the permission check,
                // followed by the room ban. It adds no manager toggle. Other targets get an empty
                // list without a toast.
                if (memberInfo.target == 0 || memberInfo.target == 1) {
                    if (memberInfo.roomMode == 1) {

                        boolean mMicPermission = true;
                        if (memberInfo.linkMicMode == 1) {
                            if (!memberInfo.mMicPermission && memberInfo.isMic != 1) {
                                // 非麦位代表 且 未获取到上麦权限
                                mMicPermission = false;
                            }
                        }

                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.isMic == 1 ? "抱下麦序" : "抱上麦序",
                                        memberInfo.isMic == 1 ? 15 : 16,
                                        mMicPermission
                                )
                        );
                        if (memberInfo.isMic == 1) {
                            permissionList.add(
                                    new UserPermissionBean(
                                            memberInfo.voiceState == 0 ? "禁止语音" : "开启语音",
                                            memberInfo.voiceState == 0 ? 17 : 18
                                    )
                            );
                        }
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.kickState == CODE_ZERO ? "踢出房间" : "解除踢出",
                                        20
                                )
                        );
                        permissionList.add(
                                new UserPermissionBean(
                                        memberInfo.blackState == CODE_ZERO ? "拉黑" : "解除拉黑",
                                        19
                                )
                        );
                    }
                    permissionList.add(new UserPermissionBean(memberInfo.banState == CODE_ONE ? "解除禁言" : "房间禁言", memberInfo.banState == CODE_ONE ? 4 : 3));
                }
                break;
            case CODE_ZERO:
                // Level 0 is refused outright and the list stays empty.
                ToastHelper.showToast("权限级别太低");
                break;
        }
    }
}
