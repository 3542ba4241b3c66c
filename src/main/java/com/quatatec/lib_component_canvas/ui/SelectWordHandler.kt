/*
 * Function object that passes the chosen word, which may be null, to the fragment and then closes
 * the dialog.
 */
package com.quatatec.lib_component_canvas.ui

import com.quatatec.lib_component_canvas.dialogs.SelectWordDialog
import com.quatatec.lib_component_canvas.messages.vo.CanvasWordVo

class SelectWordHandler constructor(private val dialog: SelectWordDialog, private val fragment: CanvasFragment) :
    (CanvasWordVo?) -> Unit {
    override fun invoke(selectedWord: CanvasWordVo?) {
        fragment.selectWord(selectedWord)
        dialog.dismiss()
    }
}
