/*
 * Callback contract that receives a method name, a parameter string and a callback id from an H5
 * game.
 */
package com.quatatec.lib_component_canvas.ui.billiardsWebview

interface H5GameDelegate {
    fun handlerGameH5CallBack(method:String,param:String,callbackId: Int)
}
