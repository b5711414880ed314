// Stand-in for the stream configuration helper library's stream parameters, not the vendor library.
package com.mobile.streamconfig;

/** Stream 1 is the sub stream, any other value the main stream. */
public class StreamPara {
    private final int[] resolution = new int[2];
    private final int[] frameRate = new int[2];
    private final int[] bitrate = new int[2];

    private static int slot(int stream) {
        return stream == 1 ? 1 : 0;
    }

    public int GetResolution(int stream) {
        return resolution[slot(stream)];
    }

    public int GetFrameRate(int stream) {
        return frameRate[slot(stream)];
    }

    public int GetBitrate(int stream) {
        return bitrate[slot(stream)];
    }

    public void SetResolution(int stream, int value) {
        resolution[slot(stream)] = value;
    }

    public void SetFrameRate(int stream, int value) {
        frameRate[slot(stream)] = value;
    }

    public void SetBitrate(int stream, int value) {
        bitrate[slot(stream)] = value;
    }
}
