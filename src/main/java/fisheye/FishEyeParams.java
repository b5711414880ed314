/*
 * Holds fisheye view settings: per-axis offset and scale, a rotation angle, plus a friction value
 * and minimum and maximum scale limits. Defaults are no offset, unit scale and zero angle. Only
 * the friction and limit fields have setters; the rest are written through their public fields.
 */
package fisheye;

public class FishEyeParams {

    public FishEyeParams() { }

    public float offsetX = 0.f;
    public float offsetY = 0.f;
    public float scaleX = 1.f;
    public float scaleY = 1.f;
    public float angle = 0.f;
    /**
     * Friction and the scale limits are only stored here; this class clamps and damps nothing.
     */
    public float friction = 0.005f;
    public float maxScale = 0.6f;
    public float minScale = 0.5f;

    public float getAngle() {
        return angle;
    }

    public void setMaxScale(float maxScale) {
        this.maxScale = maxScale;
    }

    public float getScaleY() {
        return scaleY;
    }

    public void setMinScale(float minScale) {
        this.minScale = minScale;
    }

    public float getOffsetX() {
        return offsetX;
    }

    public void setFriction(float friction) {
        this.friction = friction;
    }

    public float getMaxScale() {
        return maxScale;
    }

    public float getMinScale() {
        return minScale;
    }

    public float getScaleX() {
        return scaleX;
    }

    public float getOffsetY() {
        return offsetY;
    }

    public float getFriction() {
        return friction;
    }

}
