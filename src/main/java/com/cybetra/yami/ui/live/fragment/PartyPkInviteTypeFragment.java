/*
 * Shows one category of party rooms that can be invited to a PK battle and passes the invite
 * result back to the open dialog. The room list loads through the presenter, using the category id
 * from the fragment arguments, and comes back in showInviteRoomList, which fills a vertical
 * RecyclerView. Once an invite completes, onInviteResult adds the target room name to the result
 * and posts it on an event bus tag. initData must attach the presenter before loadData asks it for
 * rooms.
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
import com.cybetra.yami.mvp.live.contract.PartyPkInviteContract.PartyPkInviteView;
import com.cybetra.yami.mvp.live.presenter.PartyPkInvitePresenter2;
import com.cybetra.yami.common.base.BasePagerFragment;
import com.cybetra.yami.ui.home.bean.LiveRoomBean;
import com.cybetra.yami.ui.live.fragment.dialog.PartyPKInviteRet;

import java.util.List;

public class PartyPkInviteTypeFragment extends BasePagerFragment<PartyPkInvitePresenter2> implements PartyPkInviteView {

    @BindView(R.id.rv_invite_type)
    RecyclerView mRvInviteType;
    private BaseQuickAdapter<LiveRoomBean, BaseViewHolder> inviteAdapter;
    String roomId,roomName;
    String targetRoomName;

    //获取本地的PK时长
    final String getPkTimeSetting(){
        // The stored value is four comma-separated fields, and the first picks which of the other
        // three to return. For example, "2,a,b,c" gives "b". The method returns an empty string if
        // nothing is saved, if the count is not four, or if the selector is outside 1 to 3. A
        // non-numeric first field makes Integer.valueOf throw.
        String time = "";
        String saveTime = Hawk.get("SP_PARTY_PK_TIME_SET","");
        if(!TextUtils.isEmpty(saveTime)){
            String [] saveTimeArr = saveTime.split(",");
            if(saveTimeArr.length == 4){
                switch (Integer.valueOf(saveTimeArr[0])){
                    case 1:
                        time = saveTimeArr[1];
                        break;
                    case 2:
                        time = saveTimeArr[2];
                        break;
                    case 3:
                        time = saveTimeArr[3];
                        break;

                }
            }
        }

        return time;
    }

    @Override
    public void initData() {
        // Without this attach, the presenter's list and invite results would not reach this view.
        mPresenter.attachView(this);
    }

    @Override
    public void loadData() {

        // With no arguments, no request is made, and roomId and roomName stay null.
        if (getArguments() != null) {
            String chatTypeId = getArguments().getString("chatTypeId");
            roomId = getArguments().getString("roomId");
            roomName = getArguments().getString("roomName");
            mPresenter.getInviteRoomList(chatTypeId);
        }
    }

    @Override
    public void initView() {
        mRvInviteType.setLayoutManager(new LinearLayoutManager(mContext));
        // The adapter gets the fragment itself, so it can reach this fragment's fields and
        // presenter.
        inviteAdapter = new PartyPkInviteAdapter(this,R.layout.party_pk_invite_item);
        mRvInviteType.setAdapter(inviteAdapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_party_pk_invite_type_layout;
    }

    @Override
    public void showInviteRoomList(List<LiveRoomBean> list) {
        // A null or empty result leaves the rows already shown in place rather than clearing them.
        if (list != null && list.size() > 0) {
            inviteAdapter.setNewData(list);
        }
    }

    @Override
    public void onInviteResult(PartyPKInviteRet inputPkStartParamBean) {
        // The room name is set on the result before posting, so subscribers get it together with
        // the PK parameters.
        inputPkStartParamBean.setTargetRoomName(targetRoomName);
        EventBusUtils.postObjectEvent("ON_INVITE_PARTY_PK_CLOSE_DIALOG", inputPkStartParamBean);
    }
}
