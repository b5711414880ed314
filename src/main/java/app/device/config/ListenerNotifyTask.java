package app.device.config;

import java.util.ArrayList;

public class ListenerNotifyTask implements Runnable {
    public final LocalDeviceBusiness business;

    public ListenerNotifyTask(LocalDeviceBusiness business) {
        this.business = business;
    }

    @Override
    public void run() {
        // Locks the same list object that addCallback and removeCallback lock, so the list cannot
        // change while listeners are called.
        synchronized (LocalDeviceBusiness.getListeners(this.business)) {
            for (ChannelDataCallback listener : (ArrayList<ChannelDataCallback>) LocalDeviceBusiness.getListeners(this.business)) {
                listener.onDataChanged();
            }
        }
    }
}
