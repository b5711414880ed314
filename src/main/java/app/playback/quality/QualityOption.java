/*
 * One choice within a QualityGroup: its type, a numeric value, the label shown in the list, and a
 * selected flag that the adapter reads to check the row's radio image.
 */
package app.playback.quality;

public class QualityOption {
    public int value = -1;
    public QualityGroup.QualityType type;
    public String label;
    public boolean selected = false;

    public QualityOption(QualityGroup.QualityType type, int value, String label) {
        this.type = type;
        this.value = value;
        this.label = label;
    }

    public int getValue() {
        return value;
    }

    public void setSelected(boolean isSelected) {
        this.selected = isSelected;
    }

    public String getLabel() {
        return label;
    }

    public boolean isSelected() {
        return selected;
    }
}
