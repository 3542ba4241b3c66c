package com.quatatec.lib_component_common.vo;

import java.io.Serializable;

/**
 * One song of the sing game's queue. Nothing reads its fields here; they arrive with the message JSON.
 */
public class SingMusicItem implements Serializable {
}
