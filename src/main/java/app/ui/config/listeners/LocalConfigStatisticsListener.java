/*
 * Click handler that opens DataStatisticsActivity, where traffic counts are shown and can be
 * reset; it builds an explicit intent from the fragment's root activity and starts it through the
 * fragment.
 */
package app.ui.config.listeners;

import android.content.Intent;
import android.view.View;

import com.lorbeZo.iVMS.ui.control.config.DataStatisticsActivity;
import com.lorbeZo.iVMS.ui.control.config.LocalConfigFragment;

public class LocalConfigStatisticsListener implements View.OnClickListener {
    public final LocalConfigFragment fragment;

    public LocalConfigStatisticsListener(LocalConfigFragment fragment) {
        this.fragment = fragment;
    }

    public void onClick(View paramView) {
        Intent intent = new Intent();
        intent.setClass(fragment.getRootActivity(), DataStatisticsActivity.class);
        this.fragment.startActivity(intent);
    }
}
