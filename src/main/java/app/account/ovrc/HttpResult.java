/*
 * Holds one HTTP call's outcome, a success flag and body text, which default to failure and null.
 */
package app.account.ovrc;

public class HttpResult {
    public String body = null;
    public boolean success = false;
}
