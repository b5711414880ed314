/*
 * Holds two strings, first and second, set by the constructor and readable through getters or the
 * public fields.
 */
package app.device;

public class StringPair {
    public String first;
    public String second;

    public StringPair(String _first, String _second) {
        first = _first;
        second = _second;
    }

    public String getSecond() {
        return second;
    }

    public String getFirst() {
        return first;
    }
}
