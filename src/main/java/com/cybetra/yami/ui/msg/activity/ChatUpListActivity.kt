/*
 * Shows the list of received chat-ups: onInitilizeView wires the title bar's mark-all-read action,
 * the refresh layout and the RecyclerView, and onResume calls d() on the refresh layout. Row taps,
 * long presses and the title action send requests to the presenter (loadChatupList, clearUnread,
 * clearAllUnread, delChatUpRecord). The ChatUpListContract.View callbacks below receive the
 * results, patch the adapter data in place and switch the empty view. The empty state also hides
 * the mark-all-read text.
 */
package com.cybetra.yami.ui.msg.activity

import android.view.Gravity
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.widget.dialog.PromptDialog
import com.cybetra.yami.common.widget.titlebar.TitleBar
import com.cybetra.yami.ui.msg.ConversationLauncher
import com.cybetra.yami.ui.msg.adapter.ChatUpListAdapter
import com.cybetra.yami.ui.msg.bean.ChatupUserBean
import com.cybetra.yami.ui.msg.contract.ChatUpListContract
import com.cybetra.yami.ui.msg.presenter.ChatUpListPresenter

/**
 * 收到的心动
 */
class ChatUpListActivity : BaseActivity<ChatUpListPresenter>(), ChatUpListContract.View,
    BaseQuickAdapter.OnItemClickListener, BaseQuickAdapter.OnItemLongClickListener {
    /**
     * Null until onInitilizeView finds rv_contain; every later use goes through ?. or an explicit
     * null check.
     */
    private var mAdapter: ChatUpListAdapter? = null

    override fun getLayoutId(): Int {
        return R.layout.activity_chatup_list_layout
    }

    /**
     * Empty; the only list request shown is mPresenter.loadChatupList inside the block passed to
     * smartRefreshLayout.a.
     */
    override fun loadData() {}

    override fun initPresenter() {
        mPresenter?.attachView(this)
    }

    override fun onInitilizeView() {
        super.onInitilizeView()
        val titleBarView = findViewById<TitleBar>(R.id.title_bar)
        if (titleBarView != null) {
            titleBarView.setRightActionText("全部已读")
            titleBarView.setRightActionTextSize(13f)
            titleBarView.setRightActionTextColorRes(R.color.color_262626)
            // Asks for confirmation before telling the presenter to clear every unread count; the
            // rows only change later, in onClearAllUnreadSuccess.
            titleBarView.getRightTextView()?.setOnClickListener {
                PromptDialog.builder(this@ChatUpListActivity).setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp).setMessage("确认要把所有会话都标为已读吗?", R.color.color_262626, R.dimen.dimen_15sp)
                    .setPadding(R.dimen.dimen_20dp, R.dimen.dimen_8dp, R.dimen.dimen_20dp, R.dimen.dimen_20dp)
                    .setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white)
                    .setPositiveButton("确定") { promptDialog, _ ->
                        promptDialog.dismiss()
                        mPresenter?.clearAllUnread()
                    }.build().show()
            }
        }
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        if (smartRefreshLayout != null) {
            smartRefreshLayout.setEnableLoadmore(false)
            smartRefreshLayout.setEnableRefresh(true)
            // This block is the only place the activity asks the presenter for the list.
            smartRefreshLayout.setOnRefreshListener {
                mPresenter!!.loadChatupList()
            }
        }
        val rvContain = findViewById<RecyclerView>(R.id.rv_contain)
        if (rvContain != null) {
            // Vertical, non-reversed list.
            rvContain.layoutManager = LinearLayoutManager(rvContain.getContext(), RecyclerView.VERTICAL, false)
            // The adapter is created only here, so mAdapter stays null if rv_contain is absent;
            // this activity serves as both its click and long-click listener.
            mAdapter = ChatUpListAdapter(rvContain.getContext())
            mAdapter?.setOnItemClickListener(this)
            mAdapter?.setOnItemLongClickListener(this)
            rvContain.setAdapter(mAdapter)
        }
    }

    override fun onItemClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int) {
        // Returns without acting when there is no adapter or getItem yields null for this
        // position.
        val bean: ChatupUserBean? = mAdapter?.getItem(position)
        if (bean == null) {
            return
        }
        // Falls back to 未知用户 for a null name and to an empty string for a null head. The unread
        // clear is requested right after the chat is started.
        ConversationLauncher.startConversation(this, if (bean.name != null) bean.name else "未知用户", bean.customerId, if (bean.head != null) bean.head else "")
        // The position travels with the request so onClearUnreadSuccess can zero the matching row.
        mPresenter?.clearUnread(position, bean.customerId)
    }

    override fun onItemLongClick(adapter: BaseQuickAdapter<*, *>?, view: View?, position: Int): Boolean {
        // Deletion happens only on confirm, and cancel just dismisses. The position goes to the
        // presenter, and onDelChatUpRecordSuccess later uses it to remove the row.
        PromptDialog.builder(this).setTitle("提示", R.color.color_111111, R.dimen.dimen_18sp).setMessage("确认要删除这条心动信息吗？", R.color.color_262626, R.dimen.dimen_15sp)
            .setPadding(R.dimen.dimen_20dp, R.dimen.dimen_8dp, R.dimen.dimen_20dp, R.dimen.dimen_20dp)
            .setMessageGravity(Gravity.CENTER).setPositiveStyle(R.dimen.dimen_16sp, R.color.color_FF5D00, R.color.white).setPositiveButton("确定") { promptDialog, _ ->
                promptDialog.dismiss()
                mPresenter?.delChatUpRecord(position)
            }.setNegativeStyle(R.dimen.dimen_16sp, R.color.color_727375, R.color.color_FFFFFF).setNegativeButton("取消") { promptDialog, _ ->
                promptDialog.dismiss()
            }.build().show()
        return true
    }

    override fun onResume() {
        super.onResume()
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // Runs on every resume, including the first one after creation.
        smartRefreshLayout?.autoRefresh()
    }


    override fun onGetChatupList(list: MutableList<ChatupUserBean>?) {
        val smartRefreshLayout = findViewById<SmartRefreshLayout>(R.id.smart_refresh)
        // h() is called before the result is checked, so it also runs when list is null.
        smartRefreshLayout?.finishRefresh()
        // A null list keeps the current rows; the empty view then reflects whatever the adapter
        // already holds.
        if (list != null) {
            mAdapter?.replaceData(list)
        }
        // A missing adapter counts as zero items, which shows the empty view.
        showEmptyView((mAdapter?.getItemCount() ?: 0) == 0)
    }

    override fun onClearUnreadSuccess(position: Int, userId: String?) {
        // Zeroes the unread count of the row at the reported position, then redraws all rows.
        if (mAdapter != null && mAdapter!!.getData() != null && mAdapter!!.getData().get(position) != null) {
            mAdapter!!.getData().get(position).unReadCount = 0
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onClearAllUnreadSuccess() {
        if (mAdapter != null && mAdapter!!.getData() != null) {
            // Zeroes every record in place, so no reload is needed to update the badges.
            for (record in mAdapter!!.getData()) {
                record.unReadCount = 0
            }
        }
        mAdapter?.notifyDataSetChanged()
    }

    override fun onDelChatUpRecordSuccess(position: Int, userBean: ChatupUserBean?) {
        if (mAdapter != null) {
            mAdapter!!.remove(position)
        }
        // With no adapter the list is treated as empty.
        showEmptyView(if (mAdapter != null) mAdapter!!.getItemCount() == 0 else true)
    }

    /**
     * Switches home_empty_layout and the title bar's right text together: the text is INVISIBLE
     * (it keeps its space) when the list is empty and VISIBLE otherwise. Does nothing if the empty
     * layout is not found.
     */
    private fun showEmptyView(visible: Boolean) {
        val mEmptyVi = findViewById<View>(R.id.home_empty_layout)
        if (mEmptyVi != null) {
            if (visible) {
                mEmptyVi.visibility = View.VISIBLE
                val titleBarView = findViewById<TitleBar>(R.id.title_bar)
                if (titleBarView != null && titleBarView.getRightTextView() != null) {
                    titleBarView.getRightTextView().setVisibility(View.INVISIBLE)
                }
                //暂未收到心动哦~
                val homeErrorTv = findViewById<TextView>(R.id.home_error_tv)
                // The empty text and icon are set each time the empty state is shown.
                homeErrorTv?.text = "暂未收到心动哦~"
                //更换图标
                val view = findViewById<ImageView>(R.id.home_error_iv)
                if (view != null) {
                    view.setImageResource(R.drawable.ic_empty_no_fans)
                }
            } else {
                mEmptyVi.visibility = View.GONE
                val titleBarView = findViewById<TitleBar>(R.id.title_bar)
                if (titleBarView != null && titleBarView.getRightTextView() != null) {
                    titleBarView.getRightTextView().setVisibility(View.VISIBLE)
                }
            }
        }
    }
}
