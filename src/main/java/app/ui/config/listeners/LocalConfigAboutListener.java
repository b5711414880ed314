/*
 * Click handler that opens AboutActivity from the local settings fragment; the intent is built
 * against the fragment's root activity but started through the fragment itself.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.AboutActivity;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;

public class LocalConfigAboutListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigAboutListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), AboutActivity.class);
        this.fragment.startActivity(intent);
    }
}
