/*
 * The gift offered to a viewer to join the anchor's fan club.
 */
package com.cybetra.yami.ui.live.model;

public class GuidanceMedalGiftBean implements java.io.Serializable {
    public String categoryNo;
    public String giftBaseNo;
    public String assembleNo;
    public String staticIcon;
    public String giftPrice;
    public String giftName;
}
