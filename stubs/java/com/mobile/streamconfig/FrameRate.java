// Stand-in for the stream configuration helper library's frame rate choice, not the vendor library.
package com.mobile.streamconfig;

public class FrameRate {
    private final int index;
    private final String name;

    public FrameRate(int index, String name) {
        this.index = index;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
