/*
 * Mutable holder for four int edges. No check ties left to right or top to bottom. The
 * four-argument constructor takes them as left, top, right, bottom, and the no-argument one leaves
 * all four at 0.
 */
package app.ui.widget;

public class Bounds {
    private int left;
    private int right;
    private int top;
    private int bottom;

    public Bounds() {

    }

    public Bounds(int left, int top, int right, int bottom) {
        this.left = left;
        this.top = top;
        this.right = right;
        this.bottom = bottom;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }
}
