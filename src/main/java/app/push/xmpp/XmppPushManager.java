/*
 * Keeps a long-lived push connection as a lazily created singleton. start2 launches a
 * KeepAliveThread that calls connect every 3 seconds while isConnected is false. connect asks the
 * DDNS service for the push server address (ensureServerInfo), then registers over HTTP to get a
 * device id and a notification host and port (register). Only after both succeed does it build the
 * connection and pass XmppIqParser and both listeners to it. stop launches a CloseThread that sets
 * stopped, logs out and wipes the cached fields. Building, isConnected and the close sequence run
 * under lock, while the address and id fields are read and written without it.
 */
package app.push.xmpp;

import android.text.TextUtils;

import app.cloud.address.CloudAddressManager;
import app.cloud.device.HttpClient;
import app.settings.SystemConfig;
import app.util.AppLog;
import app.util.CommonUtil;

import com.lorbeZo.iVMS.app.CustomApplication;

import e.b.a.A;
import e.b.a.f_2;
import e.b.a.j;
import e.b.a.z;

import java.util.Locale;

/**
 * Xmpp管理
 */
public class XmppPushManager {
    public static XmppPushManager instance = null;
    /**
     * Serialises connection building in connect, the isConnected check and the whole CloseThread
     * sequence, so a close cannot interleave with building a new connection.
     */
    public final Object lock = new Object();
    public z connection = null;
    /**
     * Push server address taken from the queryServerInfo reply. When it is empty or null, as after
     * clearConfig, ensureServerInfo queries again.
     */
    public String serverIp = "";
    public String serverPort = "";
    /**
     * Notification endpoint and device id parsed from the register reply. Empty values or port -1
     * mean not registered, which makes register send a new request.
     */
    public String notificationHost = "";
    public int notificationPort = -1;
    public String deviceId = "";
    public KeepAliveThread connectThread = null;
    /**
     * Set by CloseThread to end the keep-alive loop and to stop connect from building. The loop
     * resets it to false when it exits, so a later start2 can run again.
     */
    public boolean stopped = false;
    /**
     * Kept as fields so CloseThread hands the connection the same instances that connect passed
     * in.
     */
    public final f_2 connectionListener = new ConnectionListener();
    public final j packetListener = new XmppPacketListener();

    public static synchronized XmppPushManager getInstance() {
        if (instance == null) {
            instance = new XmppPushManager();
        }
        return instance;
    }

    /**
     * 开启消息推送
     */
    public synchronized void start2() {
        AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  执行开启消息推送的流程");
        connectThread = new KeepAliveThread();
        connectThread.start();
    }

    /**
     * 连接xmpp
     */
    public final void connect() {
        try {
            if (!CloudAddressManager.getInstance().loadRegionServers()) {
                return;
            }

            // 预配置
            if (!ensureServerInfo()) {
                clearConfig();
                return;
            }

            if (!register()) {
                notificationHost = null;
                notificationPort = -1;
                deviceId = null;
                return;
            }

            if (isConnected()) {
                return;
            }

            synchronized (lock) {
                // Checked again under lock, so a CloseThread that ran since the loop's last check
                // keeps a new connection from being built after teardown.
                if (stopped) {
                    return;
                }
                e.b.a.d_2 config = new e.b.a.d_2(notificationHost, notificationPort);
                config.a(e.b.a.d_2.a_2.required);
                config.c(false);
                config.a(false);
                // 建立连接
                if (null != connection && connection.k()) {
                    connection.a();
                }
                connection = new z(config);
                connection.l();
                // 设置xmpp模块
                e.b.a.c.c_2 c = e.b.a.c.c_2.b();
                // This element name and namespace are the ones XmppPacketListener checks, so
                // parsed notifications reach it as NotificationIq.
                c.a("notification", "androidpn:iq:notification", new XmppIqParser());
                connection.a(deviceId, null, "HIK");
                // 只接收通知IQ
                e.b.a.a.c_2 packetFilter = new e.b.a.a.c_2(NotificationIq.class);
                // 注册连接监听
                connection.a(connectionListener);
                // 注册数据包监听
                connection.a(packetListener, packetFilter);
                AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  与推送服务器建立常连接      成功");
            }
        } catch (A e) {
            e.printStackTrace();
            if (e.getMessage().contains("401")) {
                clearConfig();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Teardown runs on a CloseThread, so this returns before logout and clearing have finished.
     */
    public synchronized void stop() {
        AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  执行关闭消息推送的流程");
        new CloseThread().start();
    }

    /**
     * 确保服务器地址
     */
    public final boolean ensureServerInfo() {
        if (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort)) {
            return true;
        }

        String url_ = String.format(Locale.getDefault(), "http://%s/mobileService/queryServerInfo.do", CloudAddressManager.getInstance().getDdnsServer() + ":" + Integer.getInteger("push.port", 80));
        String[][] headers = new String[][]{{"Content-type", "text/xml; charset=utf-8"}};
        String versionName = CustomApplication.getInstance().getLoginManager().getVersionName();
        String data =
                "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
                        + "<request servertype=\"6\" version=\"1.0\" clientversion=\"" + CustomApplication.getInstance().getLoginManager().getAppName() + " V" + versionName
                        + "\">" + "</request>";
        final String xml = HttpClient.sendRequest(url_, "POST", headers, data).getBody();

        AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  获取推送服务器地址      返回值：" + xml);
        // Returns false without clearing on a missing reply; connect clears in that case.
        if (xml == null) {
            return false;
        }

        this.serverIp = CommonUtil.substringBetween(xml, "<ip>", "</ip>");
        this.serverPort = CommonUtil.substringBetween(xml, "<port>", "</port>");
        if (TextUtils.isEmpty(serverIp) || TextUtils.isEmpty(serverPort)) {
            clearConfig();
            return false;
        }
        return true;
    }

    /**
     * True only when connection exists and both k() and p() return true on it.
     */
    public final boolean isConnected() {
        synchronized (lock) {
            return null != connection && connection.k() && connection.p();
        }
    }

    /**
     * 判断是否已完成注册
     */
    public final boolean hasRegistration() {
        boolean isServerReady = (!TextUtils.isEmpty(serverIp) && !TextUtils.isEmpty(serverPort));
        boolean serverInfoReady = !TextUtils.isEmpty(notificationHost) && notificationPort != -1;
        boolean xmppReady = !TextUtils.isEmpty(deviceId);
        return isServerReady && serverInfoReady && xmppReady;
    }

    /**
     * Sends a type=1 logout carrying the device id to the push server. deviceId is cleared only
     * when the reply parses to 1. A non-numeric reply throws NumberFormatException, which is
     * caught and printed, and an empty id sends nothing.
     */
    public final void logout() {
        try {
            if (TextUtils.isEmpty(this.deviceId)) {
                return;
            }
            final String hardwareCode = SystemConfig.getInstance().getHardwareCode();
            StringBuffer sb = new StringBuffer();
            sb.append("action=logout");
            sb.append("&");
            sb.append("username=");
            sb.append(hardwareCode);
            sb.append("&");
            sb.append("type=1");
            sb.append("&");
            sb.append("deviceid=");
            sb.append(deviceId);

            String url_ = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", serverIp, serverPort);
            String[][] headers = new String[][]{{"Content-type", "application/x-www-form-urlencoded"}};
            final String body = HttpClient.sendRequest(url_, "POST", headers, sb.toString()).getBody();

            AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator 向推送服务器注销手机      返回值: " + body);

            if (body == null) {
                return;
            }

            int result = Integer.valueOf(body);
            if (1 == result) {
                deviceId = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 注册
     */
    public final boolean register() {
        if (hasRegistration()) {
            return true;
        }
        String hardwareCode = SystemConfig.getInstance().getHardwareCode();
        String versionName = CustomApplication.getInstance().getLoginManager().getVersionName();
        StringBuffer sb = new StringBuffer();
        sb.append("action=register");
        sb.append("&");
        sb.append("username=");
        sb.append(hardwareCode);
        sb.append("&");
        sb.append("type=1");
        sb.append("&");
        sb.append("sim=");
        sb.append(hardwareCode);
        sb.append("&");
        sb.append("token=");
        sb.append("");
        sb.append("&");
        sb.append("ver=");
        sb.append(versionName);
        sb.append("&");
        sb.append("app=");
        sb.append(CustomApplication.getInstance().getLoginManager().getAppName());

        String reqUrl = String.format(Locale.getDefault(), "http://%s:%s/client_api.do", serverIp, serverPort);
        String[][] headers = new String[][]{{"Content-type", "application/x-www-form-urlencoded"}};
        AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator buffer = " + sb.toString());
        String body = HttpClient.sendRequest(reqUrl, "POST", headers, sb.toString()).getBody();

        AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  向推送服务器注册手机      返回值：" + body);
        /*
         * 返回格式：结果码,设备ID,推送服务器IP:PORT
         * 结果码为100或101时表示注册异常
         */
        if (body == null) {
            return false;
        }
        String[] codes = body.split(",");
        if (codes == null || codes.length < 3) {
            return false;
        }
        String result = codes[0];
        if ("100".equals(result) || "101".equals(result)) {
            return false;
        }
        // deviceId is stored before the remaining checks, so a later failure leaves it set;
        // connect then nulls it.
        deviceId = codes[1];
        if (TextUtils.isEmpty(deviceId)) {
            return false;
        }
        String[] addr = codes[2].split(":");
        if (addr == null || addr.length < 2) {
            return false;
        }
        notificationHost = addr[0];
        if (TextUtils.isEmpty(addr[1])) {
            return false;
        }
        // A non-numeric port throws NumberFormatException out of register, and the exception lands
        // in connect's catch blocks.
        notificationPort = Integer.valueOf(addr[1]);
        return !TextUtils.isEmpty(notificationHost) && notificationPort != -1;
    }

    /**
     * Sets the strings to null rather than empty. TextUtils.isEmpty treats null as empty, so
     * ensureServerInfo and register both start over.
     */
    public final void clearConfig() {
        serverIp = null;
        serverPort = null;
        notificationHost = null;
        notificationPort = -1;
        deviceId = null;
    }

    /**
     * Runs under lock, so no connect can build meanwhile. The listeners go to the connection's b()
     * and a() before anything else. logout must run before clearConfig because it needs deviceId,
     * serverIp and serverPort.
     */
    private class CloseThread extends Thread {
        @Override
        public void run() {
            synchronized (lock) {
                if (connection != null) {
                    connection.b(connectionListener);
                    connection.a(packetListener);
                }

                stopped = true;

                // 放到关闭线程
                logout();

                if (null != connection && connection.k()) {
                    connection.a();
                }

                clearConfig();
            }
        }
    }

    /**
     * Polls every 3000 ms: calls connect when isConnected is false and otherwise only sleeps. An
     * exception such as an interrupt ends the loop without resetting stopped.
     */
    private class KeepAliveThread extends Thread {
        @Override
        public void run() {
            try {
                while (!stopped) {
                    if (!isConnected()) {
                        connect();
                        Thread.sleep(3000L);
                    } else {
                        Thread.sleep(3000L);
                    }
                }
                stopped = false;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 连接状态监听
     */
    private class ConnectionListener implements f_2 {
        @Override
        public void a() {
            AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  connectionClosed");
        }

        @Override
        public void b() {
            AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  reconnectionSuccessful");
        }

        @Override
        public void a(Exception e) {
            AppLog.logInfo("XMPPPushServerOperator", "XMPPPushServerOperator  connectionClosedOnError");
            e.printStackTrace();
            if (null != connection && connection.k()) {
                connection.a();
            }
            if (!connectThread.isAlive()) start2();
        }
    }

}
