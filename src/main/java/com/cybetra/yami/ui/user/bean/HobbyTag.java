/*
 * Serializable tag with an id, a name and a select flag.
 */
package com.cybetra.yami.ui.user.bean;

import java.io.Serializable;

public class HobbyTag implements Serializable {
    public String id;
    public String name;
    public boolean select;
}
