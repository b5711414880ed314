/*
 * Runnable that calls startXmpp on the XMPPIntentService given at construction, so that call can
 * be handed to a thread or executor.
 */
package app.push.xmpp;

import com.lorbeZo.iVMS.business.cloudmessage.xmpp.XMPPIntentService;

public class XmppServiceRunner implements Runnable {
	public final XMPPIntentService service;

	public XmppServiceRunner(XMPPIntentService service) {
		this.service = service;
	}

	@Override
	public void run() {
		this.service.startXmpp();
	}
}
