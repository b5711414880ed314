/*
 * Forwards clicks on the title bar's right button to its channel-list action and ignores clicks on
 * any other view.
 */
package app.playback.controls;

import android.view.View;

public class PlaybackTitleClickListener implements View.OnClickListener {

    public final PlaybackTitleBar titleBar;

    public PlaybackTitleClickListener(PlaybackTitleBar host) {
        titleBar = host;
    }

    @Override
    public void onClick(View v) {
        if (v == PlaybackTitleBar.getRightButton(titleBar))
            PlaybackTitleBar.clickRightButton(titleBar);
    }
}
