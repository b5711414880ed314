/*
 * Two write modes, SOFT and HARD, carrying codes 0 and 1.
 */
package app.sdk.util;

public enum WriteMode {
	SOFT(0),
	HARD(1);
	
	public int code = 0;
	
	private WriteMode(int code) {
		this.code = code;
	}
	
	public int getCode() {
		return code;
	}
}
