/*
 * Serializable but with no fields, so an instance carries no data.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;

public class CmtCommentBean implements Serializable {

}
