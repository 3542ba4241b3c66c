/*
 * Shows the skill application result screen: onReceiveArguments stores the upload flag and skill
 * bean, which onInitilizeView then uses for the title and the step image.
 */
package com.cybetra.yami.ui.user.activity

import android.graphics.Typeface
import android.os.Bundle
import com.cybetra.yami.R
import com.cybetra.yami.ui.live.contract.EmptyPresenter
import com.cybetra.yami.common.base.BaseActivity
import com.cybetra.yami.ui.user.bean.DaVSkillBean
import kotlinx.android.synthetic.main.auth_skill_avatar_ret.*

/**
 * 技能认证结果界面
 */
class AuthSkillAvatarRetActivity : BaseActivity<EmptyPresenter>() {
    /**
     * 认证技能
     */
    private var mExtraSkillBean: DaVSkillBean? = null

    /**
     * 是否需要上传图片
     */
    private var mNeedUploadPic = false

    override fun onInitilizeView() {
        // A null skill bean puts a null title on the bar.
        title_bar.setTitle(mExtraSkillBean?.name)
        title_bar.titleTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)

        /* 设置步骤流程图标*/
        if (mNeedUploadPic) {
            // With a picture upload the flow has four steps, so the four-step image is shown;
            // otherwise the three-step image is shown.
            ivStep.setImageResource(R.mipmap.apply_skill_4_steps_4)
        } else {
            ivStep.setImageResource(R.mipmap.apply_skill_3_steps_3)
        }

        // The listener receives this activity.
        ivIKnow.setOnClickListener(IKnowClickListener(this))
    }

    override fun initPresenter() {

    }

    override fun loadData() {

    }

    override fun onReceiveArguments(bundle: Bundle?) {
        // A missing bundle or key leaves the flag false, which selects the three-step image.
        mNeedUploadPic = bundle?.getBoolean("need_upload_pic", false) ?: false
        mExtraSkillBean = bundle?.getSerializable("extra_voice_info") as? DaVSkillBean
    }

    override fun getLayoutId(): Int {
        return R.layout.auth_skill_avatar_ret
    }

}
