package com.cybetra.yami.ui.user.activity

import android.view.View

/** "I know" on the skill application's result page closes it. */
internal class IKnowClickListener(private val activity: AuthSkillAvatarRetActivity) : View.OnClickListener {
    override fun onClick(v: View) {
        activity.finish()
    }
}
