// Stand-in for the vendor voice-talk codec's parameter structure, not the vendor library.
package com.hikvision.audio;

public class AudioCodecParam {
    public int nCodecType;
    public int nSampleRate;
    public int nBitRate;
    public int nBitWidth;
    public int nChannel;
}
