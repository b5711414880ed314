/*
 * Saves the frame shown in the selected play window as a picture and plays a flash on that window.
 * The live flag picks which set of fields and which SessionManager instance are used. Subclasses
 * must set context before initFeature, and must set the window fields for the mode they capture
 * in.
 */
package app.ui.toolbar;

import android.content.Context;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.Toast;

import app.api.PreviewControl;
import app.error.ErrorMessageResolver;
import app.live.window.PlayWindow;
import app.ui.util.AppUtils;
import app.ui.widget.FadeOutAnimation;
import app.ui.widget.ToastUtil;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.component.WindowGroup;

/**
 * Capture-picture feature of a toolbar: saves the selected window's current frame as a picture.
 * Live view fills context/windowGroup/presenter, playback context/windowContainer/player.
 */
public abstract class ToolbarFeature {

    public Context context;
    public WindowGroup windowGroup;
    public WindowGroup windowContainer;
    public PlayWindow presenter;
    public PlayWindow player;
    public int flashDuration;

    public void initFeature() {
        // Reads the platform short animation time, which is later used as the flash length.
        // context must already be set.
        flashDuration = context.getResources().getInteger(android.R.integer.config_shortAnimTime);
    }

    public void initialize() {
        initFeature();
    }

    public void capture(boolean live) {
        capturePicture(live);
    }

    /**
     * live picks the live-view window and session manager, otherwise the playback ones. A
     * hardware-decoded window has no frame to save.
     */
    public void capturePicture(boolean live) {
        // When live is false, player and windowContainer are used and must be set; when live is
        // true, presenter and windowGroup are used.
        PlayWindow window = live ? presenter : player;
        PreviewControl session = live ? SessionManager.getInstance() : SessionManager.getSecondaryInstance();
        SurfaceView surface = window.getContainer().getSurfaceView();
        // Checks run in this order: hardware decoding, storage, then the capture itself. Each
        // failure shows its toast and returns before any flash.
        if (session.isHardwareDecoding(surface)) {
            ToastUtil.showToast(context, R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
            return;
        }
        if (!AppUtils.isSdCardMounted()) {
            ToastUtil.showToast(context, R.string.kExternalStoragyDisable, Toast.LENGTH_SHORT);
            return;
        }
        // session.capturePicture saves the current frame (picture and thumbnail)
        if (!session.capturePicture(surface)) {
            // The message comes from the resolver's current error code, read right after the
            // capture fails.
            ToastUtil.showToast(context, ErrorMessageResolver.getInstance().getErrorMessage(ErrorMessageResolver.getInstance().getErrorCode()), Toast.LENGTH_SHORT);
            return;
        }
        ImageView flash = window.getContainer().getFlashImageView();
        // The fade is given the window group for the current mode, along with the flash view.
        Animation animation = new FadeOutAnimation(flash, live ? windowGroup : windowContainer);
        animation.setDuration(flashDuration);
        // The flash is made visible first so the fade-out has something to animate.
        flash.setVisibility(View.VISIBLE);
        flash.startAnimation(animation);
        ToastUtil.showToast(context, R.string.liveview_capture_saved, Toast.LENGTH_SHORT);
    }
}
