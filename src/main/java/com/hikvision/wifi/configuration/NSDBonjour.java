/*
 * Implements IBonjour by keeping only the discovery listener; the service type, start and stop
 * calls are empty bodies.
 */
package com.hikvision.wifi.configuration;

import android.content.Context;
import android.net.nsd.NsdManager;

public class NSDBonjour implements IBonjour {

    public DeviceDiscoveryListener listener = null;
    /**
     * Never assigned in this class, so it stays null.
     */
    public NsdManager nsd = null;

    @Override
    public void setDeviceDiscoveryListener(DeviceDiscoveryListener listener) {
        this.listener = listener;
    }

    @Override
    public void setServiceType(String serviceType) {
    }

    @Override
    public void startBonjour(Context context) {
    }

    @Override
    public void stopBonjour() {
    }

}
