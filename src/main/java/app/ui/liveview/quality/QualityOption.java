/*
 * Mutable model for one selectable quality entry: its quality type, position, display label and
 * checked state, which starts false.
 */
package app.ui.liveview.quality;

public class QualityOption {

    public int position;
    public boolean checked;
    public QualityGroup.QualityType type;
    public String label;

    public QualityOption(QualityGroup.QualityType type, int position, String label) {
        // The -1 default is overwritten by the position argument a few lines below, so it never
        // survives construction.
        this.position = -1;
        this.checked = false;
        this.type = type;
        this.position = position;
        this.label = label;
    }

    public int getPosition() {
        return position;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    public String getLabel() {
        return label;
    }

    public boolean isChecked() {
        return checked;
    }
}
