/*
 * Click handler that opens HelpActivity from the local settings fragment; the explicit intent uses
 * the fragment's root activity as its context and is started through the fragment.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.HelpActivity;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;

public class LocalConfigHelpListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigHelpListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), HelpActivity.class);
        this.fragment.startActivity(intent);
    }
}
