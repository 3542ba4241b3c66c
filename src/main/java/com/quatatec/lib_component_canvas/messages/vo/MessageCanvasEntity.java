package com.quatatec.lib_component_canvas.messages.vo;

import com.quatatec.lib_component_common.im.BaseBean;
import com.quatatec.lib_component_common.vo.CanvasInfoBean;

/** A canvas message: one stroke of the palette, drawn with the pen width and colour in use. */
public class MessageCanvasEntity extends BaseBean {
    /** The pen in use, shared by every stroke sent; the palette's reset puts it back to its defaults. */
    public static int lineWidth;
    public static String color = "#000000";

    public CanvasInfoBean content;

    public void setContent(CanvasInfoBean content) {
        this.content = content;
    }
}
