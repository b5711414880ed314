/*
 * Pairs a frame-rate id with its display label. QualityXmlParser builds each one from a single
 * parsed number, deriving the label from that same number.
 */
package app.playback.quality.model;

public class FrameRate2 {
    public static final float[] FRAME_RATE_VALUES  = new float[]{25, 1 / 16f, 1 / 8f, 1 / 4f, 1 / 2f, 1, 2, 4, 6, 8, 10, 12, 16, 20, 15, 18, 22, 25, 30, 35, 40, 45, 50, 55, 60, 3, 5, 7, 9, 100, 120, 24, 48};

    public int    id;
    public String label;

    public FrameRate2(int id, String label) {
        this.id = id;
        this.label = label;
    }

    public int getId() {
        return id;
    }

    public String getLabel() {
        return label;
    }
}
