/*
 * Handles a microphone permission result. A grant does nothing. A denial goes to the fragment's
 * delegate while step is zero or below, and otherwise posts an event-bus message.
 */
package com.quatatec.lib_component_hider.ui

import com.blankj.utilcode.util.AppUtils
import com.cybetra.yami.common.utils.EventBusUtils

/**
 * 语音权限申请结果
 */
class AudioPermissionCallback(val seatNum:Int, val fragment: HiderFragment) : (Boolean) -> Unit {

    override fun invoke(isGranted: Boolean) {
        if (isGranted) {

        } else {
            if(fragment.step<=0){
                fragment.delegate?.onAudioPermissionDenied(seatNum)
            }else{
                EventBusUtils.sendMessageWithObject(3,  AppUtils.getAppName() + "需要获您的录音权限")
            }
        }
    }
}
