/*
 * Click handler that opens PasswordConfigActivity from the local settings fragment; the explicit
 * intent takes the fragment's root activity as its context and is started through the fragment
 * itself.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;
import com.lorbeZo.iVMS.ui.control.config.PasswordConfigActivity;

public class LocalConfigPasswordListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigPasswordListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), PasswordConfigActivity.class);
        this.fragment.startActivity(intent);
    }
}
