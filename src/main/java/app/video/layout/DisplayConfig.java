/*
 * Plain mutable holder of display-transform settings that Player2.applyConfig hands to the
 * controller. Each getter and setter reads or writes one field with no checks, so any float is
 * stored exactly as given, including negatives and NaN.
 */
package app.video.layout;

public class DisplayConfig {
  /**
   * The fields are also public, so callers can skip the accessors; both paths read and write the
   * same storage.
   */
  public float offsetX = 0.0F;
  public float offsetY = 0.0F;
  public float scaleX = 1.0F;
  public float scaleY = 1.0F;
  public float rotation = 0.0F;
  public float tolerance = 0.005F;
  public float smoothing = 0.6F;
  public float ratio = 0.5F;

  public float getRotation() {
    return this.rotation;
  }

  public void setRotation(float rotation) {
    this.rotation = rotation;
  }

  public float getScaleY() {
    return this.scaleY;
  }

  public void setScaleY(float scaleY) {
    this.scaleY = scaleY;
  }

  public float getOffsetX() {
    return this.offsetX;
  }

  public void setOffsetX(float offsetX) {
    this.offsetX = offsetX;
  }

  public float getSmoothing() {
    return this.smoothing;
  }

  public void setSmoothing(float smoothing) {
    this.smoothing = smoothing;
  }

  public float getRatio() {
    return this.ratio;
  }

  public void setRatio(float ratio) {
    this.ratio = ratio;
  }

  public float getScaleX() {
    return this.scaleX;
  }

  public void setScaleX(float scaleX) {
    this.scaleX = scaleX;
  }

  public float getOffsetY() {
    return this.offsetY;
  }

  public void setOffsetY(float offsetY) {
    this.offsetY = offsetY;
  }

  public float getTolerance() {
    return this.tolerance;
  }

  public void setTolerance(float tolerance) {
    this.tolerance = tolerance;
  }
}
