/*
 * Drives the pan-tilt-zoom UI of the live view. It binds the portrait and landscape toolbar
 * buttons, a pop frame holding focal length, focus, aperture and preset panels, and the arrow and
 * zoom gestures of the current play window, and turns them into numeric commands. Commands go out
 * through Invoker as PreviewTask jobs with this controller as the PreviewCallback, and results
 * come back to onPtzActionResult, which posts UI changes on the handler; preset commands run on a
 * new thread instead. updatePlayer and setStateListener must run before activatePtz, since it
 * reads both. Deferred commands share static counters so that only the last of a quick burst runs.
 */
package app.live.window;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import app.device.stream.BaseChannel;
import app.device.stream.LocalChannel;
import app.invoke.InvokeTask;
import app.invoke.Invoker;
import app.preview2.PreviewTask;
import app.ui.widget.ToastUtil;
import wheel.NumericWheelAdapter;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.PTZPopFrame;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.wheel.NumberPicker;

import java.util.ArrayList;

//
//  云台控制器
//
public class PtzController implements View.OnClickListener, PTZPopFrame.OnArrowActionListener,
		PTZPopFrame.OnZoomActionListener, PreviewTask.PreviewCallback {
	
	//
	// interface
	//

	
	public static interface PtzStateListener {
		
		/**
		 * Called by activatePtz after the window mode is saved and before the PTZ layout is shown,
		 * with the current player.
		 */
		public void onPtzActivated(PlayWindow playWindow);
		
		/**
		 * Called by deactivatePtz after the saved window mode is restored, with the same player
		 * field.
		 */
		public void onPtzDeactivated(PlayWindow playWindow);
	}
		
	/**
	 * Implemented by ChannelIndexClamper, which is registered on all three preset wheels.
	 */
	public interface PickerChangeListener{
		public void onPickerChanged();
	}
	
	//
	// toolbar
	//
	
	public Toolbar portraitToolbar;
	
	public Toolbar landscapeToolbar;
	
	//
	// layout
	//
	
	public LinearLayout portraitLayout;
	
	public LinearLayout landscapeLayout;
	
	/**
	 * Overlay holding popPanel and the four panels; any panel setter called with true shows it,
	 * and a click on the overlay itself closes every panel.
	 */
	public RelativeLayout popFrame;
	
	public LinearLayout popPanel;

	public LinearLayout focalLengthFrame;
	
	public LinearLayout focusFrame;
	
	public LinearLayout apertureFrame;
	
	public LinearLayout presetFrame;
	
	//
	// buttons
	//
	
	public ImageView portraitAutoButton;
	
	public ImageView portraitFocalLengthButton;
	
	public ImageView portraitFocusButton;
	
	public ImageView portraitApertureButton;
	
	public ImageView portraitPresetButton;
	
	public ImageButton landscapeAutoButton;
	
	public ImageButton landscapeFocalLengthButton;
	
	public ImageButton landscapeFocusButton;
	
	public ImageButton landscapeApertureButton;
	
	public ImageButton landscapePresetButton;
	
	public ImageButton focalLengthAddButton;
	
	public ImageButton focalLengthSubtractButton;
	
	public ImageButton focusAddButton;
	
	public ImageButton focusSubtractButton;
	
	public ImageButton apertureAddButton;
	
	public ImageButton apertureSubtractButton;

	public Button presetGetButton;

	public Button presetSetButton;

	public Button presetDelButton;
	
	/**
	 * The three cyclic wheels dial a preset digit by digit: hundreds 0-2, tens and ones 0-9, so
	 * values from 0 to 299 can be dialled.
	 */
	public NumberPicker hundredPicker;

	public NumberPicker tenPicker;

	public NumberPicker onePicker;
	
	//
	// listeners
	//
	
	public Toolbar.ItemListener toolbarListener;
	
	public View.OnTouchListener touchListener;
	
	public PickerChangeListener pickerListener;
	
	/**
	 * Must be set through setStateListener before activatePtz or deactivatePtz runs, because both
	 * call it without a null check.
	 */
	public PtzStateListener mPtzStateListener;
	
	//
	// datum
	//
	
	public static int pendingRetryCount = 0;
	
	public static int pendingPtzCount = 0;
	
	public LiveViewControls host;
	
	/**
	 * Window mode seen at activation; deactivatePtz puts it back only if the mode is still 1.
	 */
	public int savedWindowMode;
	
	/**
	 * Created in initViews with the no-argument constructor, so it posts to the looper of the
	 * thread that built this controller; all deferred commands and UI tasks run there.
	 */
	public Handler handler;
	
	/**
	 * Window PTZ acts on, replaced by updatePlayer; deferred runnables keep the window they were
	 * given rather than reading this field.
	 */
	public PlayWindow player;
	
	public boolean ptzActive = false;
	
	/**
	 * Chooses whether the auto button and the arrow, zoom and preset actions send command 0 as a
	 * stop; this class only clears it, in deactivatePtz.
	 */
	public boolean autoRunning = false;
	
	/**
	 * The four shown flags record which pop panel is open, separately from view visibility, so
	 * each setVisible call is paired with its setShown call.
	 */
	public boolean focalLengthShown = false;

	public boolean focusShown = false;

	public boolean apertureShown = false;

	public boolean presetShown = false;
		
	//
	// constructor & initialize
	//

	public PtzController(LiveViewControls host) {
		// Listeners are created first because initViews attaches them to the toolbars, buttons and
		// wheels.
		this.host = host;
		initListeners();
		initViews();
	}
	
	public final void initListeners() {
		toolbarListener = new PtzToolbarListener(this);
		touchListener = new SurfaceTouchListener(this);
		pickerListener = new ChannelIndexClamper(this);
	}
	
	public final void initViews() {

		handler = new Handler();

		//
		// toolbars
		//
		
		portraitToolbar = host.getPortraitToolbar();
		landscapeToolbar = host.getLandscapeToolbar();
		
		// One listener object serves both toolbars.
		portraitToolbar.addListener(toolbarListener);
		landscapeToolbar.addListener(toolbarListener);
		
		//
		// ptz panels
		//
		
		portraitLayout = host.getPtzFrame();
		
		// Portrait and landscape buttons share onClick, which treats each pair of ids as one
		// action.
		portraitAutoButton = (ImageView) portraitLayout
				.findViewById(R.id.ptz_auto);
		portraitAutoButton.setOnClickListener(this);

		portraitFocalLengthButton = (ImageView) portraitLayout
				.findViewById(R.id.ptz_focal_length);
		portraitFocalLengthButton.setOnClickListener(this);

		portraitFocusButton = (ImageView) portraitLayout
				.findViewById(R.id.ptz_focus);
		portraitFocusButton.setOnClickListener(this);

		portraitApertureButton = (ImageView) portraitLayout
				.findViewById(R.id.ptz_aperture);
		portraitApertureButton.setOnClickListener(this);

		portraitPresetButton = (ImageView) portraitLayout
				.findViewById(R.id.ptz_preset_point);
		portraitPresetButton.setOnClickListener(this);
		
		landscapeLayout = host.getPtzControlFrame();
		
		landscapeAutoButton = (ImageButton) landscapeLayout
				.findViewById(R.id.landscape_ptz_auto_img);
		landscapeAutoButton.setOnClickListener(this);

		landscapeFocalLengthButton = (ImageButton) landscapeLayout
				.findViewById(R.id.landscape_ptz_focal_length_img);
		landscapeFocalLengthButton.setOnClickListener(this);

		landscapeFocusButton = (ImageButton) landscapeLayout
				.findViewById(R.id.landscape_ptz_focus_img);
		landscapeFocusButton.setOnClickListener(this);

		landscapeApertureButton = (ImageButton) landscapeLayout
				.findViewById(R.id.landscape_ptz_aperture_img);
		landscapeApertureButton.setOnClickListener(this);

		landscapePresetButton = (ImageButton) landscapeLayout
				.findViewById(R.id.landscape_ptz_preset_point_img);
		landscapePresetButton.setOnClickListener(this);

		// pop window
		popFrame = host.getPtzPopFrame();
		popFrame.setOnClickListener(this);
		
		popPanel = (LinearLayout) popFrame.findViewById(R.id.ptz_pop_panel);
		
		focalLengthFrame = (LinearLayout) popFrame
				.findViewById(R.id.ptz_pop_focal_length_frame);
		focalLengthAddButton = (ImageButton) popFrame
				.findViewById(R.id.ptz_pop_focal_length_add);
		focalLengthSubtractButton = (ImageButton) popFrame
				.findViewById(R.id.ptz_pop_focal_length_subtract);

		// The add and subtract buttons get the touch listener, not onClick; onClick has no case
		// for their ids.
		focalLengthAddButton.setOnTouchListener(touchListener);
		focalLengthSubtractButton.setOnTouchListener(touchListener);

		focusFrame = (LinearLayout) popFrame.findViewById(R.id.ptz_pop_focus_frame);
		focusAddButton = (ImageButton) popFrame.findViewById(R.id.ptz_pop_focus_add);
		focusSubtractButton = (ImageButton) popFrame.findViewById(R.id.ptz_pop_focus_subtract);

		focusAddButton.setOnTouchListener(touchListener);
		focusSubtractButton.setOnTouchListener(touchListener);

		apertureFrame = (LinearLayout) popFrame.findViewById(R.id.ptz_pop_aperture_frame);

		apertureAddButton = (ImageButton) popFrame.findViewById(R.id.ptz_pop_aperture_add);
		apertureSubtractButton = (ImageButton) popFrame
				.findViewById(R.id.ptz_pop_aperture_subtract);
		
		apertureAddButton.setOnTouchListener(touchListener);
		apertureSubtractButton.setOnTouchListener(touchListener);

		presetFrame = (LinearLayout) popFrame.findViewById(R.id.ptz_pop_preset_frame);
		hundredPicker = (NumberPicker) popFrame.findViewById(R.id.hundred_picker_view);
		// The hundreds wheel stops at 2, so the dialled value never exceeds 299; onClick still
		// refuses anything over 256.
		hundredPicker.setAdapter(new NumericWheelAdapter(0, 2, "%d"));
		hundredPicker.setCyclic(true);
		hundredPicker.addPickerChangeListener(pickerListener);

		tenPicker = (NumberPicker) popFrame.findViewById(R.id.ten_picker_view);
		tenPicker.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
		tenPicker.setCyclic(true);
		tenPicker.addPickerChangeListener(pickerListener);

		onePicker = (NumberPicker) popFrame.findViewById(R.id.one_picker_view);
		onePicker.setAdapter(new NumericWheelAdapter(0, 9, "%d"));
		onePicker.setCyclic(true);
		onePicker.addPickerChangeListener(pickerListener);

		presetGetButton = (Button) popFrame.findViewById(R.id.ptz_pop_preset_get);
		presetGetButton.setOnClickListener(this);

		presetSetButton = (Button) popFrame.findViewById(R.id.ptz_pop_preset_set);
		presetSetButton.setOnClickListener(this);

		presetDelButton = (Button) popFrame.findViewById(R.id.ptz_pop_preset_del);
		presetDelButton.setOnClickListener(this);
	}
	
	//
	// operations
	//
		
	public final void activatePtz() {
		// Without a playing window nothing changes; player must already be set, since it is
		// dereferenced here.
		if(player.getPlayState() != PlayWindow.PlayState.PLAYING){
			return;
		}
		
		// Saved before the mode is forced to 1 below, so that deactivatePtz can restore it.
		savedWindowMode = host.getWindowGroup().getWindowMode();
		
		mPtzStateListener.onPtzActivated(player);
		
		setPtzActive(true);
		
		setPtzLayoutVisible(true);
		
		// Modes above 1 drop to 1; a mode of 1 or less is left as it is.
		if (host.getWindowGroup().getWindowMode() > 1) {
			host.getWindowGroup().setWindowMode(1);
		}
		
		portraitToolbar.setItemSelected(Toolbar.ActionType.PTZ, true);
		landscapeToolbar.setItemSelected(Toolbar.ActionType.PTZ, true);
		
		// Window group touch stays off while PTZ is active; deactivatePtz turns it back on.
		host.getWindowGroup().setIsTouchEnable(false);
	}
	
	public void deactivatePtz(){
		// With no player there is nothing to undo, so no state is reset.
		if (player == null) {
			return;
		}
		
		// check out last window mode
		if (host.getWindowGroup().getWindowMode() == 1) {
			// Restored only while the mode is still 1; if it changed to another value meanwhile,
			// that value stays.
			host.getWindowGroup().setWindowMode(savedWindowMode);
		}
		
		mPtzStateListener.onPtzDeactivated(player);
		
		setPtzActive(false);
		
		setPtzLayoutVisible(false);

		// Clearing autoRunning only changes local state; no stop command for the auto movement is
		// sent here.
		setAutoRunning(false);
		
		setAutoButtonSelected(false);
		
		hidePopPanels();
		
		portraitToolbar.setItemSelected(Toolbar.ActionType.PTZ, false);
		
		landscapeToolbar.setItemSelected(Toolbar.ActionType.PTZ, false);

		host.getWindowGroup().setIsTouchEnable(true);
	}

	/**
	 * 隐藏所有弹出面板
	 */
	public final void hidePopPanels() {
		// Panel views, shown flags and the frame are separate state, and none of these setters
		// touches the others, so all three steps are needed to close fully.
		setFocalLengthPanelVisible(false);
		setFocusPanelVisible(false);
		setAperturePanelVisible(false);
		setPresetPanelVisible(false);

		setFocalLengthShown(false);
		setFocusShown(false);
		setApertureShown(false);
		setPresetShown(false);

		hidePopFrame();
	}


	public void hidePopFrame() {
		popFrame.setVisibility(View.GONE);
	}

	public void setFocalLengthPanelVisible(boolean visible) {
		// Showing a panel also shows the frame; hiding it leaves the frame visible, so callers
		// follow with hidePopFrame or hidePopPanels.
		if (visible) {
			popFrame.setVisibility(View.VISIBLE);
			focalLengthFrame.setVisibility(View.VISIBLE);
		} else {
			focalLengthFrame.setVisibility(View.GONE);
		}

		// Only the button for the current orientation changes its selection; the other keeps its
		// old state.
		if(CustomApplication.getInstance().getStreamManager().isLandscape()) {
			landscapeFocalLengthButton.setSelected(visible);
		} else {
			portraitFocalLengthButton.setSelected(visible);
		}
	}

	public boolean isFocalLengthShown() {
		return focalLengthShown;
	}

	public void setFocalLengthShown(boolean shown) {
		this.focalLengthShown = shown;
	}

	public void setFocusPanelVisible(boolean visible) {
		if (visible) {
			popFrame.setVisibility(View.VISIBLE);
			focusFrame.setVisibility(View.VISIBLE);
		} else {
			focusFrame.setVisibility(View.GONE);
		}

		if(CustomApplication.getInstance().getStreamManager().isLandscape()) {
			landscapeFocusButton.setSelected(visible);
		} else {
			portraitFocusButton.setSelected(visible);
		}
	}

	public boolean isFocusShown() {
		return focusShown;
	}

	public void setFocusShown(boolean shown) {
		this.focusShown = shown;
	}

	public void setAperturePanelVisible(boolean visible) {
		if (visible) {
			popFrame.setVisibility(View.VISIBLE);
			apertureFrame.setVisibility(View.VISIBLE);
		} else {
			apertureFrame.setVisibility(View.GONE);
		}

		if(CustomApplication.getInstance().getStreamManager().isLandscape()) {
			landscapeApertureButton.setSelected(visible);
		} else {
			portraitApertureButton.setSelected(visible);
		}
	}

	public boolean isApertureShown() {
		return apertureShown;
	}

	public void setApertureShown(boolean shown) {
		this.apertureShown = shown;
	}

	public void setPresetPanelVisible(boolean visible) {
		if (visible) {
			// Each time the preset panel opens, the wheels reset to 0, 0, 1, which is 001, the
			// lowest accepted preset.
			hundredPicker.setCurrentItem(0, false);
			tenPicker.setCurrentItem(0, false);
			onePicker.setCurrentItem(1, false);

			popFrame.setVisibility(View.VISIBLE);
			presetFrame.setVisibility(View.VISIBLE);
		} else {
			presetFrame.setVisibility(View.GONE);
		}

		if(CustomApplication.getInstance().getStreamManager().isLandscape()) {
			landscapePresetButton.setSelected(visible);
		} else {
			portraitPresetButton.setSelected(visible);
		}
	}

	public boolean isPresetShown() {
		return presetShown;
	}

	public void setPresetShown(boolean shown) {
		this.presetShown = shown;
	}
	
	public boolean isPtzActive(){
		return ptzActive;
	}

	public void setPtzActive(boolean ptzActive) {
		this.ptzActive = ptzActive;
	}

	public boolean isAutoRunning() {
		return autoRunning;
	}

	public void setAutoRunning(boolean autoRunning) {
		this.autoRunning = autoRunning;
	}
	
	public void setPtzLayoutVisible(boolean visible){
		
		// Both branches pick the layout of the current orientation, so the other orientation's
		// layout keeps whatever visibility it had.
		boolean isLandscapeMode = CustomApplication.getInstance().getStreamManager().isLandscape();
		
		int visibility;
		LinearLayout layout;
		
		if(visible){
			visibility = View.VISIBLE;
			if(isLandscapeMode){
				layout = landscapeLayout;
			}
			else{
				layout = portraitLayout;
			}
		}
		else{
			visibility = View.GONE;
			if(isLandscapeMode){
				layout = landscapeLayout;
			}
			else{
				layout = portraitLayout;
			}
		}
		layout.setVisibility(visibility);
	}
	
	public void setStateListener(PtzStateListener listener){
		mPtzStateListener = listener;
	}
		
	/**
	 * The window is stored even when it is null or not playing; the PTZ toolbar item is enabled in
	 * every case except the one checked below.
	 */
	public void updatePlayer(PlayWindow playWindow) {
		this.player = playWindow;
		
		if ((player != null) && (player.getPlayState() == PlayWindow.PlayState.PLAYING)) {

			//
			// play state - playing
			//

			BaseChannel audioPlayer = playWindow.getAudioPlayer();
			// A LocalChannel audio player of type 3 disables PTZ on both toolbars and skips the
			// listener binding below.
			if ((audioPlayer instanceof LocalChannel)
					&& (audioPlayer.getType() == 3)) {
				portraitToolbar.setItemEnabled(
						Toolbar.ActionType.PTZ, false);
				landscapeToolbar.setItemEnabled(
						Toolbar.ActionType.PTZ, false);
			} else {
				portraitToolbar.setItemEnabled(
						Toolbar.ActionType.PTZ, true);
				landscapeToolbar.setItemEnabled(
						Toolbar.ActionType.PTZ, true);

				// Routes the arrow and zoom gestures of this window's pop frame to onArrow and
				// onZoom.
				PTZPopFrame ptzPopFrame = player.getContainer().getPTZPopFrame();
				ptzPopFrame.setOnArrowActionListener(this);
				ptzPopFrame.setOnZoomActionListener(this);
			}

		} else {

			//
			// play state - no player or not playing
			//
			portraitToolbar.setItemEnabled(
					Toolbar.ActionType.PTZ, true);
			landscapeToolbar.setItemEnabled(
					Toolbar.ActionType.PTZ, true);
		}
	}
	
	public int getSavedWindowMode() {
		return savedWindowMode;
	}

	public void setSavedWindowMode(int savedWindowMode) {
		this.savedWindowMode = savedWindowMode;
	}
	
	public void updatePopFrameMargin() {

		boolean isLandscapeMode = CustomApplication.getInstance().getStreamManager().isLandscape();

		int margin;
		if (isLandscapeMode) {
			margin = (int) (host.getContext().getResources()
					.getDimension(R.dimen.landscape_pop_frame_bottom_margin));
		} else {
			// Portrait margin example: screen 1920, window height 600, mode 2 gives (1920 - 1200 +
			// 1) / 2 = 360 by integer division, and mode 1 gives (1920 - 600 + 0) / 2 = 660, each
			// plus the portrait dimension.
			margin = (CustomApplication.getInstance().getStreamManager().getScreenHeight()
					- CustomApplication.getInstance().getStreamManager().getWindowHeight() * host.getWindowMode()
					+ (host.getWindowMode() - 1)) / 2
					+ (int) host.getContext().getResources()
					.getDimension(R.dimen.portrait_pop_frame_bottom_margin);
		}
		((RelativeLayout.LayoutParams) popPanel.getLayoutParams()).bottomMargin = margin;
	}

	public final void togglePtzMode() {
		if (isPtzActive()) {
			deactivatePtz();
		} else {
			activatePtz();
		}
	}

	/**
	 * Acts on the passed player, which can differ from the field when a deferred runnable calls
	 * it; nothing is sent unless that window is playing.
	 */
	public final void dispatchPtzCommand(int code, boolean isPtzStop, int speed,
			final PlayWindow player) {
		PreviewTask task;
		InvokeTask invokeTask;
		ArrayList<InvokeTask> list;

		if (PlayWindow.PlayState.PLAYING != player.getPlayState()) {
			return;
		}

		// the surface and container come from the passed player
		task = new PreviewTask(player.getContainer().getSurfaceView(), isPtzStop,
				code, speed, PtzController.this);
		// The task is wrapped as a PTZ InvokeTask in a one-item list for the Invoker; the outcome
		// arrives later in onPtzActionResult.
		invokeTask = new InvokeTask(InvokeTask.TaskType.PTZ, false, task);
		list = new ArrayList<InvokeTask>();
		list.add(invokeTask);
		Invoker.getInstance().dispatchTasks(list);

		// UI feedback follows the dispatch: codes 1-8 animate the matching arrow, 9 and 10 toggle
		// the arrow group, and other codes such as 0 or -1 change nothing on screen.
		switch (code) {
		case 1:

		case 2:

		case 3:

		case 4:

		case 5:

		case 6:

		case 7:

		case 8:
			player.getContainer().updateArrowAnimation(isPtzStop, code);
			break;

		case 9:

		case 10:
			player.getContainer().toggleArrowGroup(isPtzStop, code);
			break;
		}
	}
	
	public final void sendCommandAsync(int command, int rate) {
		// Checks the player field, not a passed window; the command and rate, the preset number
		// when called from onClick, go to a new thread.
		if (PlayWindow.PlayState.PLAYING != player.getPlayState()) {
			return;
		}
		new Thread(new CaptureTask(this, command, rate)).start();
	}
	
	//
	// PTZ status
	//

	@Override
	public void onPtzActionResult(int command, boolean isPtzStop, boolean succeeded,
			int errorCode) {
		// When isPtzStop and succeeded are both false, errorCode is handed to postErrorInfo.
		if (!isPtzStop) {
			if (!succeeded) {
				postErrorInfo(errorCode);
			}
		}

		// Only command 0 that succeeded changes the UI state: a start posts EnableUiTask, a stop
		// posts DisableUiTask.
		if (command == 0) {

			if (succeeded) {
				postPtzStateChange(!isPtzStop);
			}
		}
	}
	
	public final void postPtzStateChange(boolean enabled) {
		// UI tasks are posted to the handler rather than run here, so they execute on its looper
		// whatever thread delivers the result.
		if (!enabled) {
			handler.post(new DisableUiTask(this));
		} else {
			handler.post(new EnableUiTask(this));
		}
	}
	
	public final void postErrorInfo(int errorCode) {
		// Error reporting is posted to the handler in the same way as state changes.
		handler.post(new FisheyeApplyTask(this, errorCode));
	}
	
	//
	// PTZ delay actions
	//
	
	// only the most recently queued action runs; earlier ones are dropped
	public class PendingPtzAction implements Runnable {
		/**
		 * The constructor overwrites these defaults and raises pendingPtzCount when the action is
		 * queued.
		 */
		public int code = -1;
		public boolean isPtzStop = false;
		public int speed = -1;
		public PlayWindow player;

		public PendingPtzAction(int code, boolean isPtzStop, int speed,
				PlayWindow player) {
			incrementPendingPtzCount();
			this.code = code;
			this.isPtzStop = isPtzStop;
			this.speed = speed;
			this.player = player;
		}

		@Override
		public void run() {

			// Example: three clicks within 300 ms raise the count to 3; the first run sees 3 and
			// drops it to 2, the second sees 2 and drops it to 1, and the third sees 1, drops it
			// to 0 and sends its command.
			if (getPendingPtzCount() != 1) {
				decrementPendingPtzCount();
				return;
			}

			decrementPendingPtzCount();
			runPtzCommand(PtzController.this, code, isPtzStop, speed, player);
		}
	}
	
	// only the most recently queued command runs; earlier ones are dropped
	public class DelayedPtzCommand implements Runnable {
		public int code = -1;
		public boolean isPtzStop = false;
		public int speed = -1;
		public PlayWindow player;

		public DelayedPtzCommand(int code, boolean isPtzStop, int speed,
				PlayWindow player) {
			// Uses pendingRetryCount, separate from the arrow clicks, so zoom stops and arrow
			// clicks never cancel each other.
			incrementPendingRetryCount();
			this.code = code;
			this.isPtzStop = isPtzStop;
			this.speed = speed;
			this.player = player;
		}

		@Override
		public void run() {

			// Same rule as PendingPtzAction on its own counter: after two quick zooms only the
			// second stop is sent, 300 ms after it was queued.
			if (getPendingRetryCount() != 1) {
				decrementPendingRetryCount();
				return;
			}

			decrementPendingRetryCount();
			runPtzCommand(PtzController.this, code, isPtzStop, speed, player);
		}
	}
	
	public void postDelayedCommand(final int code, final boolean isPtzStop,
			final int speed, final PlayWindow player) {
		// A newer click queued within these 300 ms replaces this one.
		handler.postDelayed(new PendingPtzAction(code, isPtzStop, speed, player),
				300L);
	}
	
	public void postDelayedAction(final int code, final boolean isPtzStop,
			final int speed, final PlayWindow player) {
		// Used by onZoom. The queued command always carries the stop flag and speed 3.
		handler.postDelayed(new DelayedPtzCommand(code, true, 3, player),
				300L);
	}
	
	//
	// listeners implementations
	//

	@Override
	public void onClick(View v) {
		// Stays -1 except in the preset branch.
		int command = -1;
		switch (v.getId()) {
		case R.id.ptz_auto:
		case R.id.landscape_ptz_auto_img:
			// Command 0 goes out as a stop while auto is running and as a start otherwise;
			// autoRunning itself is not changed here.
			if(isAutoRunning()){
				dispatchPtzCommand(0, true, 3, player);
			}else{
				dispatchPtzCommand(0, false, 3, player);
			}
			break;

		case R.id.ptz_focal_length:

		case R.id.landscape_ptz_focal_length_img:
			// A second press closes this panel and the frame, while opening it first closes all
			// the others, so onClick leaves at most one panel open.
			if (isFocalLengthShown()) {
				setFocalLengthPanelVisible(false);
				setFocalLengthShown(false);
				hidePopFrame();
			} else {
				hidePopPanels();
				setFocalLengthPanelVisible(true);
				setFocalLengthShown(true);
			}
			break;
		case R.id.ptz_focus:

		case R.id.landscape_ptz_focus_img:
			if (isFocusShown()) {
				setFocusPanelVisible(false);
				setFocusShown(false);
				hidePopFrame();
			} else {
				hidePopPanels();
				setFocusPanelVisible(true);
				setFocusShown(true);
			}
			break;

		case R.id.ptz_aperture:

		case R.id.landscape_ptz_aperture_img:
			if (isApertureShown()) {
				setAperturePanelVisible(false);
				setApertureShown(false);
				hidePopFrame();
			} else {
				hidePopPanels();
				setAperturePanelVisible(true);
				setApertureShown(true);
			}
			break;

		case R.id.ptz_preset_point:

		case R.id.landscape_ptz_preset_point_img:
			if (isPresetShown()) {
				setPresetPanelVisible(false);
				setPresetShown(false);
				hidePopFrame();
			} else {
				hidePopPanels();
				setPresetPanelVisible(true);
				setPresetShown(true);
			}
			break;
		// A click on the overlay itself closes every panel.
		case R.id.ptz_pop_frame:
			hidePopPanels();
			break;

		case R.id.ptz_pop_preset_get:

		case R.id.ptz_pop_preset_set:

		case R.id.ptz_pop_preset_del:
			// valid preset range: [001, 256]
			int channelIndex = 100 * hundredPicker.getCurrentItem()
					+ 10 * tenPicker.getCurrentItem() + onePicker.getCurrentItem();
			// Example: wheels 2, 5, 7 give 257 and 0, 0, 0 gives 0; both get a range toast and
			// nothing is sent.
			if ((channelIndex < 1) || (channelIndex > 256)) {
				ToastUtil.showToast(host.getContext(),
						R.string.kPresetPositionRange, Toast.LENGTH_SHORT);
				return;
			}

			// A running auto movement is stopped before the preset command is sent.
			if(isAutoRunning()){
				dispatchPtzCommand(0, true, 3, player);
			}
			// Get, set and delete map to 21, 19 and 20; the preset number travels as the rate
			// argument.
			command = getCommandForButton(v.getId());
			sendCommandAsync(command, channelIndex);
			break;
		}

		
	}
	
	public void setAutoButtonSelected(boolean autoRunning) {
		if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
			landscapeAutoButton.setSelected(autoRunning);
		} else {
			portraitAutoButton.setSelected(autoRunning);
		}

	}
	
	/**
	 * Static forwarder used by the deferred runnables, which pass the player they stored.
	 */
	public static void runPtzCommand(PtzController baseDelegate, int command, boolean isPtzStop, int speed,
			PlayWindow player) {
		baseDelegate.dispatchPtzCommand(command, isPtzStop, speed, player);
	}
	
	/**
	 * Ids with no case here, including the landscape auto button, return -1.
	 */
	public final int getCommandForButton(int buttonId) {
		int command = -1;
		switch (buttonId) {
		case R.id.ptz_auto:
			command = 0;
			break;
		case R.id.ptz_pop_preset_set:
			command = 19;
			break;
		case R.id.ptz_pop_preset_get:
			command = 21;
			break;
		case R.id.ptz_pop_preset_del:
			command = 20;
			break;
		case R.id.ptz_pop_focal_length_add:
			command = 9;
			break;
		case R.id.ptz_pop_focal_length_subtract:
			command = 10;
			break;
		case R.id.ptz_pop_focus_add:
			command = 11;
			break;
		case R.id.ptz_pop_focus_subtract:
			command = 12;
			break;
		case R.id.ptz_pop_aperture_add:
			command = 13;
			break;
		case R.id.ptz_pop_aperture_subtract:
			command = 14;
			break;
		}
		return command;
	}

	@Override
	public void onArrow(int arrow, int speed, boolean isPtzStop, boolean clicked) {

		// stop auto movement first
		if (this.isAutoRunning()) {
			// Auto is stopped with the gesture's speed rather than the fixed 3 used elsewhere.
			dispatchPtzCommand(0, true, speed, player);
		}
		// An arrow index outside 0-7 maps to -1, which is still dispatched but matches no UI case.
		int code = toPtzDirectionCode(arrow);

		// For a click (the finger lifted within the click timeout), the command is deferred so
		// that rapid arrow events collapse into the last one. Otherwise it is sent at once.
		if (clicked) {
			postDelayedCommand(code, isPtzStop, speed, player);
		} else {
			dispatchPtzCommand(code, isPtzStop, speed, player);
		}
	}

	@Override
	public void onZoom(boolean In) {
		// stop auto movement first
		if (this.isAutoRunning()) {
			dispatchPtzCommand(0, true, 3, player);
		}
		// The zoom start goes out at once with no counter, and a stop for the same code is queued
		// 300 ms later.
		if (In) {
			dispatchPtzCommand(9, false, 3, player);
		} else {
			dispatchPtzCommand(10, false, 3, player);
		}
		int code = -1;
		if (In) {
			code = 9;
		} else {
			code = 10;
		}
		// With two zoom taps inside 300 ms, both starts go out at once but only the second queued
		// stop runs.
		postDelayedAction(code, true, 3, player);
	}

	/**
	 * This and the static methods below take the controller as an argument and return its field or
	 * call its method unchanged.
	 */
	public static int resolveCommand(PtzController object, int buttonId) {
		return object.getCommandForButton(buttonId);
	}

	public static int incrementPendingRetryCount() {
		// Returns the value before the change; the callers here ignore it.
		return pendingRetryCount++;
	}

	public static int decrementPendingRetryCount() {
		return pendingRetryCount--;
	}

	public static int getPendingRetryCount() {
		return pendingRetryCount;
	}

	public static PlayWindow getPlayer(PtzController object) {
		return object.player;
	}

	public static int incrementPendingPtzCount() {
		return pendingPtzCount++;
	}

	public static int decrementPendingPtzCount() {
		return pendingPtzCount--;
	}

	public static int getPendingPtzCount() {
		return pendingPtzCount;
	}

	// maps the arrow index of the pop frame to a PTZ direction command
	public static int toPtzDirectionCode(int value) {
		// Arrow indices 0-7 each map to a distinct code from 1 to 8; any other index stays -1.
		int commandCode = -1;

		switch (value) {
		case 0:
			commandCode = 4;
			break;
		case 1:
			commandCode = 8;
			break;
		case 2:
			commandCode = 2;
			break;
		case 3:
			commandCode = 6;
			break;
		case 4:
			commandCode = 3;
			break;
		case 5:
			commandCode = 5;
			break;
		case 6:
			commandCode = 1;
			break;
		case 7:
			commandCode = 7;
			break;
		}
		return commandCode;
	}

	public static NumberPicker getHundredsWheel(PtzController object) {
		return object.hundredPicker;
	}

	public static NumberPicker getTensWheel(PtzController object) {
		return object.tenPicker;
	}

	public static NumberPicker getOnesWheel(PtzController object) {
		return object.onePicker;
	}

	public static void togglePtzModeFor(PtzController object) {
		object.togglePtzMode();
	}

	public static void postErrorInfoFor(PtzController object, int errorCode) {
		object.postErrorInfo(errorCode);
	}

}
