package com.quatatec.lib_component_common.vo;

import java.io.Serializable;

/**
 * One seat that picked this seat in a werewolf vote. Nothing reads its fields here; they arrive with the message JSON.
 */
public class WolfVoteSeatVo implements Serializable {
}
