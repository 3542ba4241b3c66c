/*
 * Serializable hot word entry: an id and its text, both strings.
 */
package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

public class LiveHotWordsBean implements Serializable {
    public String id;
    public String content;
}
