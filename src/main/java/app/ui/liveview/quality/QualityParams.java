/*
 * Serializable holder of one custom quality selection: a label plus stream, resolution, frame-rate
 * and bitrate indexes, each read and written through plain getters and setters.
 */
package app.ui.liveview.quality;

import java.io.Serializable;

/**
 * Implementing Serializable lets an instance go into an Intent extra or Bundle as is.
 */
public class QualityParams implements Serializable {
    /**
     * A new instance has an empty label and index 0 for all four indexes.
     */
    public String label = "";
    public int streamIndex = 0;
    public int resolutionIndex = 0;
    public int frameRateIndex = 0;
    public int bitrateIndex = 0;

    public QualityParams() {
    }

    public int getBitrateIndex() {
        return this.bitrateIndex;
    }

    public void setBitrateIndex(int bitrateIndex) {
        this.bitrateIndex = bitrateIndex;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setFrameRateIndex(int frameRateIndex) {
        this.frameRateIndex = frameRateIndex;
    }

    public int getFrameRateIndex() {
        return frameRateIndex;
    }

    public void setResolutionIndex(int resolutionIndex) {
        this.resolutionIndex = resolutionIndex;
    }

    public int getResolutionIndex() {
        return resolutionIndex;
    }

    public void setStreamIndex(int streamIndex) {
        this.streamIndex = streamIndex;
    }

    public int getStreamIndex() {
        return streamIndex;
    }
}
