// Stand-in for the stream configuration helper library's resolution choice, not the vendor library.
package com.mobile.streamconfig;

public class Resolution {
    private final int index;
    private final String name;
    private final FrameRate[] frameRates;
    private final Bitrate[] bitrates;

    public Resolution(int index, String name, FrameRate[] frameRates, Bitrate[] bitrates) {
        this.index = index;
        this.name = name;
        this.frameRates = frameRates;
        this.bitrates = bitrates;
    }

    public int getIndex() {
        return index;
    }

    public String getName() {
        return name;
    }

    public FrameRate[] getFrameRates() {
        return frameRates;
    }

    public Bitrate[] getBitrates() {
        return bitrates;
    }
}
