/*
 * Drives the fisheye view of the selected play window: it turns fisheye on and off from the
 * FISHEYE toolbar item and handles four sub-mode buttons (180, 360, wide angle, PTZ), each present
 * in a portrait and a landscape layout. setSession runs when the selected window changes and
 * enables or disables the toolbar item. toggleFisheye checks the window, queries lensMode, then
 * calls enableFisheye and refreshButtons. onClick sends setFisheyeEffect values for the window's
 * surface view to SessionManager, chosen by the clicked button and lensMode. resetAll keeps the
 * four open flags and the buttons' selected states in step.
 */
package app.live.window;

import android.os.Handler;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.fishparam.FishEyeLinearLayout;
import app.device.VpnProfile;
import app.device.stream.BaseChannel;
import app.device.stream.LocalChannel;
import app.error.ErrorMessageResolver;
import fisheye.FishEyeParams;
import app.mount.MountTypeProvider;
import app.ui.util.AppUtils;
import app.ui.widget.ToastUtil;
import app.video.layout.DisplayConfig;
import app.video.session.SessionManager;

public class FisheyeController implements View.OnClickListener{
    /**
     * Static, so every instance shares this one host, and each constructor call replaces it for
     * all of them.
     */
    public static LiveViewControls viewHost;
    public Toolbar topToolbar;
    public Toolbar bottomToolbar;

    public LinearLayout portraitLayout;
    public LinearLayout landscapeLayout;

    public ImageView fisheye180Portrait;
    public ImageView fisheye360Portrait;
    public ImageView wideAnglePortrait;
    public ImageView ptzPortrait;

    public ImageButton fisheye180Landscape;
    public ImageButton fisheye360Landscape;
    public ImageButton wideAngleLandscape;
    public ImageButton ptzLandscape;

    /**
     * Window-group mode saved by enableFisheye and put back by disableFisheye; setWindowMode
     * overwrites it directly, so calling it while fisheye is on changes what disableFisheye
     * restores.
     */
    public int savedWindowMode;
    /**
     * Set true by enableFisheye only after its play-state check passes, and false by
     * disableFisheye; toggleFisheye and setSession branch on it.
     */
    public boolean fisheyeActive = false;

    /**
     * After any onClick at most one of these four flags is true, because opening a mode calls
     * resetAll first and closing clears only its own flag.
     */
    public boolean fisheye180Open = false;
    public boolean fisheye360Open = false;
    public boolean wideAngleOpen = false;
    public boolean ptzOpen = false;


    public PlayWindow session;
    /**
     * Assigned from the session's container in enableFisheye and disableFisheye. The PTZ branch of
     * onClick uses it, so enableFisheye must have run before a PTZ click.
     */
    public FishEyeLinearLayout fishEyeView;
    public FisheyeListener listener;
    /**
     * Filled by toggleFisheye from MountTypeProvider.queryProgress. The value 3 stops fisheye from
     * being enabled. The values 0, 1 and 2 decide which buttons refreshButtons leaves enabled and
     * which effect values onClick sends.
     */
    public int lensMode;

    public interface FisheyeListener {
        void onFisheyeEnabled();
        void onFisheyeDisabled();
    }

    /**
     * initViews must run before attachListeners, because it assigns the two toolbars that
     * attachListeners registers on.
     */
    public FisheyeController(LiveViewControls viewHost) {
        FisheyeController.viewHost = viewHost;
        initViews();
        attachListeners();
    }

    public void setWindowMode(int mode) {
        this.savedWindowMode = mode;
    }

    public void setListener(FisheyeListener listener) {
        this.listener = listener;
    }

    /**
     * Enables the FISHEYE item unless the new window is playing a device of type 1 or a
     * LocalChannel of type 3. If fisheye is active and the new window is idle or is that type-3
     * channel, the field briefly points back at the previous window. disableFisheye then tears
     * down the old window's surface and restores its mode, and the field is set to the new window.
     * Example: fisheye is on for window A and the user selects idle window B, so disableFisheye
     * acts on A and session ends as B. For type 1 nothing is disabled.
     */
    public void setSession(PlayWindow session) {
        PlayWindow previous = this.session;
        this.session = session;
        if(session != null
                && session.getPlayState() == PlayWindow.PlayState.PLAYING) {
            // Only device type 1 disables the item here; the channel check below applies to every
            // other type.
            if(this.session.getPlayer().getDeviceType() == 1) {
                topToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, false);
                bottomToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, false);
            } else {
                BaseChannel channel = session.getAudioPlayer();
                if((channel instanceof LocalChannel) && channel.getType() == 3){
                    topToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, false);
                    bottomToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, false);
                    if (isFisheyeActive()) {
                        this.session = previous;
                        disableFisheye();
                        this.session = session;
                    }
                }else{
                    topToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, true);
                    bottomToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, true);
                }
            }
        } else {
            topToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, true);
            bottomToolbar.setItemEnabled(Toolbar.ActionType.FISHEYE, true);
            if(isFisheyeActive()) {
                this.session = previous;
                disableFisheye();
                this.session = session;
            }
        }
    }

    /**
     * When fisheye is active only disableFisheye runs. Otherwise enableFisheye and then
     * refreshButtons run only after every check below passes.
     */
    public final void toggleFisheye() {
        if(isFisheyeActive()) {
            disableFisheye();
        } else {
            // Checks run in this order: playing, then isHardwareDecoding (with a toast), then
            // device type.
            // Any other device type than 0 returns with no message.
            if(session == null || session.getPlayState() != PlayWindow.PlayState.PLAYING) {
                return;
            }

            if( SessionManager.getInstance().isHardwareDecoding(session.getContainer().getSurfaceView())){
                ToastUtil.showToast(viewHost.getContext(), R.string.kNotSupportCaptureAndEnlargeAndFisheye, Toast.LENGTH_SHORT);
                return;
            }

            if(session.getPlayer().getDeviceType() != 0){
                return;
            }

            // These casts assume that device type 0 means a VpnProfile player and a LocalChannel;
            // any other type would throw ClassCastException.
            VpnProfile profile = (VpnProfile)session.getPlayer();
            LocalChannel channel = (LocalChannel)session.getAudioPlayer();
            // 查询鱼眼模式，3 表示不支持
            lensMode = MountTypeProvider.getInstance().queryProgress(profile, channel);
            // On this value the message for the resolver's current error code is shown with the
            // device name and channel title, and fisheye stays off.
            if(lensMode == 3){
                AppUtils.showInfoByCode(session
                        , session.getPlayer().getName()
                        , session.getAudioPlayer().getTitle()
                        , ErrorMessageResolver.getInstance().getErrorCode()
                        , true);
                return;
            }
            enableFisheye();
            refreshButtons();
        }
    }

    /**
     * After every 180, 360 and wide-angle button is enabled, lensMode 0 or 1 disables both
     * wide-angle buttons, and 2 disables the four 180 and 360 buttons. Any other value leaves all
     * six enabled. The PTZ buttons are never changed here.
     */
    public void refreshButtons(){
        // 默认为可点击
        fisheye180Portrait.setEnabled( true );
        fisheye360Portrait.setEnabled( true );
        wideAnglePortrait.setEnabled( true );

        fisheye180Landscape.setEnabled( true );
        fisheye360Landscape.setEnabled( true );
        wideAngleLandscape.setEnabled( true );

        // 针对不同的情况进行处理
        switch (lensMode){
            case 0:
            case 1:
                wideAnglePortrait.setEnabled( false );
                wideAngleLandscape.setEnabled( false );
                break;
            case 2:
                fisheye180Portrait.setEnabled( false );
                fisheye360Portrait.setEnabled( false );
                fisheye180Landscape.setEnabled( false );
                fisheye360Landscape.setEnabled( false );
                break;
            default:
                break;
        }
    }

    /**
     * The surface view is opened for fisheye and given lensMode as its gesture mode before the
     * play-state check. A window that is not playing therefore gets those two calls but none of
     * the state changes below.
     */
    public final void enableFisheye() {
        fishEyeView = session.getContainer()
                .getWindowSurfaceViewBG();
        fishEyeView.setFishEyeOpen(true);
        fishEyeView.setGestureMode(lensMode);

        if(session.getPlayState() != PlayWindow.PlayState.PLAYING) {
            return;
        }

        // Saved before the mode is forced to 1, so disableFisheye can return to it. Example: mode
        // 4 is saved, the group switches to 1, and disabling restores 4.
        savedWindowMode = viewHost.getWindowGroup().getWindowMode();

        // The listener is called with no null check, so setListener must run before fisheye is
        // enabled; disableFisheye has the same requirement.
        listener.onFisheyeDisabled();
        setFisheyeActive(true);
        setLayoutVisible(true);

        if(viewHost.getWindowGroup().getWindowMode() > 1) {
            viewHost.getWindowGroup().setWindowMode(1);
        }

        topToolbar.setItemSelected(Toolbar.ActionType.FISHEYE, true);
        bottomToolbar.setItemSelected(Toolbar.ActionType.FISHEYE, true);
        // Touch on the window group stays off until disableFisheye turns it back on.
        viewHost.getWindowGroup().setIsTouchEnable(false);
    }

    /**
     * With no session it returns at once and leaves the flags, layout and toolbar items as they
     * are.
     */
    public void disableFisheye() {
        if(session == null) {
            return;
        }

        fishEyeView = session.getContainer()
            .getWindowSurfaceViewBG();
        fishEyeView.setFishEyeOpen(false);

        // Restores the saved mode only while the group is still in mode 1; if the mode changed
        // meanwhile, the new mode is kept.
        if(viewHost.getWindowGroup().getWindowMode() == 1) {
            viewHost.getWindowGroup().setWindowMode(savedWindowMode);
        }
        // Same setFisheyeEffect 0 call that closing any sub-mode sends in onClick.
        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                , 0);

        listener.onFisheyeEnabled();
        setFisheyeActive(false);
        setLayoutVisible(false);
        // Clearing every selected state and open flag means the next enable starts with no
        // sub-mode chosen.
        resetAll();
        topToolbar.setItemSelected(Toolbar.ActionType.FISHEYE, false);
        bottomToolbar.setItemSelected(Toolbar.ActionType.FISHEYE, false);
        viewHost.getWindowGroup().setIsTouchEnable(true);
    }

    /**
     * Changes only the layout for the current orientation. The other layout keeps its visibility,
     * so a rotation between enabling and disabling can leave it as it was.
     */
    public void setLayoutVisible(boolean isVisible) {
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if(isVisible) {
            if(! isLandscape) {
                portraitLayout.setVisibility(View.VISIBLE);
            } else {
                landscapeLayout.setVisibility(View.VISIBLE);
            }
        } else {
            if(! isLandscape) {
                portraitLayout.setVisibility(View.GONE);
            } else {
                landscapeLayout.setVisibility(View.GONE);
            }
        }
    }

    public final void resetAll() {
        selectFisheye180(false);
        selectFisheye360(false);
        selectPtz(false);
        selectWideAngle(false);

        setFisheye180Open(false);
        setFisheye360Open(false);
        setPtzOpen(false);
        setWideAngleOpen(false);
    }

    public int getSavedWindowMode() {
        return savedWindowMode;
    }

    public boolean isFisheyeActive() {
        return fisheyeActive;
    }

    public boolean isFisheye180Open() {
        return fisheye180Open;
    }

    public boolean isFisheye360Open() {
        return fisheye360Open;
    }

    public boolean isPtzOpen() {
        return ptzOpen;
    }

    public boolean isWideAngleOpen() {
        return wideAngleOpen;
    }

    public final void setFisheyeActive(boolean active) {
        this.fisheyeActive = active;
    }

    /**
     * Finds the four sub-mode buttons in each of the host's two fisheye frames and routes all
     * eight clicks to onClick, where each portrait button and its landscape twin share one case.
     */
    public final void initViews() {
        handler = new Handler();
        topToolbar = viewHost.getPortraitToolbar();
        bottomToolbar = viewHost.getLandscapeToolbar();

        portraitLayout = viewHost.getFisheyeFrame();
        fisheye180Portrait = portraitLayout.findViewById(R.id.fisheye_180);
        fisheye180Portrait.setOnClickListener(this);
        fisheye360Portrait = portraitLayout.findViewById(R.id.fisheye_360);
        fisheye360Portrait.setOnClickListener(this);
        wideAnglePortrait = portraitLayout.findViewById(R.id.fisheye_wideangle);
        wideAnglePortrait.setOnClickListener(this);
        ptzPortrait = portraitLayout.findViewById(R.id.fisheye_ptz);
        ptzPortrait.setOnClickListener(this);

        landscapeLayout = viewHost.getFisheyeControlFrame();
        fisheye180Landscape = landscapeLayout.findViewById(R.id.landscape_fisheye_180_img);
        fisheye180Landscape.setOnClickListener(this);
        fisheye360Landscape = landscapeLayout.findViewById(R.id.landscape_fisheye_360_img);
        fisheye360Landscape.setOnClickListener(this);
        wideAngleLandscape = landscapeLayout.findViewById(R.id.landscape_fisheye_wideangle_img);
        wideAngleLandscape.setOnClickListener(this);
        ptzLandscape = landscapeLayout.findViewById(R.id.landscape_fisheye_ptz_img);
        ptzLandscape.setOnClickListener(this);
    }

    /**
     * One FisheyeToolbarListener instance is shared by both toolbars.
     */
    public final void attachListeners() {
        FisheyeToolbarListener listener = new FisheyeToolbarListener(this);
        topToolbar.addListener(listener);
        bottomToolbar.addListener(listener);
    }

    /**
     * Ignored unless the session is playing. Clicking an open mode closes it with
     * setFisheyeEffect 0. Clicking a closed one first resets all modes, then opens it with a value
     * chosen by lensMode.
     */
    @Override
    public void onClick(View v) {
        if ( null == session || session.getPlayState() != PlayWindow.PlayState.PLAYING)
        {
            return;
        }

        switch (v.getId()) {
            case R.id.fisheye_180:
            case R.id.landscape_fisheye_180_img:
                // Reopening the same mode takes the close path. With lensMode 2 the open path
                // selects the button and sets the flag but sends no effect; refreshButtons has
                // disabled these buttons in that case.
                if(fisheye180Open) {
                    SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                            , 0);
                    selectFisheye180(false);
                    setFisheye180Open(false);
                } else {
                    resetAll();
                    selectFisheye180(true);
                    setFisheye180Open(true);
                    if(this.lensMode == 0) {
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 5);
                    }else if(this.lensMode == 1){
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 7);
                    }
                }
                break;
            case R.id.fisheye_360:
            case R.id.landscape_fisheye_360_img:
                if(fisheye360Open) {
                    SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                            , 0);
                    selectFisheye360(false);
                    setFisheye360Open(false);
                } else {
                    resetAll();
                    selectFisheye360(true);
                    setFisheye360Open(true);
                    if(this.lensMode == 0) {
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 4);
                    }else if(this.lensMode == 1){
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 6);
                    }
                }
                break;
            case R.id.fisheye_wideangle:
            case R.id.landscape_fisheye_wideangle_img:
                if(wideAngleOpen) {
                    SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                            ,0);
                    selectWideAngle(false);
                    setWideAngleOpen(false);
                } else {
                    resetAll();
                    selectWideAngle(true);
                    setWideAngleOpen(true);
                    // Only lensMode 2 sends an effect here. For 0 or 1 refreshButtons has disabled
                    // the wide-angle buttons.
                    if(this.lensMode == 2) {
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 8);
                    }
                }
                break;
            case R.id.fisheye_ptz:
            case R.id.landscape_fisheye_ptz_img:
                if(ptzOpen) {
                    SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                            , 0);
                    selectPtz(false);
                    setPtzOpen(false);
                } else {
                    resetAll();
                    selectPtz(true);
                    setPtzOpen(true);
                    // Arrow and zoom gesture listeners are attached each time PTZ opens, before
                    // the effect is sent.
                    fishEyeView.setOnFishEyeArrowActionListener(new FishEyeParamListener(this));
                    fishEyeView.setOnFishEyeZoomActionListener(new FishEyeActionListener(this));
                    // PTZ is the only mode that sends an effect for each of lensMode 0, 1 and 2.
                    if(this.lensMode == 0) {
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 1);
                    } else if(this.lensMode == 1) {
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                , 2);
                    } else if(this.lensMode == 2) {
                        SessionManager.getInstance().setFisheyeEffect(session.getContainer().getSurfaceView()
                                ,3);
                    }

                    // The view's default parameters are converted and sent after the effect call,
                    // so PTZ starts from those defaults.
                    DisplayConfig config = toDisplayConfig(fishEyeView.createDefaultParams());
                    SessionManager.getInstance().setFisheyeParams(session.getContainer().getSurfaceView(), config);
                }
                break;
            default:
                break;
        }
    }

    /**
     * These static helpers let other classes in the package reach the session, the toggle and the
     * parameter conversion through a controller reference.
     */
    public static PlayWindow getSession(FisheyeController controller) {
        return controller.session;
    }

    public static void toggleOf(FisheyeController controller) {
        controller.toggleFisheye();
    }

    public static DisplayConfig toDisplayConfig(FisheyeController controller, FishEyeParams params) {
        return controller.toDisplayConfig(params);
    }

    /**
     * Copies each FishEyeParams value into a new DisplayConfig, though not always into the field
     * of the same name: maxScale goes to smoothing, minScale to ratio, angle to rotation and
     * friction to tolerance. The offsets and scales keep their names.
     */
    public final DisplayConfig toDisplayConfig(FishEyeParams params){
        DisplayConfig config = new DisplayConfig();
        config.setSmoothing(params.getMaxScale());
        config.setOffsetX(params.getOffsetX());
        config.setOffsetY(params.getOffsetY());
        config.setScaleX(params.getScaleX());
        config.setRatio(params.getMinScale());
        config.setScaleY(params.getScaleY());
        config.setRotation(params.getAngle());
        config.setTolerance(params.getFriction());
        return config;
    }

    /**
     * Sets the button in the current orientation's layout and always clears its twin in the other
     * layout, so at most one of the pair looks selected. The other three select methods work the
     * same way.
     */
    public void selectFisheye180(boolean isOpen) {
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if(isLandscape) {
            fisheye180Landscape.setSelected(isOpen);
            fisheye180Portrait.setSelected(false);
        } else {
            fisheye180Portrait.setSelected(isOpen);
            fisheye180Landscape.setSelected(false);
        }
    }

    public void selectFisheye360(boolean isOpen) {
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if(isLandscape) {
            fisheye360Landscape.setSelected(isOpen);
            fisheye360Portrait.setSelected(false);
        } else {
            fisheye360Portrait.setSelected(isOpen);
            fisheye360Landscape.setSelected(false);
        }
    }

    public void selectWideAngle(boolean isOpen) {
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if(isLandscape) {
            wideAngleLandscape.setSelected(isOpen);
            wideAnglePortrait.setSelected(false);
        } else {
            wideAnglePortrait.setSelected(isOpen);
            wideAngleLandscape.setSelected(false);
        }
    }

    public void selectPtz(boolean isOpen) {
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if(isLandscape) {
            ptzLandscape.setSelected(isOpen);
            ptzPortrait.setSelected(false);
        } else {
            ptzPortrait.setSelected(isOpen);
            ptzLandscape.setSelected(false);
        }
    }

    public void setWideAngleOpen(boolean isOpen) {
        wideAngleOpen = isOpen;
    }

    public void setFisheye360Open(boolean isOpen) {
        fisheye360Open = isOpen;
    }

    public void setFisheye180Open(boolean isOpen) {
        fisheye180Open = isOpen;
    }

    public void setPtzOpen(boolean isOpen) {
        ptzOpen = isOpen;
    }


    public Handler handler;
}
