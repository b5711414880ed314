/*
 * Runnable posted by LayoutChangeListener that asks the fragment's player controller to lay out
 * its window container again using the controller's current layout type.
 */
package app.playback.controls;

import com.lorbeZo.iVMS.ui.control.playback.PlaybackFragment;

public class ViewportRefreshTask implements Runnable {
    public final LayoutChangeListener owner;

    public ViewportRefreshTask(LayoutChangeListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        // All three lookups happen when the task runs, which is after the listener has stored the
        // new window size.
        PlaybackFragment
                .getPlayerControllerOf(owner.fragment)
                .updateLayout(
                        PlaybackFragment.getPlayerControllerOf(owner.fragment).getWindowContainer()
                        , PlaybackFragment.getPlayerControllerOf(owner.fragment).getLayoutType()
                );
    }
}
