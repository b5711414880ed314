/*
 * Hands out tokens one at a time, through a lazily created shared instance, from a cache that the
 * video SDK fills in batches of ten. takeToken is synchronized, so the refills and removals it
 * makes never interleave.
 */
package app.token;

import app.sdk.util.AppLogger;

import com.hikvision.shipin7sdk.Shipin7NetSDK;
import com.hikvision.shipin7sdk.exception.VideoGoNetSDKException;

import java.util.ArrayList;
import java.util.List;

public class TokenPool {

	public static TokenPool instance = null;

	public final ArrayList<String> tokens = new ArrayList<String>();
	public int lastErrorCode = 0;

	public TokenPool() {
	}

	public static synchronized TokenPool getInstance() {
		if (instance == null) {
			instance = new TokenPool();
		}
		return instance;
	}

	public final void setLastErrorCode(int lastErrorCode) {
		this.lastErrorCode = lastErrorCode;
	}

	public synchronized String takeToken() {
		if (tokens.size() > 0) {
			String token = tokens.get(0);
			tokens.remove(0);
			AppLogger.log("TokenBusiness",
					"TokenBusiness A消耗一个token");
			return token;
		}
		// Reached only when the cache is empty. If the SDK returns 10 tokens, one is returned here
		// and the next nine calls are served without an SDK request.
		try {
			// 获取token
			List<String> listToken = Shipin7NetSDK.getInstace()
					.getBatchTokens(10);
			if (listToken != null && listToken.size() > 0) {
				AppLogger.log("TokenBusiness", "TokenBusiness 获取到token个数: "
						+ listToken.size());
				tokens.addAll(listToken);
			}
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
			// An argument error records 99991 and escapes as an unchecked exception, while an SDK
			// exception records the SDK's own code and returns null.
			setLastErrorCode(99991);
			throw new RuntimeException("获取token失败，参数异常");
		} catch (VideoGoNetSDKException e) {
			e.printStackTrace();
			setLastErrorCode(e.getErrorCode());
			return null;
		}
		if (tokens.size() > 0) {
			String token = tokens.get(0);
			tokens.remove(0);
			AppLogger.log("TokenBusiness",
					"TokenBusiness B消耗一个token");
			return token;
		}
		// An empty or null batch also ends with 99991 and null.
		setLastErrorCode(99991);
		return null;
	}
}
