/*
 * Holds one server string, empty until assigned, readable through getServer.
 */
package app.device.cloud;

public class ServerHolder {
	public String server = "";

	public String getServer() {
		return server;
	}
}
