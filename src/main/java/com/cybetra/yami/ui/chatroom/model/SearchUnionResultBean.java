/*
 * A union found by the ID typed in the guild picker, with its chief's nick name.
 */
package com.cybetra.yami.ui.chatroom.model;

public class SearchUnionResultBean extends UnionBean {
    public String nickName;
}
