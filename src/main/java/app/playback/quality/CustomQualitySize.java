/*
 * Holds one custom playback quality choice as public fields: frame-rate bounds, frame size, a
 * display label, and the selected id, unit and raw value. It implements Serializable so the whole
 * choice can be written out as one object.
 */
package app.playback.quality;

import java.io.Serializable;

/**
 * Every field starts at zero or the empty string, so an instance that no setter has touched reads
 * as all zeros with an empty label.
 */
public class CustomQualitySize implements Serializable {
    public int minFps = 0;
    public int maxFps = 0;
    public int width = 0;
    public int height = 0;
    public String label = "";
    // the chosen resolution entry id, frame rate id and bitrate value (as in Bitrate2)
    public int selectedId = 0;
    /**
     * unit and rawValue are only read through getters here; nothing in this class sets them after
     * construction.
     */
    public int unit = 0;
    public int rawValue = 0;

    public int getSelectedId() {
        return selectedId;
    }

    public int getUnit() {
        return unit;
    }

    public int getRawValue() {
        return rawValue;
    }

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
