/*
 * Lists skill parameters, each shown as a title plus a SkillItemFlowGroup that receives the shared
 * mCurrentChoose list. setDatas stores the saved choices twice: once as a fixed baseline and once
 * as the working selection. It then loads the rows. Whenever a flow group reports a change, the
 * adapter tells the listener whether the selection now differs from the baseline.
 */
package com.cybetra.yami.ui.home.adapter

import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.quatatec.giftsystem.giftLib.weiget.SkillItemFlowGroup
import com.cybetra.yami.R
import com.cybetra.yami.ui.home.bean.SkillParam
import com.cybetra.yami.ui.home.bean.SkillParamInfoBean

/**
 * 用户技能修改
 */
class UserSkillModifyAdapter(layoutResId: Int) : BaseQuickAdapter<SkillParam, BaseViewHolder>(layoutResId) {

    /**
     * Holds the baseline choices from the last setDatas. The two lists are filled separately, so
     * edits to mCurrentChoose leave this one unchanged.
     */
    var mDefChoose = ArrayList<String>()
    var mCurrentChoose = ArrayList<String>()
    override fun convert(helper: BaseViewHolder, item: SkillParam?) {
        item?.apply {
            helper.getView<TextView>(R.id.tvTitleName)?.apply { text = item.paramName }
            helper.getView<SkillItemFlowGroup>( R.id.skillItemFlowGroup).apply {
                setData(item.paramDetails,mCurrentChoose,selectType)
                setCallBack {
                    mListener.invoke(equalsList(mDefChoose,mCurrentChoose))
                }
            }
        }
    }

    fun setDatas(bean: SkillParamInfoBean) {
        bean.choose?.let {
            mDefChoose.clear()
            mCurrentChoose.clear()
            mDefChoose.addAll(it)
            mCurrentChoose.addAll(it)
        }
        setNewData(bean.skillParam)
    }
    var mListener: (Boolean) -> Unit = {}
    fun setCallBack(block: (Boolean) -> Unit){
        mListener=block
    }
    /**
     * 思路：对比两个集合，一个集合为def，一个为选择后的。先将def集合的元素都放入Map，设置默认值。然后遍历选择后集合，如果Map
     * 中包含集合元素，那么将集合元素移除掉（即判断两个集合的其中一个交集）。否则则将此元素放入Map
     * 这样遍历完成后，如果集合内容有变更后，则Map的size必然大于0；否则无变化。
     */
    private fun equalsList(list: List<String>,selectData: ArrayList<String>): Boolean{
        val defChoooseMap = mutableMapOf<String,Int>()
        list.forEach { current->
            defChoooseMap[current] = 1 // 放入默认集合
        }
        // The map ends up holding the elements found in only one of the two lists. For example,
        // baseline [a,b] against selection [b,c] leaves {a,c}, so the result is true; the same
        // elements in any order leave it empty, so the result is false.
        selectData.forEach {
            if(defChoooseMap.containsKey(it)){
                defChoooseMap.remove(it)
            }else{
                defChoooseMap[it] = 1
            }
        }
        return defChoooseMap.isNotEmpty()
    }

    /**
     * 模拟数组拷贝
     */
    fun copyList(sourceList: List<String>): List<String> {
        val target = ArrayList<String>()
        sourceList.forEach {
            target.add(it)
        }
        return target
    }

}
