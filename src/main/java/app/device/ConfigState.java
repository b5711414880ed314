/*
 * Holds loading flags and a certificate array for one device configuration. Only the certificate
 * array is guarded by lock; the three boolean flags are read and written without synchronization.
 */
package app.device;

import app.playback.quality.model.ResolutionEntry;

public class ConfigState {
    public boolean loaded = false;
    public ResolutionEntry[] certificates = null;
    public final Object lock = new Object();
    public boolean ready = false;
    public boolean busy = false;

    public void setLoaded(boolean loaded) {
        this.loaded = loaded;
    }

    public void setCertificates(ResolutionEntry[] certificates) {
        synchronized (this.lock) {
            this.certificates = certificates;
        }
    }

    /**
     * Returns a shallow clone taken under lock, so callers can reorder or replace slots without
     * touching the stored array; the ResolutionEntry objects themselves are shared. A null array
     * is returned as null.
     */
    public ResolutionEntry[] getCertificates() {
        synchronized (this.lock) {
            if(this.certificates == null) {
                return null;
            }

            return this.certificates.clone();
        }
    }

    public void setReady(boolean ready) {
        this.ready = ready;
    }

    public boolean isLoaded() {
        return this.loaded;
    }

    public void setBusy(boolean busy) {
        this.busy = busy;
    }

    public boolean isReady() {
        return this.ready;
    }

    public boolean isBusy() {
        return this.busy;
    }
}
