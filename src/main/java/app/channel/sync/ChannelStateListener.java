/*
 * Progress callback carrying a completion flag plus the current index and total count.
 */
package app.channel.sync;

public interface ChannelStateListener {
    void onStateChanged(boolean completed, int currentIndex, int totalCount);
}
