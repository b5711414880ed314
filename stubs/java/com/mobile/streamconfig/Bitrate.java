// Stand-in for the stream configuration helper library's bitrate choice, not the vendor library.
package com.mobile.streamconfig;

public class Bitrate {
    private final int index;
    private final int kbps;
    private final String name;

    public Bitrate(int index, int kbps, String name) {
        this.index = index;
        this.kbps = kbps;
        this.name = name;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }
}
