/*
 * Serializable dialog description: its type, button type, text and name, plus the id and name of
 * the skill it concerns.
 */
package com.cybetra.yami.ui.payorder.bean;

import java.io.Serializable;

public class UpdateResult implements Serializable {
    public String dialogType;
    public String buttonType;
    public String dialogDesc;
    public String dialogName;
    public String skillItemId;
    public String skillName;
}
