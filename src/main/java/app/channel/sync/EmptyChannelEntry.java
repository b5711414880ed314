/*
 * Channel item with type 0, null name and thumbnail, zero numbers and unselected.
 */
package app.channel.sync;

public class EmptyChannelEntry extends ChannelItem {
    protected EmptyChannelEntry() {
        super(0, null, 0L, 0, 0, null, false);
    }
}
