/*
 * Carries a push notification IQ as four plain string fields filled through setters, and reports
 * the namespace it belongs to.
 */
package app.push.xmpp;

/**
 * Notification IQ of the push server, filled by XmppIqParser.
 */
public class NotificationIq extends e.b.a.b.d_2 {
	public String id;
	public String apiKey;
	public String message;
	public String ext;

	/**
	 * The namespace is a fixed string, the same for every instance.
	 */
	public String getNamespace() {
		return "androidpn:iq:notification";
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getApiKey() {
		return apiKey;
	}

	public void setApiKey(String apiKey) {
		this.apiKey = apiKey;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public String getExt() {
		return ext;
	}

	public void setExt(String ext) {
		this.ext = ext;
	}
}
