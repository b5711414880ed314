// Stand-in for the vendor LAN discovery/activation library, not the vendor library: it "finds" the devices named in the device settings file (stubs/devices.properties).
package com.hikvision.sadp;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_ACTIVATECFG;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Properties;

/**
 * Acts as one shared instance whose state is guarded by its monitor. SADP_Start_V30 loads the
 * device list. A background thread then hands each device's info to the callback, first with
 * result 1 and after each interval wait with result 2. SADP_Stop or a new start clears the search
 * thread field, and the old thread ends at its next check. Activation and network changes edit
 * only the in-memory device entries: later reports show them, but the settings file is never
 * written.
 */
public class Sadp {

    public static final int SADP_PARAMETER_ERROR = 2;
    public static final int SADP_DEVICE_NOT_FOUND = 6;
    public static final int SADP_PASSWORD_ERROR = 7;
    public static final int SADP_DEVICE_NOT_ACTIVATED = 8;
    public static final int SADP_DEVICE_ALREADY_ACTIVATED = 9;

    private static final int FOUND = 1;
    private static final int UPDATED = 2;

    private static final Sadp instance = new Sadp();

    private List<Device> devices;
    private String devicesFile;
    private DeviceFindCallBack callback;
    private Thread searchThread;
    private int intervalSeconds = 0;
    private int lastError = 0;

    public static Sadp getInstance() {
        return instance;
    }

    public synchronized int SADP_GetLastError() {
        return lastError;
    }

    /** Reports every device once (found), then again as updated every auto-request interval until stopped. */
    public synchronized boolean SADP_Start_V30(DeviceFindCallBack cb) {
        if (cb == null) {
            lastError = SADP_PARAMETER_ERROR;
            return false;
        }
        SADP_Stop();
        devices();
        callback = cb;
        final Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                search(Thread.currentThread());
            }
        }, "sadp-search");
        searchThread = thread;
        thread.start();
        return true;
    }

    public synchronized boolean SADP_SetAutoRequestInterval(int seconds) {
        if (seconds < 0) {
            lastError = SADP_PARAMETER_ERROR;
            return false;
        }
        intervalSeconds = seconds;
        notifyAll();
        return true;
    }

    public synchronized boolean SADP_Stop() {
        searchThread = null;
        callback = null;
        notifyAll();
        return true;
    }

    /** Returns 1 when the device with this MAC took the settings, 0 with the error set otherwise. */
    public synchronized int SADP_ModifyDeviceNetParam(String mac, String password, SADP_DEV_NET_PARAM param) {
        if (mac == null || mac.isEmpty() || password == null || param == null) {
            lastError = SADP_PARAMETER_ERROR;
            return 0;
        }
        devices();
        for (Device d : devices) {
            if (mac.equalsIgnoreCase(d.mac)) {
                if (!d.activated) {
                    lastError = SADP_DEVICE_NOT_ACTIVATED;
                    return 0;
                }
                if (!password.equals(d.password)) {
                    lastError = SADP_PASSWORD_ERROR;
                    return 0;
                }
                d.address = text(param.szIPv4Address);
                d.mask = text(param.szIPv4SubnetMask);
                d.gateway = text(param.szIPv4Gateway);
                d.port = param.wPort & 0xFFFF;
                d.httpPort = param.wHttpPort & 0xFFFF;
                d.dhcp = param.byDhcpEnabled != 0;
                return 1;
            }
        }
        lastError = SADP_DEVICE_NOT_FOUND;
        return 0;
    }

    /** Activates the device with this serial number: it takes this admin password; the network SDK stand-in learns it too. */
    public synchronized boolean SADP_ActivateDevice(String serial, String password) {
        if (serial == null || serial.isEmpty() || password == null || password.isEmpty()) {
            lastError = SADP_PARAMETER_ERROR;
            return false;
        }
        devices();
        for (Device d : devices) {
            if (serial.equals(d.serial)) {
                if (d.activated) {
                    lastError = SADP_DEVICE_ALREADY_ACTIVATED;
                    return false;
                }
                d.activated = true;
                d.password = password;
                NET_DVR_ACTIVATECFG cfg = new NET_DVR_ACTIVATECFG();
                copy(password, cfg.sPassword);
                HCNetSDK.getInstance().NET_DVR_ActivateDevice(d.address, d.port, cfg);
                return true;
            }
        }
        lastError = SADP_DEVICE_NOT_FOUND;
        return false;
    }

    private void search(Thread self) {
        int result = FOUND;
        while (true) {
            List<SADP_DEVICE_INFO> found = new ArrayList<SADP_DEVICE_INFO>();
            DeviceFindCallBack cb;
            synchronized (this) {
                if (searchThread != self) {
                    return;
                }
                cb = callback;
                for (Device d : devices) {
                    found.add(d.info(result));
                }
            }
            for (SADP_DEVICE_INFO info : found) {
                cb.fDeviceFindCallBack(info);
            }
            result = UPDATED;
            long since = System.currentTimeMillis();
            synchronized (this) {
                while (searchThread == self) {
                    long left = since + intervalSeconds * 1000L - System.currentTimeMillis();
                    if (intervalSeconds > 0 && left <= 0) {
                        break;
                    }
                    try {
                        wait(intervalSeconds > 0 ? left : 0);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }
    }

    /** The devices of the settings file, read again when the setting names another file. */
    private List<Device> devices() {
        // The list is read from the file named by the netsdk.devices system property, or
        // stubs/devices.properties if it is unset. Pointing the property at another file reloads
        // the list and drops activations and address changes made to the old entries.
        String file = System.getProperty("netsdk.devices", "stubs/devices.properties");
        if (devices == null || !file.equals(devicesFile)) {
            devices = load();
            devicesFile = file;
        }
        return devices;
    }

    private static List<Device> load() {
        Properties p = new Properties();
        try (InputStream in = new FileInputStream(System.getProperty("netsdk.devices", "stubs/devices.properties"))) {
            p.load(in);
        } catch (IOException e) {
            // No settings file: no device on the LAN.
        }
        List<Device> list = new ArrayList<Device>();
        for (String key : p.stringPropertyNames()) {
            if (key.startsWith("device.") && key.endsWith(".address")) {
                list.add(new Device(p, key.substring(0, key.length() - "address".length())));
            }
        }
        return list;
    }

    private static String text(byte[] bytes) {
        int end = 0;
        while (end < bytes.length && bytes[end] != 0) {
            end++;
        }
        return new String(bytes, 0, end, StandardCharsets.UTF_8);
    }

    private static void copy(String text, byte[] target) {
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        Arrays.fill(target, (byte) 0);
        System.arraycopy(bytes, 0, target, 0, Math.min(bytes.length, target.length));
    }

    private static class Device {
        final String serial;
        final String mac;
        final String description;
        final String softwareVersion;
        String password;
        boolean activated;
        String address;
        String mask;
        String gateway;
        int port;
        int httpPort;
        boolean dhcp;

        Device(Properties p, String prefix) {
            serial = p.getProperty(prefix + "serial", "");
            mac = p.getProperty(prefix + "mac", "");
            description = p.getProperty(prefix + "name", "");
            softwareVersion = p.getProperty(prefix + "softwareVersion", "");
            password = p.getProperty(prefix + "password", "");
            // Any value other than "false", including a missing entry, counts as activated.
            activated = !"false".equals(p.getProperty(prefix + "activated", "true").trim());
            address = p.getProperty(prefix + "address", "");
            mask = p.getProperty(prefix + "mask", "");
            gateway = p.getProperty(prefix + "gateway", "");
            port = Integer.parseInt(p.getProperty(prefix + "port", "0").trim());
            httpPort = Integer.parseInt(p.getProperty(prefix + "httpPort", "0").trim());
            dhcp = "true".equals(p.getProperty(prefix + "dhcp", "false").trim());
        }

        SADP_DEVICE_INFO info(int result) {
            SADP_DEVICE_INFO info = new SADP_DEVICE_INFO();
            copy(serial, info.szSerialNO);
            copy(address, info.szIPv4Address);
            copy(gateway, info.szIPv4Gateway);
            copy(mask, info.szIPv4SubnetMask);
            copy(mac, info.szMAC);
            copy(description, info.szDevDesc);
            copy(softwareVersion, info.szDeviceSoftwareVersion);
            copy("::", info.szIPv6Address);
            copy("::", info.szIPv6Gateway);
            info.byActivated = (byte) (activated ? 0 : 1);
            info.byDhcpEnabled = (byte) (dhcp ? 1 : 0);
            info.wHttpPort = (short) httpPort;
            info.dwPort = port;
            info.iResult = result;
            return info;
        }
    }
}
