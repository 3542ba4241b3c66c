/*
 * Serializable holder of one boolean switch result.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;

public class SwitchStateBean implements Serializable {
    public boolean switchResult;
}
