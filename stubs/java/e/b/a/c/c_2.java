// Stand-in for the obfuscated XMPP client library shipped with the app (not the original library); no push server here.
package e.b.a.c;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** Provider manager: IQ providers by element name and namespace. */
public class c_2 {
	private static c_2 instance;

	public final Map<String, Object> iqProviders = new ConcurrentHashMap<String, Object>();

	public static synchronized c_2 b() {
		if (instance == null) {
			instance = new c_2();
		}
		return instance;
	}

	public void a(String elementName, String namespace, Object provider) {
		iqProviders.put(elementName + "#" + namespace, provider);
	}
}
