/*
 * Lists rooms that can be invited to a party PK. initViews reads roomId and roomName from the
 * arguments and asks the presenter for the room list only when arguments exist. initRecyclerView
 * installs the PartyPkInviteAdapter that showRoomList later fills. When the presenter reports an
 * invite result, onInvite adds targetRoomName to it and posts it on the event bus under
 * "ON_INVITE_PARTY_PK_CLOSE_DIALOG".
 */
package com.cybetra.yami.ui.live.fragment;

import android.text.TextUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.orhanobut.hawk.Hawk;
import com.cybetra.yami.common.utils.EventBusUtils;
import com.cybetra.yami.R;
import com.cybetra.yami.module.live.contract.PartyPkInviteContract.PartyPkInviteView;
import com.cybetra.yami.module.live.presenter.PartyPkInvitePresenter;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.ui.live.fragment.dialog.PartyPKCollectRoomInfo;
import com.cybetra.yami.ui.live.fragment.dialog.PartyPKInviteRet;

import java.util.List;

public class PartyPkInviteCollectFragment extends BasePagerFragment<PartyPkInvitePresenter> implements PartyPkInviteView {

    @BindView(R.id.rv_invite_type)
    RecyclerView mRvInviteType;

    private BaseQuickAdapter<PartyPKCollectRoomInfo, BaseViewHolder> inviteAdapter;

    String roomName;
    String roomId;
    String targetRoomName;

    /**
     * 获取PK时间设置
     */
    final String getPkTimeSetting() {
        // The cached value is a comma-separated string whose first field picks one of the three
        // values after it. For example, "2,10,20,30" returns "20". Any other number of fields, or
        // a first field outside 1 to 3, returns "". A non-numeric first field makes
        // Integer.valueOf throw NumberFormatException.
        String pkTimeSetting = "";
        String localTimeSetting = Hawk.get("SP_PARTY_PK_TIME_SET", "");
        if (!TextUtils.isEmpty(localTimeSetting)) { //如果有选择缓存，使用缓存
            String[] timeSetLists = localTimeSetting.split(",");
            if (timeSetLists.length == 4) {  //第一个是选择的序号，其后是可选的时间值
                switch (Integer.valueOf(timeSetLists[0])) {
                    case 1:
                        pkTimeSetting = timeSetLists[1];
                        break;
                    case 2:
                        pkTimeSetting = timeSetLists[2];
                        break;
                    case 3:
                        pkTimeSetting = timeSetLists[3];
                        break;
                }
            }
        }
        return pkTimeSetting;
    }

    /**
     * 展示房间列表
     */
    @Override
    public void showRoomList(List<PartyPKCollectRoomInfo> list) {
        // A null or empty list is ignored, so the adapter keeps the rooms it already shows.
        if (list == null || list.size() <= 0) {
            return;
        }
        inviteAdapter.setNewData(list);
    }

    @Override
    public void initData() {
        presenter.attachView(this);
    }

    @Override
    public void initViews() {
        if (getArguments() != null) {
            roomId = getArguments().getString("roomId");
            roomName = getArguments().getString("roomName");
            presenter.loadRoomList();
        }
    }

    /**
     * 展示RecyclerView
     */
    @Override
    public void initRecyclerView() {
        mRvInviteType.setLayoutManager(new LinearLayoutManager(mContext));
        // inviteAdapter stays null until this runs, so initRecyclerView must come before any
        // showRoomList call.
        inviteAdapter = new PartyPkInviteAdapter(this, R.layout.party_pk_invite_item);
        mRvInviteType.setAdapter(inviteAdapter);
    }

    @Override
    public void onInvite(PartyPKInviteRet ret) {
        ret.setTargetRoomName(targetRoomName);
        // Subscribers registered for this key receive ret with the target room name already set.
        EventBusUtils.postObjectEvent("ON_INVITE_PARTY_PK_CLOSE_DIALOG", ret);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_pk_invite_type_layout;
    }
}
