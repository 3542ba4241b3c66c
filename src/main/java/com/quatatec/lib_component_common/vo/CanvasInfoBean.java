package com.quatatec.lib_component_common.vo;

import java.io.Serializable;
import java.util.List;

/** One drawing action on the shared canvas: its kind, the points as fractions of the canvas size, its id and duration. */
public class CanvasInfoBean implements Serializable {
    public int actionType;
    public List<Float[]> location;
    public int actionId;
    public long actionTime;
}
