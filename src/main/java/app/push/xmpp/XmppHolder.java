/*
 * Declares an empty public class with no fields or methods.
 */
package app.push.xmpp;

public class XmppHolder {

}
