package app.ui.liveview.quality;

import java.io.Serializable;

/**
 * Serializable holder for one quality setting. The label is empty and every number is 0 until set.
 */
public class QualityParams implements Serializable {
    public String label = "";
    public int width = 0;
    public int height = 0;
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

    public void setHeight(int height) {
        this.height = height;
    }

    public int getHeight() {
        return height;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }
}
