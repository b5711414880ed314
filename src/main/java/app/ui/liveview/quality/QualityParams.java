package app.ui.liveview.quality;

import java.io.Serializable;

/**
 * Serializable holder for one quality setting. The label is empty and every number is 0 until set.
 */
public class QualityParams implements Serializable {
    public String label = "";
    public int width = 0;
    public int height = 0;
    public int bitrate = 0;
    public int frameRate = 0;

    public QualityParams() {
    }

    public int getFrameRate() {
        return this.frameRate;
    }

    public void setFrameRate(int frameRate) {
        this.frameRate = frameRate;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel()
    {
        return this.label;
    }

    public void setBitrate(int bitrate) {
        this.bitrate = bitrate;
    }

    public int getBitrate() {
        return bitrate;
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
