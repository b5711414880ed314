/*
 * Mutable float rectangle; Player2.configureRegions passes two of them to the controller.
 * setBounds stores the edges without ordering them, so getWidth and getHeight are negative when
 * right < left or bottom < top.
 */
package app.video.layout;

public class FloatRect {
  public float left = 0.0F;
  public float top = 0.0F;
  public float right = 0.0F;
  public float bottom = 0.0F;

  public float getBottom() {
    return this.bottom;
  }

  public void setBounds(float left, float top, float right, float bottom) {
    this.left = left;
    this.top = top;
    this.right = right;
    this.bottom = bottom;
  }

  /**
   * Example: setBounds(0.2, 0.1, 0.6, 0.5) gives a height of about 0.4 and a width of about 0.4.
   */
  public float getHeight() {
    return (this.bottom - this.top);
  }

  public float getLeft() {
    return this.left;
  }

  public float getRight() {
    return this.right;
  }

  public float getTop() {
    return this.top;
  }

  public float getWidth() {
    return (this.right - this.left);
  }
}
