/*
 * A titled, subtitled list of QualityOption items that share one QualityType: resolution, frame
 * rate or bitrate. The adapter draws each group as an expandable header with its options as
 * children.
 */
package app.playback.quality;

import java.util.ArrayList;

public class QualityGroup {
    public QualityType         type;
    public String              title = "";
    public String              subtitle = "";
    public ArrayList<QualityOption> options = new ArrayList<QualityOption>();
    /**
     * Starts at -1, and the constructor does not set it.
     */
    public int defaultIndex = -1;

    public QualityGroup(String t, String subt, QualityType typ, ArrayList<QualityOption> opts) {
        title = t;
        type = typ;
        // The given list is stored itself, replacing the default empty list, so later changes to
        // opts show up in the group.
        options = opts;
        subtitle = subt;
    }

    public ArrayList<QualityOption> getOptions() {
        return options;
    }

    public String getTitle() {
        return title;
    }

    public QualityType getType() {
        return type;
    }

    public String getSubtitle() {
        return subtitle;
    }


    public enum QualityType {
        RESOLUTION,
        FRAMERATE,
        BITRATE;
    }
}
