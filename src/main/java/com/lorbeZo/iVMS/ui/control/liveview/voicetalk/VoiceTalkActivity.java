/*
 * Shows a popup where the user picks an NVR or IP camera voice-talk target, or cancels. onCreate
 * must first load the views, then size them, then attach one VoiceTalkButtonListener to all five
 * tappable views; that listener reads the views back through the static getters. Sizing and the
 * closing animation both follow the stream manager's landscape flag. While the popup is visible,
 * the shared MenuControl mask is shown behind it: onStart shows it, and both finish and onPause
 * hide it.
 */
package com.lorbeZo.iVMS.ui.control.liveview.voicetalk;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.voicetalk.ui.VoiceTalkButtonListener;
import app.ui.menu.MenuControl;

import app.lifecycle.ActivityLifecycleHub;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

public class VoiceTalkActivity extends Activity {

    /**
     * Starts as null and is set only in initViews, so adjustLayout and bindClickListeners fail if
     * they run before it.
     */
    public View mainLayout = null;
    public View rightLayout;
    public RelativeLayout topLayout;
    public RelativeLayout voiceTalkLayout = null;
    public RelativeLayout nvrLayout;
    public RelativeLayout ipcLayout;
    public Button cancelButton;
    public TextView ipcTextView;

    /**
     * The static getters let the external click listener reach private-by-use views; each returns
     * null until initViews has run.
     */
    public static RelativeLayout getNvrLayout(VoiceTalkActivity activity) {
        return activity.nvrLayout;
    }

    public static RelativeLayout getIpcLayout(VoiceTalkActivity activity) {
        return activity.ipcLayout;
    }

    public static RelativeLayout getTopLayout(VoiceTalkActivity activity) {
        return activity.topLayout;
    }

    public static View getRightLayout(VoiceTalkActivity activity) {
        return activity.rightLayout;
    }

    public static Button getCancelButton(VoiceTalkActivity activity) {
        return activity.cancelButton;
    }

    /**
     * Resizes the popup to the current orientation. In landscape, the main view becomes as wide as
     * the display height and the voice-talk panel is made just as tall. In portrait, the main view
     * fills its parent and the panel takes the fixed voicetalk_layout_height dimension.
     */
    public final void adjustLayout() {
        ViewGroup.LayoutParams mainParams;
        int voiceTalkLayoutHeight;
        ViewGroup.LayoutParams voiceTalkLayout;

        mainParams = mainLayout.getLayoutParams();
        voiceTalkLayout = this.voiceTalkLayout.getLayoutParams();
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // For example, a display height of 1080 px gives a main layout 1080 px wide and a
            // voice-talk panel 1080 px tall.
            mainParams.width = getResources().getDisplayMetrics().heightPixels;
            mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            voiceTalkLayoutHeight = mainParams.width;

        } else {
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            mainParams.width = ViewGroup.LayoutParams.MATCH_PARENT;
            mainParams.height = ViewGroup.LayoutParams.MATCH_PARENT;
            voiceTalkLayoutHeight = (int) getResources().getDimension(
                    R.dimen.voicetalk_layout_height);
        }
        // This writes into the panel's existing params object; only mainLayout's params are passed
        // back through setLayoutParams.
        voiceTalkLayout.height = voiceTalkLayoutHeight;
        mainLayout.setLayoutParams(mainParams);
    }

    public final void bindClickListeners() {
        // One shared listener serves every clickable view, so it must tell the sources apart
        // itself.
        VoiceTalkButtonListener voiceTalkButtonListener = new VoiceTalkButtonListener(
                this);
        nvrLayout.setOnClickListener(voiceTalkButtonListener);
        ipcLayout.setOnClickListener(voiceTalkButtonListener);
        cancelButton.setOnClickListener(voiceTalkButtonListener);
        topLayout.setOnClickListener(voiceTalkButtonListener);
        rightLayout.setOnClickListener(voiceTalkButtonListener);
    }

    public final void initViews() {
        this.mainLayout = findViewById(R.id.main_layout);
        rightLayout = findViewById(R.id.right_layout);
        this.voiceTalkLayout = (RelativeLayout) findViewById(R.id.voicetalk_layout);
        topLayout = (RelativeLayout) findViewById(R.id.top_layout);
        nvrLayout = (RelativeLayout) findViewById(R.id.voicetalk_nvr_layout);
        ipcLayout = (RelativeLayout) findViewById(R.id.voicetalk_ipc_layout);
        cancelButton = (Button) findViewById(R.id.voicetalk_cancel_btn);
        ipcTextView = (TextView) findViewById(R.id.voicetalk_ipc_textview);
        // The label is the literal "IP" followed by the localized camera string.
        ipcTextView.setText("IP" + getString(R.string.kCamera));
    }

    @Override
    public void finish() {
        // The mask is hidden before closing so the screen underneath is not left dimmed.
        MenuControl.maskLayout.setVisibility(View.GONE);
        super.finish();
        int animOpen;
        int animClose;
        if (CustomApplication.getInstance()
                .getStreamManager().isLandscape()) {
            animOpen = R.anim.push_left_in;
            animClose = R.anim.push_left_out;
        } else {
            animOpen = R.anim.popup_show;
            animClose = R.anim.popup_dismiss;
        }

        // The exit transition has to be set right after finish() to replace the default one:
        // sideways slides in landscape, popup animations in portrait.
        overridePendingTransition(animOpen, animClose);
    }

    @Override
    public void onBackPressed() {
        // Reports a cancelled result to the caller before closing through the overridden finish.
        setResult(Activity.RESULT_CANCELED);
        finish();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Re-runs the sizing when the activity handles a rotation itself rather than being
        // recreated.
        adjustLayout();
        super.onConfigurationChanged(newConfig);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.voicetalk_nvr_ipc_type_layout);
        // Views are looked up first because both following calls dereference the fields it fills.
        initViews();
        adjustLayout();
        bindClickListeners();
        // Registered with the lifecycle hub here and removed in onDestroy, so the two calls stay
        // paired.
        ActivityLifecycleHub.getInstance().addActivity(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ActivityLifecycleHub.getInstance().removeActivity(this);
    }

    @Override
    public void onPause() {
        MenuControl.maskLayout.setVisibility(View.GONE);
        // Calls Activity.finish directly, which skips this class's finish override and its
        // transition; the popup closes whenever it is paused.
        super.finish();
        super.onPause();
    }

    @Override
    public void onStart() {
        // The mask colour is reapplied each time the popup starts, since the mask view is shared
        // and may have been styled elsewhere.
        MenuControl.maskLayout.setBackgroundColor(getResources().getColor(
                R.color.mask_bg));
        MenuControl.maskLayout.setVisibility(View.VISIBLE);
        super.onStart();
    }
}
