/*
 * An empty Serializable type that declares no fields or methods.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;

public class ReceiverOrderBean implements Serializable {

}
