/*
 * Holds a width, a bitrate and a label. The string constructor treats its argument as an index
 * into RESOLUTION_VALUES, and the parser builds one such object for each bitrate range item.
 */
package app.playback.quality.model;

public class Resolution2 {
    public static final int[] RESOLUTION_VALUES = new int[]{0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896, 1024, 1280, 1536,
            1792, 2048, 3072, 4096, 8192, 16384};
    public String label;
    public int width;
    public int bitrate;

    public Resolution2(int w, int bitrate, String label) {
        this.width = w;
        this.bitrate = bitrate;
        this.label = label;
    }

    /**
     * The parsed index is stored as the width, the table value as the bitrate, and that value plus
     * "K" as the label: "3" gives width 3, bitrate 48 and label "48K". Text that is not a number
     * throws NumberFormatException, and an index outside 0..27 throws
     * ArrayIndexOutOfBoundsException.
     */
    public Resolution2(String value) {
        this.width = Integer.valueOf(value);
        this.bitrate = valueAt(Integer.valueOf(value));
        this.label = valueAt(Integer.valueOf(value)) + "K";
    }

    public Resolution2() {

    }

    public final int valueAt(int index) {
        return RESOLUTION_VALUES[index];
    }

    public String getLabel() {
        return label;
    }

    public int getWidth() {
        return width;
    }
}
