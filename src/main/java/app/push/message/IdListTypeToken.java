/*
 * Gives Gson the generic type ArrayList<StatusInfo> that MessageIdPool.load parses stored ids
 * into.
 */
package app.push.message;

import app.device.StatusInfo;

import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class IdListTypeToken extends TypeToken<ArrayList<StatusInfo>> {
	public final MessageIdPool pool;

	public IdListTypeToken(MessageIdPool pool) {
		this.pool = pool;
	}
}
