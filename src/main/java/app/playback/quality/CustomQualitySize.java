package app.playback.quality;

import java.io.Serializable;

/**
 * Plain Serializable holder for a custom size and its fps range. All numbers start at 0 and the
 * label starts empty until set.
 */
public class CustomQualitySize implements Serializable {
    public int minFps = 0;
    public int maxFps = 0;
    public int width = 0;
    public int height = 0;
    public String label = "";

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabel() {
        return label;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getWidth() {
        return width;
    }

    public void setMaxFps(int maxFps) {
        this.maxFps = maxFps;
    }

    public int getMinFps() {
        return minFps;
    }

    public int getMaxFps() {
        return maxFps;
    }

}
