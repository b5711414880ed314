/*
 * Lists the DDNS servers a device can use, each with a public, mutable host and port. NO_DDNS has
 * an empty host.
 */
package app.device.model;

public enum DdnsServer {
    HIK_ONLINE_DDNS ("api.hik-online.com", -1),
    CUSTOM_DDNS("usapi.hik-online.com", 314),
    NO_DDNS("", -1);

    /**
     * The constructor always overwrites these initial values.
     */
    public String host = "api.hik-online.com";
    public int port = -1;
    private DdnsServer(String host, int port) {
        this.host = host;
        this.port = port;
    }

    public String getHost() {
        return host;
    }
    public int getPort(){
        return port;
    }
}
