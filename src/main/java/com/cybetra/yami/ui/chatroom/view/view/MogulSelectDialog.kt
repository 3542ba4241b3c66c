/*
 * Shows a bottom-sheet list from which a room's naming user is picked, marked as selected or
 * cleared. The companion's show method passes the room id, the live and FM-room flags and the
 * current naming data as arguments, which initPresenter reads back into fields. initializeView
 * builds the adapter and search header, then asks the presenter for a rank list. The presenter
 * answers through updateRankView for the list and queryByAppIdSuccess for a search, and both set
 * selectPosition before refreshing. Confirm dialogs change roomNamingData and post the new naming
 * bean on the EventBus, or send cancel and save requests through the presenter.
 */
package com.cybetra.yami.ui.chatroom.view.view

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.TextUtils
import android.view.Gravity
import android.view.KeyEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.cybetra.yami.common.utils.DensityUtils
import com.cybetra.yami.common.utils.DensityUtils as DensityUtil
import com.garrolia.pick.core.json.ImageLoader
import com.garrolia.pick.core.json.StringUtils as ImageUrls
import com.quatatec.lib_component_common.widget.DynamicImageView
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseDialogFragment
import com.cybetra.yami.common.utils.DialogUtils
import com.cybetra.yami.ui.community.utils.GradientUtils
import com.cybetra.yami.ui.live.contract.MogulSelectContract
import com.cybetra.yami.ui.live.contract.MogulSelectPresenter
import com.cybetra.yami.ui.live.model.ChatRoomNamingBean
import com.cybetra.yami.ui.user.bean.UserRankListBean
import com.cybetra.yami.ui.user.dto.UserRankingDTO
import com.cybetra.yami.ui.user.widget.GenderLevelView
import java.util.ArrayList
import org.simple.eventbus.EventBus

class MogulSelectDialog : BaseDialogFragment<MogulSelectPresenter>(),
    MogulSelectContract.View {

    companion object {
        /**
         * Builds and shows the dialog under the given tag, and does nothing when fragmentManager
         * is null.
         */
        @JvmStatic
        fun showRoomNamingDialog(
            fragmentManager: FragmentManager?,
            isLive: Boolean,
            isFmRoom: Boolean,
            tag: String,
            roomId: String?,
            roomNamingData: ChatRoomNamingBean?
        ) {
            fragmentManager?.let {
                // Any fragment already under this tag is removed first, so two copies of the
                // dialog are never shown under the same tag.
                fragmentManager.findFragmentByTag(tag)?.run {
                    fragmentManager.beginTransaction().remove(this).addToBackStack(null).commit()
                }
                val mogulSelectDialog = MogulSelectDialog()
                val bundle = Bundle()
                // These keys must match the ones initPresenter reads, or the dialog opens with an
                // empty room id and both flags false.
                bundle.putString("ROOM_ID", roomId)
                bundle.putBoolean("is_live", isLive)
                bundle.putBoolean("is_fm_room", isFmRoom)
                bundle.putSerializable("roomNamingData", roomNamingData)
                mogulSelectDialog.arguments = bundle
                mogulSelectDialog.show(
                    fragmentManager,
                    tag
                )
            }
        }
    }


    /**
     * Defaults to an empty string when the arguments hold no room id.
     */
    var roomId: String = ""
    private var isLive = false
    private var isFmRoom = false
    /**
     * Index into the adapter's data list, not its raw position, because the search header is not
     * part of data; -1 means no row is marked as the current naming user.
     */
    var selectPosition = -1
    /**
     * Assigned only in initializeView, so any presenter callback that runs before it would fail on
     * the uninitialised adapter.
     */
    lateinit var mAdapter: BaseQuickAdapter<UserRankListBean, BaseViewHolder>
    var roomNamingData: ChatRoomNamingBean? = null

    /**
     * Used as the adapter footer when a search finds nobody.
     */
    private fun getEmptyView(): View {
        val view = View.inflate(context, R.layout.dynamic_empty_view, null)
        val iv = view.findViewById<ImageView>(R.id.empty_iv)!!
        val tv = view.findViewById<TextView>(R.id.empty_title_tv)!!

        iv.setImageResource(R.drawable.ic_empty_no_fans)
        tv.text = "暂无数据"
        return view
    }

    /**
     * Builds the search header, where a search runs either from the keyboard's search action or
     * from a tap on the search icon.
     */
    private fun getHeadView(): View? {
        val view = View.inflate(baseContext, R.layout.head_view_search, null)
        val et_search = view.findViewById<EditText?>(R.id.et_search)
        et_search?.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(textView: TextView?, actionId: Int, event: KeyEvent?): Boolean {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    val s = et_search.text.trim().toString()
                    // An empty or whitespace-only query is ignored, but the search action is still
                    // consumed by returning true.
                    if (!TextUtils.isEmpty(s)) {
                        searchData(s)
                    }
                    return true
                }
                return false
            }
        })

        view.findViewById<ImageView>(R.id.img_search)!!
            .setOnClickListener {
                et_search?.run {
                    val s = this.text.trim().toString()
                    if (!TextUtils.isEmpty(s)) {
                        searchData(s)
                    }
                }
            }

        return view
    }

    @SuppressLint("RtlHardcoded")
    override fun onStart() {
        super.onStart()
        dialog?.window?.setGravity(Gravity.BOTTOM)
        //这里是弹框高度的关键
        val width = ViewGroup.LayoutParams.MATCH_PARENT
        // The sheet takes 80% of the screen height, for example 2000 px gives (2000 * 0.8).toInt()
        // = 1600 px.
        val height = (DensityUtil.getScreenHeight(baseContext) * 0.8).toInt()
        dialog?.window?.setLayout(
            width,
            height
        )
        dialog?.window?.setWindowAnimations(R.style.ActionSheetStyle)
    }

    override fun setLayoutId() = R.layout.fragment_mogul_select_dialog

    override fun initPresenter() {
        presenter.attachView(this)
        // A missing argument bundle or key falls back to an empty room id.
        this.roomId = arguments?.getString("ROOM_ID", "") ?: ""
        arguments?.run {
            this@MogulSelectDialog.isLive = this.getBoolean("is_live", false)
            this@MogulSelectDialog.isFmRoom = this.getBoolean("is_fm_room", false)
            // The bean is cast only when present, so roomNamingData stays null when the caller
            // passed none.
            if (this.getSerializable("roomNamingData") != null) {
                this@MogulSelectDialog.roomNamingData =
                    this.getSerializable("roomNamingData") as ChatRoomNamingBean
            }
        }
    }

    override fun initializeView(view: View?) {
        view?.findViewById<RecyclerView>(R.id.list)?.layoutManager =
            LinearLayoutManager(baseContext)
        mAdapter =
            object : BaseQuickAdapter<UserRankListBean, BaseViewHolder>(R.layout.item_chat_room_up_mogul) {

                override fun convert(
                    helper: BaseViewHolder?,
                    model: UserRankListBean?
                ) {
                    helper?.run {
                        val imgAvatar = this.getView<DynamicImageView>(R.id.img_avatar)
                        val iv = this.getView<ImageView>(R.id.iv_user_headFrameUrl)
                        val tv = this.getView<TextView>(R.id.tv_set)
                        val vSelected = this.getView<View>(R.id.v_selectedLine)
                        val vHolder = this.getView<View>(R.id.selectText)
                        // The row's place is looked up with indexOf on data, so with equal beans
                        // the first match wins; it is then compared with selectPosition to choose
                        // the selected or unselected style.
                        val index = data.indexOf(model)
                        val isSelect = index == selectPosition
                        this.setText(R.id.txt_nickName, model?.nickName.toString())
                        this.getView<GenderLevelView>(R.id.gender_level_view)
                            .setData(model?.sex ?: 0, model?.age ?: 0, model?.grade ?: 0)
                        imgAvatar.loadImageWithWidth(
                            model?.avatar,
                            0,
                            0,
                            DensityUtils.dpToPx(50, mContext)
                        )
                        ImageLoader.loadImage(
                            iv, model?.headFrame, 0, 0
                        )
                        //设置选中样式
                        if (isSelect) {
                            tv.background =
                                GradientUtils.createStrokeDrawable(
                                    "#FF5D00",
                                    DensityUtils.fractionalDpToPx(0.5f, mContext),
                                    DensityUtils.dpToPx(15, mContext)
                                )
                            tv.text = "取消设置"
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_FF5D00))
                            // On the selected row the button offers to cancel the naming.
                            tv.setOnClickListener {
                                //弹出取消设置弹框
                                showCancelDialog(
                                    model?.avatar,
                                    model?.nickName.toString()
                                )
                            }
                            vSelected.visibility = View.VISIBLE
                            vHolder.visibility = View.VISIBLE
                        } else {
                            tv.background =
                                GradientUtils.createSolidDrawable(
                                    "#FFD514",
                                    DensityUtils.dpToPx(15, mContext)
                                )
                            tv.text = "设置"
                            tv.setTextColor(ContextCompat.getColor(mContext, R.color.color_262626))
                            // On every other row the button offers to make that user the naming
                            // user.
                            tv.setOnClickListener {
                                //弹出设置弹框
                                showSetDialog(
                                    model
                                )
                            }
                            vSelected.visibility = View.GONE
                            vHolder.visibility = View.GONE
                        }
                    }
                }
            }
        view?.findViewById<RecyclerView>(R.id.list)?.adapter = mAdapter
        // The header is added after the adapter is attached, and then the first rank-list request
        // is sent.
        mAdapter.addHeaderView(getHeadView())
        requestHttpData()
    }

    override fun loadData() {}

    /**
     * Results come back through updateRankView.
     */
    private fun requestHttpData() {
        presenter.queryRankList(isLive, isFmRoom, roomId, 3, 2)
    }

    /**
     * ChatRoomNamingBean -> UserRankListBean
     */
    private fun covData(bean: ChatRoomNamingBean): UserRankListBean {
        val rankListBean = UserRankListBean()
        // namingCustomerId takes priority when it is not empty and is parsed with toLong;
        // otherwise the bean's own customerId is used.
        rankListBean.customerId =
            if (TextUtils.isEmpty(bean.namingCustomerId)) bean.customerId
            else bean.namingCustomerId.toLong()
        rankListBean.age = bean.age
        rankListBean.sex = bean.sex
        rankListBean.grade = bean.customerLevel
        rankListBean.avatar = bean.headPortraitUrl
        rankListBean.headFrame = bean.headFrameUrl
        rankListBean.nickName = bean.nickName
        return rankListBean
    }

    private fun showCancelDialog(avatar: String?, nickName: String?) {
        // The nickname is shortened with ImageUrls.truncate to 6 before it goes into the
        // highlighted prompt.
        val anchorName = ImageUrls.truncate(nickName ?: "", 6)
        //取消 冠名人身份？
        val deleteSpan = DialogUtils.buildHighlightSpan(context, anchorName, "取消 ", "冠名人身份？")
        DialogUtils.showAvatarConfirmDialog(
            context,
            avatar,
            "",
            deleteSpan,
            "取消",
            "保存",
            object : DialogUtils.OnDeleteCommunityDialogListener {
                override fun onDelete() {}
                // The clearing work runs in the listener's onCancel callback, while onDelete does
                // nothing.
                override fun onCancel() {
                    // 点击保存之后则是清空房间冠名人数据
                    val data = ChatRoomNamingBean()
                    data.nickName = "暂无冠名"
                    data.customerId = -1
                    roomNamingData = data
                    // The list is reduced to the single placeholder row and the empty footer is
                    // removed before an empty search is sent to the presenter.
                    mAdapter.setNewData(arrayListOf(covData(data)))
                    mAdapter.removeAllFooterView()
                    searchData("")
                    // The placeholder is posted on the EventBus so that subscribers see the naming
                    // cleared.
                    EventBus.getDefault().post(data)
                    // searchData already reset this, and it is set to -1 again here after the
                    // post.
                    selectPosition = -1
                }
            }
        )
    }

    /**
     * Every search first clears the selection, so queryByAppIdSuccess only marks a row when the
     * result's nickname equals the current naming nickname.
     */
    private fun searchData(appId: String) {
        selectPosition = -1
        presenter.searchUser(appId)
    }

    /**
     * A result with a non-empty nickname replaces the list with that one user. Otherwise the list
     * is emptied and the empty-state footer is shown.
     */
    override fun queryByAppIdSuccess(bean: ChatRoomNamingBean?) {
        bean?.run {
            if (!TextUtils.isEmpty(this.nickName ?: "")) {
                // Matching is by nickname, not by id, so a different user with the same nickname
                // is also marked.
                if (TextUtils.equals(this.nickName, roomNamingData?.nickName)) {
                    selectPosition = 0
                }
                val rankBean = covData(this)
                mAdapter.setNewData(ArrayList<UserRankListBean>().apply { add(rankBean) })
                return
            }
        }
        // Footers are removed before one is added, so repeated empty searches never stack several
        // empty views.
        mAdapter.removeAllFooterView()
        mAdapter.addFooterView(getEmptyView())
        mAdapter.data.clear()
        mAdapter.notifyDataSetChanged()
    }

    override fun queryNamingSuccess(bean: ChatRoomNamingBean?) {

    }

    /**
     * Shows the rank list so that the current naming user, when there is one, is always first and
     * selected.
     */
    override fun updateRankView(userRankingDTO: UserRankingDTO?) {
        userRankingDTO?.run {
            // With no naming data, an empty nickname or the "暂无冠名" placeholder, the list is shown
            // unchanged and selectPosition keeps its value.
            if (TextUtils.equals(roomNamingData?.nickName, "暂无冠名")
                || TextUtils.isEmpty(roomNamingData?.nickName)
            ) {
                mAdapter.setNewData(this.rankingList)
                return
            }
            //取出当前房间冠名人，若在列表中则移到第一位，否则插入第一位
            var l_layer: UserRankListBean? = null
            // The loop does not break, so when several entries share the naming nickname the last
            // one is moved.
            rankingList.forEach {
                if (TextUtils.equals(it.nickName, roomNamingData?.nickName)) {
                    l_layer = it
                }
            }

            // Example: with ranking [A, B, C] and naming user C, the list becomes [C, A, B]; if
            // the naming user is absent, it is converted and inserted to give [N, A, B, C]. In
            // both cases row 0 is selected, and rankingList must be mutable.
            l_layer?.run {
                rankingList.remove(this)
                rankingList.add(0, this)
                selectPosition = 0
            } ?: roomNamingData?.run {
                rankingList.add(0, covData(this))
                selectPosition = 0
            }
            mAdapter.setNewData(this.rankingList)
        }
    }

    /**
     * Asks the user to confirm setting the chosen user, and does nothing when the item is null.
     */
    private fun showSetDialog(
        item: UserRankListBean?
    ) {
        item?.run {
            val avatarUrl = item.avatar
            val name = item.nickName
            val anchorName = ImageUrls.truncate(name ?: "", 6)
            val updateSpan =
                DialogUtils.buildHighlightSpan(context, anchorName, "是否确认设置 ", "为房间冠名人？")
            DialogUtils.showAvatarConfirmDialog(
                context,
                avatarUrl,
                "",
                updateSpan,
                "取消",
                "确认",
                object : DialogUtils.OnDeleteCommunityDialogListener {
                    override fun onCancel() {
                        //保存房间冠名人并更改
                        //若当前有冠名人且不是本人，需要二次弹框
                        if (roomNamingData?.customerId != null && roomNamingData?.customerId != 0L && roomNamingData?.customerId != -1L && roomNamingData?.customerId.toString() != item.customerId.toString()) {
                            showReplaceDialog(item)
                        } else if (roomNamingData?.customerId == null || roomNamingData?.customerId == -1L) {
                            presenter.saveNamingCustomer(false, this@MogulSelectDialog.roomId, item.customerId.toString())
                        } else {
                            // Otherwise the chosen user becomes the naming user locally at once,
                            // with no presenter request.
                            covDataNameing(item)
                        }
                    }

                    override fun onDelete() {

                    }
                })
        }


    }

    /**
     * Compares the chosen user's avatar with the current naming user's avatar before replacing.
     */
    @SuppressLint("CheckResult")
    private fun showReplaceDialog(item: UserRankListBean?) {
        // The id is captured as a string now, because the request is built later inside the
        // callback.
        val customerIdOfSettingNaming = item?.customerId.toString()
        val avatarUrl = item?.avatar
        val avatarUrlOfCurrentNaming = roomNamingData?.headPortraitUrl
        DialogUtils.showAvatarCompareDialog(
            context,
            avatarUrl,
            avatarUrlOfCurrentNaming,
            "是否更换房间冠名人？",
            "取消",
            "保存",
            object : DialogUtils.OnDeleteCommunityDialogListener {
                override fun onCancel() {
                    // 若点击保存则保存用户并更改，同时清空上一位冠名人
                    //保存房间冠名人并更改
                    if (roomNamingData?.customerId != 0L) {
                        // 先取消设置
                        presenter.cancelNaming(
                            roomNamingData?.customerId.toString()
                        )
                    }
                    // The false argument is passed through to the presenter as given, with the
                    // room id from the arguments.
                    presenter.saveNamingCustomer(false, roomId, customerIdOfSettingNaming)
                }

                override fun onDelete() {

                }
            }
        )
    }

    /**
     * Copies the row's fields into a new naming bean, the reverse of covData, and posts it on the
     * EventBus. The list and selectPosition are left as they are.
     */
    private fun covDataNameing(bean: UserRankListBean?) {
        bean?.run {
            roomNamingData = ChatRoomNamingBean()
            roomNamingData?.customerId = this.customerId
            roomNamingData?.age = this.age
            roomNamingData?.sex = this.sex
            roomNamingData?.customerLevel = this.grade
            roomNamingData?.headPortraitUrl = this.avatar
            roomNamingData?.headFrameUrl = this.headFrame
            roomNamingData?.nickName = this.nickName
            EventBus.getDefault().post(roomNamingData)
        }
    }
}
