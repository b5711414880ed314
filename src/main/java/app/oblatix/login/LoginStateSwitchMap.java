/*
 * Holds an array indexed by login-state ordinal that gives each state a case number: 1 for logged
 * in, 2 for loading, 3 for logged out.
 */
package app.oblatix.login;

import app.api.OvrcAccountManager.OvrcLoginState;

// Ordinal lookup table for switches over OvrcLoginState.
public class LoginStateSwitchMap
{
	public static final int[] $SwitchMap$app$manager$data$ovrc$OvrcLoginState = new int[OvrcLoginState.values().length];
	static{
		// A NoSuchFieldError for one constant is swallowed, so that entry stays 0 and the
		// remaining entries are still filled.
		try {
			$SwitchMap$app$manager$data$ovrc$OvrcLoginState[OvrcLoginState.OVRC_LOGIN.ordinal()] = 1;
		}
		catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$app$manager$data$ovrc$OvrcLoginState[OvrcLoginState.OVRC_LOADING.ordinal()] = 2;
		}
		catch (NoSuchFieldError ignored) {
		}
		try {
			$SwitchMap$app$manager$data$ovrc$OvrcLoginState[OvrcLoginState.OVRC_LOGOUT.ordinal()] = 3;
		}
		catch (NoSuchFieldError ignored) {
		}
	}
}
