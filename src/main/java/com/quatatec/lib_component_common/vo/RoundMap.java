package com.quatatec.lib_component_common.vo;

import java.io.Serializable;

/**
 * The round layout of a room game, as the game-progress message carries it. Nothing reads its fields here; they arrive with the message JSON.
 */
public class RoundMap implements Serializable {
}
