/*
 * Holds one expandable quality category: a name, the value shown beside it, its QualityType and
 * its list of QualityOption rows.
 */
package app.ui.liveview.quality;

import java.util.ArrayList;

public class QualityGroup {
    public ArrayList<QualityOption> children = new ArrayList();
    public String displayValue = "";
    public String name = "";
    /**
     * Starts at -1, and no method of this class changes it.
     */
    public int selectedIndex = -1;
    public QualityType type;

    public QualityGroup(String name, String displayValue, QualityType type, ArrayList<QualityOption> children) {
        this.name = name;
        this.type = type;
        // The given list itself replaces the empty default, so a null argument makes getChildren
        // return null.
        this.children = children;
        this.displayValue = displayValue;
    }

    public ArrayList<QualityOption> getChildren() {
        return this.children;
    }

    public String getDisplayValue() {
        return this.displayValue;
    }

    public String getName() {
        return this.name;
    }

    public QualityType getType() {
        return this.type;
    }

    public static enum QualityType {
        STREAM, RESOLUTION, FRAMERATE, BITRATE;

        private QualityType() {
        }
    }

}
