// Stand-in for the IM SDK's push part (io.rong.push): which channel a push came through.
package io.rong.push;

public enum PushType {
    RONG("RONG"), HUAWEI("HW");

    private final String name;

    PushType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
