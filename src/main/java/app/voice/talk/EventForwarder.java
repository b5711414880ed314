/*
 * Relays exception-manager events of type 32769 to the owning voice-talk manager's status
 * listener, with user id and handle, and drops them when no listener is set.
 */
package app.voice.talk;

import app.util.ExceptionManager;

public class EventForwarder implements ExceptionManager.ExceptionListener {
    public final VoiceTalkManager owner;

    public EventForwarder(VoiceTalkManager owner) {
        this.owner = owner;
    }

    @Override
    public void onException(int dwType, int iUserId, int iHandle) {
        if ((null != VoiceTalkManager.getListener(owner)) && (dwType == 32769)) {
            VoiceTalkManager.getListener(owner).onStatus(iUserId, iHandle);
        }
    }
}
