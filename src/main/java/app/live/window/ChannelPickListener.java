/*
 * Turns taps on a play window's two icons into controller actions: the refresh path replays that
 * window's channel in place, and the add-channel path opens ChannelListActivity for that window.
 * Both paths first make the tapped window's serial the controller's current index, so later
 * controller calls act on that window.
 */
package app.live.window;

import android.app.Activity;
import android.content.Intent;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.control.channel.ChannelListActivity;

public class ChannelPickListener implements LiveViewPlayerEventCallback {
    public final LiveViewController controller;

    public ChannelPickListener(LiveViewController controller) {
        this.controller = controller;
    }

    @Override
    public void onPlayerStopped(PlayWindow playWindow) {

        // The index is set before playChannel so the controller's current window matches the
        // window being replayed.
        controller.setCurrentIndex(playWindow.getContainer().getWindowSerial());

        controller.playChannel(playWindow, null, false);
    }

    @Override
    public void onPlayerStarted(PlayWindow playWindow) {
        Intent intent = new Intent();
        intent.setClass(LiveViewController.getView(controller).getContext(), ChannelListActivity.class);
        intent.putExtra("selected_window_index",
                playWindow.getContainer().getWindowSerial());

        controller.setCurrentIndex(playWindow.getContainer().getWindowSerial());
        // The result comes back through the fragment's onActivityResult with request code 111, so
        // any handler there must match that code.
        LiveViewController.getView(controller).getFragment().startActivityForResult(intent,
                111);

        if (CustomApplication.getInstance().getStreamManager().usePushLeftAnimation()) {
            ((Activity) LiveViewController.getView(controller).getContext()).overridePendingTransition(R.anim.push_left_in,
                    R.anim.push_left_out);
        } else {
            ((Activity) LiveViewController.getView(controller).getContext()).overridePendingTransition(R.anim.push_right_in,
                    R.anim.push_right_out);
        }
    }
}
