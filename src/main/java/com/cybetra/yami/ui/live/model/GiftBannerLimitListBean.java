/*
 * Serializable type with no fields or methods, so its instances carry no data.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class GiftBannerLimitListBean implements Serializable {

}
