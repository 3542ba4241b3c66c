package com.cybetra.yami.common.fengkong.enumbean;

/** The role a checked account has: the role name is sent with each risk check. */
public enum UserRoleEnum {
    USER("USER"),
    HOST("HOST");

    private final String type;

    UserRoleEnum(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
