/*
 * Shows a dialog about the sender of a chat-room message. setData stores the message and posts
 * messages 0, 1 and 2 to a DialogHandler. The presenter reports room details to onSuccess and a
 * follow result to updateUserFollowView, which opens the matching room or game screen and then
 * dismisses. Every way of closing the dialog ends in onDismiss, which rejects the sender through
 * the presenter if the checkbox is ticked and drops any queued handler messages.
 */
package com.cybetra.yami.ui.chatroom.widget.dialog

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.os.Handler
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.cybetra.yami.common.utils.DensityUtils as ScreenUtils
import com.garrolia.pick.core.json.ToastHelper as ToastUtil
import com.garrolia.pick.im.model.MessageEntity
import com.quatatec.lib_component_common.image.ImageLoader
import com.garrolia.pick.core.json.ToastHelper
import de.hdodenhof.circleimageview.CircleImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.ui.chatroom.contract.ChatRoomRelationDialogContract
import com.cybetra.yami.ui.chatroom.model.PreFollowBean
import com.cybetra.yami.ui.chatroom.presenter.ChatRoomRelationDialogPresenter
import com.cybetra.yami.ui.chatroom.view.activity.ChatRoomCheckActivity
import com.cybetra.yami.core.game.launch.helper.GameLauncher
import com.cybetra.yami.ui.home.bean.UserFollowBean
import com.cybetra.yami.ui.live.view.activity.AudienceActivity

class ChatRoomRelationDialog : BaseDialogFragment<ChatRoomRelationDialogPresenter>(), ChatRoomRelationDialogContract.ChatRoomRelationView{
    var rejectText:TextView? = null
    var nickName:TextView? = null
    var ivHead:CircleImageView? = null
    var roomLv:CircleImageView? = null
    var roomName:TextView? = null
    var selectAll:CheckBox? = null
    var entity:MessageEntity<Any>? = null
    var isShown:Boolean = false
    /**
     * Bound to this dialog when it is created; its queued messages are cleared in both onDismiss
     * and onDestroy.
     */
    var handler:Handler = DialogHandler(this)
    /**
     * Raised back to 10 by setData whenever it has dropped below 10.
     */
    var count:Int = 10

    /**
     * A count above 10 is kept, and only lower values are reset. The three messages are queued in
     * the order 0, 1, 2 rather than handled inline, so the entity is already stored by the time
     * any of them runs.
     */
    fun setData(entyty: MessageEntity<Any>){
        if (count < 10){
            count = 10
        }
        this.entity = entyty
        handler.sendEmptyMessage(0)
        handler.sendEmptyMessage(1)
        handler.sendEmptyMessage(2)

    }

    override fun initPresenter() {
        presenter.attachView(this)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Drops queued messages so that none is handled after the fragment is destroyed.
        handler.removeCallbacksAndMessages(null)
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        val window = dialog?.window
        val attributes = window?.attributes
        // The width becomes the screen width minus ScreenUtils.dp2px(84), and the height is left
        // unchanged. If there is no dialog or window, the safe calls skip the change.
        attributes?.width = ScreenUtils.getScreenWidth(mContext) - ScreenUtils.dp2px(84)
        window?.attributes = attributes
    }


    override fun onDismiss(dialog: DialogInterface){
        super.onDismiss(dialog)
        isShown = false
        // With the box ticked the sender is rejected instead of just closing the dialog
        if (selectAll?.isChecked == true){
            // Nothing is sent when the entity, the sender or the userId is null.
            entity?.sendUser?.userId?.let { presenter?.rejectUser(it) }
        }else{
            this.dismiss()
        }
        handler.removeCallbacksAndMessages(null)

    }

    override fun show(manager: FragmentManager, tag: String?) {
        super.show(manager, tag)
        // Set only after super.show returns; onDismiss sets it back to false.
        isShown = true
    }

    override fun closeDialog() {
        dismiss()
    }

    override fun initializeView(view: View?) {
        view?.run {
            rejectText = findViewById(R.id.jujue)
            nickName = findViewById(R.id.nickNeam)
            ivHead = findViewById(R.id.iv_head)
            roomLv = findViewById(R.id.room_lv)
            roomName = findViewById(R.id.room_name)
            selectAll = findViewById(R.id.select_all)
            findViewById<TextView>(R.id.close)?.setOnClickListener {
                dismiss()
            }
            findViewById<ImageView>(R.id.lv_close)?.setOnClickListener {
                dismiss()
            }
        }

        // The reject text only dismisses the dialog. Whether the sender is actually rejected is
        // decided in onDismiss from the checkbox.
        rejectText?.setOnClickListener{
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.dialog_chat_room_relation
    }

    override fun loadData() {

    }

    override fun onSuccess(bean: PreFollowBean) {
        // The room image goes into roomLv, next to the room name.
        ImageLoader.loadImage(roomLv,bean.roomImg)
        roomName?.text = bean.roomName

    }

    override fun updateUserFollowView(customerId: String?, userFollowBean: UserFollowBean?) {
        // Returns quietly when the fragment is detached or no follow data arrived.
        activity?: return
        userFollowBean?: return
        when(userFollowBean.state){
            1->{
                AudienceActivity.start(activity, null, userFollowBean.roomId.toLong().toString(), "12")
                dismiss()
            }
            2->{
                ChatRoomCheckActivity.start(activity, userFollowBean.roomId.toLong().toString(), "home_page")
                dismiss()
            }
            // Game states map to a game type two lower, so state 5 launches type "3". As in the
            // room branches, the dialog is dismissed once the screen is started.
            3,4,5,6,7,8,9,10-> {
                GameLauncher.launch(activity,(userFollowBean.state-2).toString(),userFollowBean.roomId.toLong().toString(),"","")
                dismiss()
            }
            else->{
                // States above 10 show a version-update toast, while 0 or negative states say the
                // user has left the room. In both cases the dialog stays open.
                if (userFollowBean.state > 10){
                    ToastHelper.showToast("当前版本不支持该游戏，请更新最新版本")
                }else{
                    ToastUtil.showToast("Ta刚刚离开了房间")
                }
            }
        }

    }
}
