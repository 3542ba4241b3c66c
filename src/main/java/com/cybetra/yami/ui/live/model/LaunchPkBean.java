/*
 * The anchor a PK invitation went to, as the launch answers it.
 */
package com.cybetra.yami.ui.live.model;

public class LaunchPkBean extends PkUserBean {
}
