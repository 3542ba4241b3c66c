package com.quatatec.lib_component_common.vo;

import java.io.Serializable;

/**
 * One song library of the sing game's song list. Nothing reads its fields here; they arrive with the message JSON.
 */
public class SingLibraryList implements Serializable {
}
