/*
 * Holds a numeric code with a label, both set by the constructor and read through getters; label
 * may be null.
 */
package app.device;

public class IntStringPair {
    public int code = 0;
    public String label = null;

    public int getCode() {
        return this.code;
    }

    public IntStringPair(int code, String label) {
        this.code = code;
        this.label = label;
    }

    public String getLabel() {
        return this.label;
    }
}
