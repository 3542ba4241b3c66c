/*
 * One row of the room-member identity menu: its label, the action it stands for and whether it can be picked.
 */
package com.cybetra.yami.ui.live.model;

public class UserPermissionBean {
    public String permissionName;
    public int actionType;
    public boolean isSelect = true;

    public UserPermissionBean(String permissionName, int actionType) {
        this.permissionName = permissionName;
        this.actionType = actionType;
    }

    public UserPermissionBean(String permissionName, int actionType, boolean isSelect) {
        this(permissionName, actionType);
        this.isSelect = isSelect;
    }
}
