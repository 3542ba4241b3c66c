/*
 * Immutable option that pairs an int id with a display name.
 */
package com.cybetra.yami.ui.payorder.bean;

public class PickerViewOptionItem {
    private final int id;
    private final String name;

    public PickerViewOptionItem(int id, String name) {
        this.id = id;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /**
     * Returns the name alone, so anything that shows the item through toString displays just its
     * name.
     */
    @Override
    public String toString() {
        return name;
    }
}
