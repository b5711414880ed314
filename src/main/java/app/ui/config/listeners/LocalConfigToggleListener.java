/*
 * Click handler that flips the fragment's hard-decode flag, shows a toast when turning it on,
 * refreshes the icon and copies the new state into SoundSettings.
 */
package app.ui.config.listeners;

import android.view.View;

import app.sound.settings.SoundSettings;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;

public class LocalConfigToggleListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigToggleListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        boolean isEnabled = LocalConfigFragment.isHardDecodeEnabled(this.fragment);
        if (isEnabled) {
            LocalConfigFragment.setHardDecodeEnabled(this.fragment, false);
        } else {
            // Only enabling shows the capture, enlarge and fisheye notice, and it appears before
            // the flag changes; disabling is silent.
            ToastUtil.showToast(fragment.getRootActivity(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, 0);
            LocalConfigFragment.setHardDecodeEnabled(this.fragment, true);
        }

        LocalConfigFragment.refreshHardDecodeIconFor(this.fragment);
        // The flag is read back after the toggle, so SoundSettings always receives the new value
        // and the icon and sound setting agree.
        SoundSettings.getInstance().setEnabled(LocalConfigFragment.isHardDecodeEnabled(this.fragment));
    }
}
