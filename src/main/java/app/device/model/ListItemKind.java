/*
 * Lists the kinds of list entries: favorites, devices, and playback start and end times.
 */
package app.device.model;

public enum ListItemKind {
    FAVORITE,
    DEVICE_LOCAL,
    DEVICE_OBLATIX,
    PLAY_BACK_START_TIME,
    PLAY_BACK_END_TIME,
}
