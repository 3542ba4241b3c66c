/*
 * Shows a dialog that cannot be dismissed by tapping outside it or pressing back, listing skills
 * in a three-column grid for a user on a chat-room mic position. setParam must be called before
 * the view is created, because onCreateView uses the room id, mic position and user id right away.
 * initData first posts a status-1 update with an empty skill list, then queries the user's skills.
 * Replies arrive in QuerySkillsCallback and PostSkillsCallback, item taps in
 * SkillItemClickListener and confirm taps in ConfirmClickAction, and each of these is given this
 * dialog.
 */
package com.cybetra.yami.ui.chatroom.widget.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.blankj.utilcode.util.LogUtils
import com.cybetra.yami.R
import com.cybetra.yami.common.http.ApiClient
import com.cybetra.yami.common.http.HttpRequester
import com.cybetra.yami.common.http.ApiSubscriber
import com.chad.library.adapter.base.BaseQuickAdapter
import com.garrolia.pick.core.json.GsonUtil
import com.google.gson.reflect.TypeToken
import com.garrolia.pick.core.json.ToastHelper
import com.cybetra.yami.ui.chatroom.model.ParamTalentSkillsBean
import com.cybetra.yami.ui.chatroom.model.skill
import com.cybetra.yami.ui.chatroom.model.skills
import com.cybetra.yami.ui.chatroom.view.adapter.MySkillsAdapter

/**
 * 我的技能弹窗
 */
class MySkillsDialog : BaseDialog() {

    /**
     * These default to an empty string and 0, and they are sent unchanged in both requests if
     * setParam was never called.
     */
    private var mRoomId:String = ""   //房间id
    private var micPosition: Int = 0   //麦位position
    private var userId: String = ""    //userId

    private var listData: List<skill> = ArrayList()
    /**
     * The adapter starts with an empty list and is attached to rvList in initView.
     */
    private var mAdapter = MySkillsAdapter(ArrayList())
    private val mHttpRequester = HttpRequester()
    private var confirmClickListener: ConfirmClickListener? = null

    companion object{
        fun newInstance(): MySkillsDialog {
            return MySkillsDialog()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setMargin(42)
        setCancelOnTouchOutside(false)
        setCancelOnBack(false)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val contentView = inflater.inflate(R.layout.dialog_my_kills_layout, container, false)

        initView(contentView)
        initData()
        return contentView
    }

    /**
     * 设置传入的参数
     */
    fun setParam(mRoomId:String,mMicPosition:Int,mUserId:String) :MySkillsDialog{
        this.mRoomId = mRoomId
        this.micPosition = mMicPosition
        this.userId = mUserId
        return this
    }

    private fun initView(contentView: View) {
        val rvList = contentView.findViewById<RecyclerView>(R.id.rvList)!!
        val tvConfirm = contentView.findViewById<TextView>(R.id.tvConfirm)!!

        rvList.layoutManager = GridLayoutManager(context, 3)
        rvList.setHasFixedSize(true)
        rvList.adapter = mAdapter
        mAdapter.setOnItemClickListener(SkillItemClickListener(this@MySkillsDialog))

        tvConfirm.setOnClickListener(ConfirmClickAction(this@MySkillsDialog))
    }

    private fun initData() {
        val skillsList = ArrayList<skill>()
        // This runs before the query and passes an empty list, so the posted bean carries an empty
        // skill list.
        postSkillsData(1, skillsList)

        queryUserSkills(userId)
    }

    /**
     * 获取用户技能
     */
    @SuppressLint("CheckResult")
    private fun queryUserSkills(userId: String) {

        val observable = ApiClient.userService().queryUserSkills(userId)
        mHttpRequester.request(observable, QuerySkillsCallback(this))
    }


    /**
     * 选择 的技能总数不能超过3个
     */
    private fun verifySelectedNumber(): Boolean {
        // This collects the entries of listData flagged as selected and returns true once there
        // are 3 or more: for example, 2 selected gives false and 3 gives true.
        val skillsList = ArrayList<skill>()
        listData.forEach {
            if (it.selected) {
                skillsList.add(it)
            }
        }
        return skillsList.size >= 3
    }

    /**
     * 提交技能设置
     * status      设置状态
     * skills      技能列表
     */
    @SuppressLint("CheckResult")
    private fun postSkillsData(status: Int, skills: List<skill>) {
        LogUtils.d("postSkillsData   $skills")
        val subSkillList = ArrayList<skills>()
        // Each skill is cut down to its skillId and skillName, and an empty input still sends the
        // request, just with an empty subSkillList.
        if (skills.isNotEmpty()) {
            for (i in skills.indices) {
                subSkillList.add(skills(skills[i].skillId,skills[i].skillName))
            }
        }
        val paramTalentSkillsBean = ParamTalentSkillsBean(mRoomId, status, micPosition, subSkillList)

        val observable = ApiClient.chatRoomService().postTalentSkills(paramTalentSkillsBean)

        // The status is handed to PostSkillsCallback together with this dialog.
        mHttpRequester.request(observable, PostSkillsCallback(this,status))
    }

    interface ConfirmClickListener {
        fun onConfirm(skills: List<skill>)
    }

    /**
     * The listener is stored in confirmClickListener, which stays null until this is called, and
     * the method returns this for chaining.
     */
    fun setConfirmClickListener(clickListener:ConfirmClickListener) : MySkillsDialog{
        confirmClickListener = clickListener
        return this
    }

    /** A tap picks or drops a skill; a fourth pick is refused. */
    private class SkillItemClickListener(val dialog: MySkillsDialog) : BaseQuickAdapter.OnItemClickListener {
        override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
            val item = dialog.listData[position]
            if (!item.selected && dialog.verifySelectedNumber()) {
                ToastHelper.showToast("选择的技能总数不能超过3个")
                return
            }
            item.selected = !item.selected
            dialog.mAdapter.notifyItemChanged(position)
        }
    }

    /** Confirm sends the picked skills (status 2). */
    private class ConfirmClickAction(val dialog: MySkillsDialog) : View.OnClickListener {
        override fun onClick(v: View?) {
            dialog.postSkillsData(2, dialog.listData.filter { it.selected })
        }
    }

    /** The user's skills fill the picker. */
    private class QuerySkillsCallback(val dialog: MySkillsDialog) : ApiSubscriber<Any?>() {
        override fun onSuccess(response: Any?) {
            response ?: return
            dialog.listData = GsonUtil.fromJsonToList(GsonUtil.toJson(response), object : TypeToken<List<skill>>() {}.type)
            dialog.mAdapter.setNewData(dialog.listData)
        }
    }

    /** Once the confirmed skills are saved, the listener gets them and the picker closes. */
    private class PostSkillsCallback(val dialog: MySkillsDialog, val status: Int) : ApiSubscriber<Any?>() {
        override fun onSuccess(response: Any?) {
            if (status == 2) {
                dialog.confirmClickListener?.onConfirm(dialog.listData.filter { it.selected })
                dialog.dismiss()
            }
        }

        override fun onFailure(msg: String?) {
            ToastHelper.showToast(msg)
        }
    }
}
