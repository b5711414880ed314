/*
 * Holds an integer status and an active flag, starting as 0 and false, with plain accessors.
 */
package app.device;

public class StatusInfo {
  public int status;
  public boolean active;

  public int getStatus() {
    return this.status;
  }

  public void setStatus(int status) {
    this.status = status;
  }

  public void setActive(boolean active) {
    this.active = active;
  }

  public boolean isActive() {
    return this.active ;
  }
}
