package com.quatatec.giftsystem.giftLib.weiget

import android.view.View
import com.cybetra.yami.ui.home.bean.SkillParamDetails

/**
 * Tap on one skill option chip: select type 1 keeps one choice among the group's options, any other type toggles the
 * option. The group is then rebuilt from the changed selection and its callback told.
 */
class SkillOptionClickListener(
    private val item: SkillParamDetails,
    private val group: SkillItemFlowGroup,
    private val selectData: ArrayList<String>,
    private val selectType: Int,
    private val options: ArrayList<SkillParamDetails>
) : View.OnClickListener {

    override fun onClick(v: View?) {
        val id = item.skillParamItemDetailId
        if (selectType == 1) {
            options.forEach { selectData.remove(it.skillParamItemDetailId) }
            selectData.add(id)
        } else if (!selectData.remove(id)) {
            selectData.add(id)
        }
        group.setData(options, selectData, selectType)
        group.linsnter()
    }
}
