/*
 * Lets the user pick songs from a local music list and post the chosen ones as an event. On load
 * it reads a JSON list cached in SharedPrefs under "LIVE_LOCAL_MUSIC_SAVE". If nothing is cached,
 * it hands the presenter a listener whose callbacks add rows one at a time, and a null entity ends
 * the scan. Once a scan or cache load completes, totalData holds the full list, and searches
 * filter it by display name into searchData. Selection lives in each entity's isSelect flag,
 * mirrored in selectMusicList, and the full list is written back to the cache on destroy.
 */
package com.cybetra.yami.ui.live.view

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import android.text.TextUtils
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.reflect.TypeToken
import com.garrolia.pick.core.json.GsonUtil
import com.garrolia.pick.core.json.ToastHelper
import com.garrolia.pick.im.model.LiveMusicCacheEntity
import com.cybetra.yami.R
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.common.utils.EventBusUtils
import com.cybetra.yami.common.utils.SharedPrefs
import com.cybetra.yami.common.widget.titlebar.TitleBar
import com.cybetra.yami.ui.live.callback.LiveMusicCacheListener
import com.cybetra.yami.ui.live.contract.LocalMusicManagementContract
import com.cybetra.yami.ui.live.presenter.LocationMusicPresenter

class LocalMusicSelectActivity : BaseActivity<LocationMusicPresenter>(), LocalMusicManagementContract.View {

    companion object {
        /**
         * 启动当前Activity的方法
         */
        @JvmStatic
        fun start(context: Context) {
            context.startActivity(Intent(context, LocalMusicSelectActivity::class.java))
        }
    }

    //适配器
    private var adapter: BaseQuickAdapter<LiveMusicCacheEntity, BaseViewHolder>? = null
    //扫描完成后获取的总数据
    private var totalData: ArrayList<LiveMusicCacheEntity> = ArrayList()
    /**
     * Holds the matches of the last search; it is cleared and refilled on each search.
     */
    private var searchData: ArrayList<LiveMusicCacheEntity> = ArrayList()
    /**
     * True once totalData reflects a finished scan or a cache load; it gates search, rescanning
     * and the save in onDestroy.
     */
    private var scanComplete: Boolean = false
    /**
     * Follows row taps and binds, but the submit handler rebuilds it from the adapter data before
     * posting.
     */
    private var selectMusicList: MutableList<LiveMusicCacheEntity> = ArrayList()
    /**
     * During binding, -1 leaves each entity's flag as it is, 1 forces it true and 0 forces it
     * false; a row tap resets it to -1 so the tap is not overridden on the next bind.
     */
    var selectAll = -1 //-1 default 0 false 1 true

    /**
     * Empties the list, then either waits for scan results (empty cache) or fills the adapter from
     * the cached JSON and snapshots it into totalData.
     */
    override fun loadData() {
        adapter?.let {
            it.data?.clear()
        }
        adapter?.notifyDataSetChanged()
        var localMusicList = SharedPrefs.getInstance().getString("LIVE_LOCAL_MUSIC_SAVE")
        if (TextUtils.isEmpty(localMusicList)) {
            // Entries arrive through scanSuccess one at a time; a null entity marks the end of the
            // scan.
            presenter.setListener(object : LiveMusicCacheListener {
                override fun success(entity: LiveMusicCacheEntity?) {
                    scanSuccess(entity)
                }
            })
        } else {
            scanComplete = true
            // The TypeToken keeps the list's element type, which Gson needs to build
            // LiveMusicCacheEntity objects instead of generic maps.
            val list = GsonUtil.fromJsonToType<List<LiveMusicCacheEntity>>(localMusicList, object : TypeToken<List<LiveMusicCacheEntity>>() {}.type)
            list?.let {
                adapter?.setNewData(it)
                syncTotalData()
            }
        }
    }

    override fun initPresenter() {
        presenter.bindActivity(this)
        presenter.attachView(this)
        val commonTitleBar = findViewById<TitleBar>(R.id.title_bar)!!
        // The title bar's right text serves as the rescan button wired in setListener.
        commonTitleBar.setRightActionText("扫描本地")
        initAdapter()
        setListener()
    }

    private fun initAdapter() {
        findViewById<RecyclerView>(R.id.rv_music_list)!!.layoutManager = LinearLayoutManager(context)
        adapter = object : BaseQuickAdapter<LiveMusicCacheEntity, BaseViewHolder>(R.layout.item_local_music) {
            override fun convert(helper: BaseViewHolder, entity: LiveMusicCacheEntity?) {
                if (entity == null) {
                    return
                }
                var selectView = helper.getView<ImageView>(R.id.iv_select)
                selectView.isSelected = entity.isSelect
                helper.setText(R.id.tv_bgm_name, entity.displayName)
                helper.setText(R.id.tv_time, formatTime(entity.duration))
                // A tap turns select-all off (state and icon), flips this entity's flag, updates
                // selectMusicList and enables submit only while at least one song is selected.
                helper.itemView.setOnClickListener(View.OnClickListener {
                    selectAll = -1
                    //注意 这里需要将选择全部关闭
                    findViewById<ImageView>(R.id.iv_select_all)?.isSelected = false
                    entity?.isSelect = !entity.isSelect
                    selectView.isSelected = entity?.isSelect ?: false
                    addMusicToSelect(entity)
                    val canShow = hasSelectedMusic()
                    findViewById<TextView>(R.id.submit)?.isEnabled = (canShow)
                })
                // Select-all takes effect at bind time, so after notifyDataSetChanged each bound
                // row takes the forced state; e.g. with selectAll 0, a checked row is unchecked
                // and removed from selectMusicList.
                if (selectAll == 1) {
                    entity.isSelect = true
                } else {
                    if (selectAll == 0) {
                        entity.isSelect = false
                    }
                }
                addMusicToSelect(entity)
                selectView.isSelected = (entity.isSelect)
            }
        }
        findViewById<RecyclerView>(R.id.rv_music_list)!!.adapter = adapter
    }

    private fun setListener() {
        // A rescan happens only after a completed scan or cache load: it clears the search box,
        // the list and totalData and hands the presenter a new listener. scanComplete is then set
        // false either way, which disables search and saving until the scan reports completion.
        findViewById<TitleBar>(R.id.title_bar)!!.rightTextView.setOnClickListener {
            if (scanComplete) {
                findViewById<EditText>(R.id.et_anchor_search_tv)!!.setText("");
                if (adapter != null && adapter?.data != null) {
                    adapter?.data?.clear()
                    adapter?.notifyDataSetChanged()
                    totalData.clear()
                }
                presenter.setListener(object : LiveMusicCacheListener {
                    override fun success(entity: LiveMusicCacheEntity?) {
                        scanSuccess(entity)
                    }
                })

            }
            scanComplete = false;
        }
        findViewById<EditText>(R.id.et_anchor_search_tv)!!.setOnEditorActionListener(object : TextView.OnEditorActionListener {
            override fun onEditorAction(v: TextView?, actionId: Int, keyEvent: KeyEvent?): Boolean {
                // Reacts to the search action, and to the unspecified action only when a key event
                // comes with it, e.g. a hardware Enter. An empty query restores the full list
                // after a scan; otherwise it shows a toast. Matching is a case-sensitive substring
                // test of the trimmed query against displayName.
                if (actionId == EditorInfo.IME_ACTION_UNSPECIFIED || actionId == EditorInfo.IME_ACTION_SEARCH) {
                    if (keyEvent != null || actionId == EditorInfo.IME_ACTION_SEARCH) {
                        val s = findViewById<EditText>(R.id.et_anchor_search_tv)!!.text.toString()
                        if (TextUtils.isEmpty(s.trim())) {
                            if (scanComplete) {
                                adapter?.setNewData(totalData)
                            } else {
                                ToastHelper.showToast("搜索内容为空")
                            }
                            return false
                        }
                        searchData?.clear()
                        if (scanComplete) {
                            for (musicCacheEntity in totalData) {
                                if (musicCacheEntity != null && musicCacheEntity.displayName != null) {
                                    if (musicCacheEntity.displayName.contains(findViewById<EditText>(R.id.et_anchor_search_tv)!!.text.toString().trim()) && musicCacheEntity.displayName != null) {
                                        searchData.add(musicCacheEntity)
                                    }
                                }
                            }
                            adapter?.setNewData(searchData)
                        }
                    }
                    return false
                }
                return false
            }
        })
        // Toggles the icon, maps it to selectAll 1 or 0, rebinds every row so convert applies it,
        // and enables submit only when everything is selected.
        findViewById<LinearLayout>(R.id.ll_select_all)!!.setOnClickListener(View.OnClickListener {
            findViewById<ImageView>(R.id.iv_select_all)!!.isSelected = !findViewById<ImageView>(R.id.iv_select_all)!!.isSelected
            selectAll = if (findViewById<ImageView>(R.id.iv_select_all)!!.isSelected) 1 else 0
            adapter?.notifyDataSetChanged()
            findViewById<TextView>(R.id.submit)?.isEnabled = selectAll == 1
        })
        // Collects the selected songs from the adapter's current data, so only songs in the shown
        // list (e.g. a search result) count. It posts them under "ON_SYNCHRONIZATION_MUSIC" if
        // there are any, and closes the screen in every case.
        findViewById<TextView>(R.id.submit)!!.setOnClickListener(View.OnClickListener {
            if (adapter != null) {
                var list = adapter?.data
                if (list != null) {
                    selectMusicList.clear()
                    for (entity in list) {
                        if (entity != null) {
                            if (entity.isSelect) {
                                selectMusicList.add(entity)
                            }
                        }
                    }
                    if (selectMusicList.size > 0) {
                        EventBusUtils.postObjectEvent("ON_SYNCHRONIZATION_MUSIC", selectMusicList)
                    }
                }
                finish()
            }
        })
    }

    /**
     * The callback's thread is not assumed, so adapter changes are posted with runOnUiThread.
     */
    private fun scanSuccess(entity: LiveMusicCacheEntity?) {
        runOnUiThread(object : Runnable {
            override fun run() {
                if (entity != null) {
                    adapter?.addData(entity)
                } else {
                    syncTotalData()
                    Toast.makeText(context, "扫描完成~", Toast.LENGTH_LONG).show()
                }
            }
        })
    }

    /**
     * The copy is taken before clearing because an empty search can give the adapter totalData
     * itself; clearing first would then empty both.
     */
    private fun syncTotalData() {
        scanComplete = true;
        val current = ArrayList(adapter?.data ?: ArrayList<LiveMusicCacheEntity>())
        totalData.clear()
        totalData.addAll(current)
    }

    override fun scanMusicSuccess(list: List<String>) {
    }

    override fun onSubmitSuccess() {
    }

    override fun getLayoutId(): Int {
        return R.layout.activity_local_music_management
    }

    /**
     * Saves only a completed list, so an unfinished scan does not overwrite the cache, then
     * releases the presenter's loader before super.onDestroy.
     */
    override fun onDestroy() {
        if (scanComplete) adapter?.let {
            val json = GsonUtil.toJson(totalData)
            SharedPrefs.getInstance().putString("LIVE_LOCAL_MUSIC_SAVE", json)
        }
        presenter.releaseLoader()
        super.onDestroy()
    }

    /**
     * The contains checks keep an entity from being listed twice; matching relies on
     * LiveMusicCacheEntity's equality.
     */
    private fun addMusicToSelect(entity: LiveMusicCacheEntity) {
        if (entity.isSelect) {
            if (!selectMusicList.contains(entity)) {
                selectMusicList.add(entity)
            }
        } else {
            if (selectMusicList.contains(entity)) {
                selectMusicList.remove(entity)
            }
        }
    }

    private fun hasSelectedMusic(): Boolean {
        return selectMusicList.size > 0
    }

    /**
     * Turns milliseconds into m:ss with a zero-padded second; e.g. 125000 gives minute 2 and
     * second 5, so "2:05". Minutes are not capped, so 3900000 gives "65:00".
     */
    fun formatTime(time: Long): String {
        val minute = time / 1000 / 60
        val second = time / 1000 % 60
        return if (second < 10) "$minute:0$second" else "$minute:$second"
    }


}
