/*
 * A Serializable class without fields or methods, holding no data.
 */
package com.cybetra.yami.ui.community.bean;

import java.io.Serializable;

public class CommentLevel2Bean implements Serializable {

}
