package app.device.cloud;

public class ServerHolder {

	public String getServer() {
		throw null;
	}
}
