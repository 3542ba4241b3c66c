/*
 * The outer class has no fields; it only nests UnionBean. UnionBean exposes one union's id, name,
 * integer identity and long modification time through getters, with no setters.
 */
package com.cybetra.yami.ui.user.bean;

/**
 * The unions (guilds) the user belongs to.
 */
public class MyUnionBean {

    public static class UnionBean {
        private String id;
        private String unionName;
        private int identity;
        private long modifyTime;

        public String getId() {
            return id;
        }

        public String getUnionName() {
            return unionName;
        }

        public int getIdentity() {
            return identity;
        }

        public long getModifyTime() {
            return modifyTime;
        }
    }
}
