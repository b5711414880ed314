/*
 * Keeps the main and sub resolution lists for a channel, each guarded by its own lock, plus
 * autoSelect and dirty flags that are read and written without locking. Setters store the given
 * array as is; getters return a copy of the array, or null if none is set.
 */
package app.device.stream;

import com.mobile.streamconfig.Resolution;

public class ResolutionCache {
    public Resolution[] mainResolutions = null;
    public final Object mainLock = new Object();
    public Resolution[] subResolutions = null;
    public final Object subLock = new Object();
    public boolean autoSelect = true;
    public boolean dirty = false;

    public ResolutionCache(){}

    public void setDirty(boolean value) {
        dirty = value;
    }

    public void setMainResolutions(Resolution[] values){
        synchronized (mainLock) {
            mainResolutions = values;
        }
    }

    public Resolution[] getMainResolutions(){
        Resolution[] values;
        synchronized (mainLock){
            if(null == mainResolutions){
                return null;
            }

            // clone copies the array only, so the Resolution objects inside are shared with the
            // stored list.
            values = mainResolutions.clone();
        }

        return values;
    }

    public void setAutoSelect(boolean value){
        autoSelect = value;
    }

    public void setSubResolutions(Resolution[] values){
        synchronized (subLock){
            subResolutions = values;
        }
    }

    public Resolution[] getSubResolutions(){
        Resolution[] values;
        synchronized (subLock){
            if(null == subResolutions){
                return null;
            }

            values = subResolutions.clone();
        }

        return values;
    }

    public boolean isDirty(){
        return dirty;
    }

    public boolean isAutoSelect(){
        return autoSelect;
    }

    /**
     * Reports the same flag as isAutoSelect.
     */
    public boolean isSubStreamSupported() {
        return isAutoSelect();
    }
}
