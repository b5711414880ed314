/*
 * Holds a bitrate choice as an id, a unit and a raw value. getValue turns the raw value into a
 * number, either directly or through the BITRATE_VALUES table.
 */
package app.playback.quality.model;

public class Bitrate2 {
    public static final int[] BITRATE_VALUES = new int[]{0, 16, 32, 48, 64, 80, 96, 128, 160, 192, 224, 256, 320, 384, 448, 512, 640, 768, 896,
            1024, 1280, 1536, 1792, 2048, 3072, 4096, 8192, 16384};

    public int id;
    public int unit;
    public int rawValue;

    public Bitrate2(int id, int unit, int rawValue) {
        this.id = id;
        this.unit = unit;
        this.rawValue = rawValue;
    }

    public Bitrate2() {

    }

    public int getRawValue() {
        return rawValue;
    }

    public void setRawValue(int rawValue) {
        this.rawValue = rawValue;
    }

    /**
     * When the top bit is set, the low 31 bits carry the number, divided by 1024: 0x80000000 |
     * 4096 gives 4096 / 1024 = 4. Otherwise the raw value is an index into the table, so 3 gives
     * 48. Any index of 28 or more, the table length, gives 0.
     */
    public int getValue() {
        int rawValue = getRawValue();

        if ((rawValue & -2147483648) != 0) { // top bit 0x80000000 set
            return (rawValue & 0x7FFFFFFF) / 1024;
        } else if (rawValue >= 0 && rawValue < BITRATE_VALUES.length) {
            return BITRATE_VALUES[rawValue];
        } else {
            return 0;
        }
    }

    public void setUnit(int unit) {
        this.unit = unit;
    }

    public int getUnit() {
        return unit;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getId() {
        return id;
    }
}
