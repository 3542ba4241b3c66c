/*
 * Serializable live type choice: name, id, and an isSelect flag for the picked one.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveShowTypeBean implements Serializable {
    public String liveTypeName;
    public boolean isSelect;
    public String liveTypeId;
}
