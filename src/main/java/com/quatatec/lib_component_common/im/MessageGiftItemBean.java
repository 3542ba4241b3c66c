package com.quatatec.lib_component_common.im;

import java.io.Serializable;

/**
 * One item a blind-box gift opened, as the gift message's giftListMsg carries it. Nothing reads
 * its fields in this package; they arrive with the message JSON.
 */
public class MessageGiftItemBean implements Serializable {
}
