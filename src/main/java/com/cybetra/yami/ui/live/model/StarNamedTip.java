package com.cybetra.yami.ui.live.model;

import java.io.Serializable;

/** A star-naming tip: its title, the anchor's name and the naming user's name. */
public class StarNamedTip implements Serializable {
    public String title;
    public String anchorUserName;
    public String starUserName;
}
