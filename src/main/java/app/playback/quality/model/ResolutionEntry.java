/*
 * A mutable record for one VideoResolutionEntry element of the parsed XML. It keeps the entry's
 * index, name, min and max index, its bitrate choices and its frame-rate choices. QualityXmlParser
 * fills it through the setters as the matching elements arrive.
 */
package app.playback.quality.model;

public class ResolutionEntry {
    public int    id;
    public String name;
    public int maxIndex, minIndex;
    /**
     * Holds the bitrate choices, each built by Resolution2(String) from one item of a Range text.
     */
    public Resolution2[] resolutions;
    public FrameRate2 [] frameRates;

    public void setId(int id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResolutions(Resolution2[] resolutions) {
        this.resolutions = resolutions;
    }

    public void setFrameRates(FrameRate2[] frameRates) {
        this.frameRates = frameRates;
    }

    public Resolution2[] getResolutions() {
        return resolutions;
    }

    public void setMaxIndex(int maxIndex) {
        this.maxIndex = maxIndex;
    }

    public FrameRate2[] getFrameRates() {
        return frameRates;
    }

    public int getId() {
        return id;
    }

    public void setMinIndex(int minIndex) {
        this.minIndex = minIndex;
    }

    public String getName() {
        return name;
    }
}
