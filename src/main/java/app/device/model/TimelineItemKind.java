package app.device.model;

/**
 * Lists the kinds of timeline entries: playback bounds, devices, channels, favorites and favorite
 * items.
 */
public enum TimelineItemKind {
    PLAY_BACK_START_TIME,
    PLAY_BACK_END_TIME,
    DEVICE_OBLATIX,
    CHANNEL_OBLATIX,
    DEVICE_LOCAL,
    FAVORITE,
    CHANNEL_LOCAL,
    FAVORITE_ITEM,
}
