/*
 * Shows a titled screen on the device-info layout with a back button. The preview row gets the
 * click listener, but onClick has no case for it, so tapping it does nothing.
 */
package com.lorbeZo.iVMS.ui.control.oblatix;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;

public class OBLATIXListDetailActivity extends BaseActivity implements View.OnClickListener {
    public LinearLayout previewLayout;

    public final void initViews() {
        leftButton.setBackgroundResource(R.drawable.back_selector);
        rightButton.setVisibility(View.GONE);
        centerTitle.setText(R.string.kCloudAccount);
        previewLayout = (LinearLayout) findViewById(R.id.ll_oblatix_dvinfo_preview);
    }

    /**
     * This method has no body, so the call to it in onCreate changes nothing.
     */
    public final void initData() {

    }

    public final void bindListeners() {
        previewLayout.setOnClickListener(this);
        leftButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.base_left_button:
                finish();
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.oblatix_device_info);
        initViews();
        initData();
        bindListeners();
    }
}
