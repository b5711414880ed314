/*
 * Reacts to preview-player events for the live view by finding the play window that owns the
 * player's video surface and updating its state and icons. onStatus reports the outcome of
 * starting a stream: success marks the window PLAYING, keeps the screen awake and shows stream
 * info, while failure marks PLAY_FAIL and offers the refresh icon. onError returns a window to
 * IDLE with the add-channel icon shown. Both methods set the shared currentWindow field afresh on
 * each call, so it only names the window of the latest event.
 */
package app.live.window;

import android.view.View;

import app.api.PreviewControl;
import app.playback.PlayerBase;
import app.util.AppLog;
import app.ui.util.AppUtils;

public class LiveViewCallback implements PreviewControl.PreviewListener
{
	public PlayWindow currentWindow;
	
	public LiveViewCallback(LiveViewController controller) {
		this.controller=controller;
		currentWindow = null;
	}
	
    public final LiveViewController controller;
    
	@Override
	public void onStart(PlayerBase player) 
	{
	}

	@Override
	public void onStatus(boolean visible, int errorCode, PlayerBase status)
	{
		// Windows are matched by surface-view identity. A surface that no window owns is ignored.
		currentWindow = null;
		for (PlayWindow win : LiveViewController.getPlayers(controller)) 
		{
			if (win.getContainer().getSurfaceView() == status.getVideoSurfaceView()) 
			{
				currentWindow = win;
				break;
			}
		}
		if (currentWindow == null) {
			return;
		}
		
		// Both outcomes end the loading phase, so the spinner and the add-channel icon are hidden,
		// and the container counts as holding a channel even after a failure.
		currentWindow.getContainer().getProgressBar().setVisibility(View.GONE);
		currentWindow.getContainer().getAddChannelImageView().setVisibility(View.GONE);
		currentWindow.getContainer().setHavePlayingChannel(true);
		
		if (visible) 
		{
			LiveViewController.getView(controller).getFragment().acquireWakeLock();
			LiveViewController.getView(controller).getFragment().disableKeyguard2();

			currentWindow.setPlayState(PlayWindow.PlayState.PLAYING);
			currentWindow.getContainer().getRefreshImageView().setVisibility(View.GONE);

			AppUtils.showStreamInfo(currentWindow, status.getConfig(), status.getMediaInfo());
			
			// Selection is reapplied to the controller's current window, which need not be the
			// window that just started.
			LiveViewController.getView(controller).applyWindowSelection(true, controller.getCurrentWindow());
		} 
		else 
		{
			currentWindow.setPlayState(PlayWindow.PlayState.PLAY_FAIL);

			AppUtils.showInfoByCode(currentWindow, (status.getConfig()).getTitle(), 
					(status.getMediaInfo()).getTitle(), errorCode, false);

			// The refresh icon's click listener, set in PlayWindow.setChannelActions, calls the
			// window's channelActions.onPlayerStopped to retry.
			currentWindow.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
			currentWindow.getContainer().getRefreshImageView().setVisibility(View.VISIBLE);
		}
		
		AppLog.logInfo("LiveViewControl", "LiveViewControl onStartFinishBG end");
	}

	@Override
	public void onStop(PlayerBase player)
	{
	}

	@Override
	public void onError(PlayerBase state)
	{
		
		// The wake lock is released once no window plays any more.
		if (!controller.isAnyWindowPlaying()) 
		{
			LiveViewController.getView(controller).getFragment().releaseWakeLock();
		}
		
		currentWindow = null;
		for(PlayWindow win: LiveViewController.getPlayers2(controller)) 
		{
			if (win.getContainer().getSurfaceView() == state.getVideoSurfaceView()) 
			{
				currentWindow = win;
				break;
			}
		}
		if (currentWindow == null) {
			return;
		}
		
		// Unlike a failed start, the window is fully reset here: no channel, empty info text, and
		// the add-channel icon shown so a new channel can be picked.
		currentWindow.setPlayState(PlayWindow.PlayState.IDLE);
		currentWindow.getContainer().getProgressBar().setVisibility(View.GONE);
		currentWindow.getContainer().getAddChannelImageView().setVisibility(View.VISIBLE);
		currentWindow.getContainer().getRefreshImageView().setVisibility(View.GONE);
		currentWindow.getContainer().getSurfaceView().setVisibility(View.INVISIBLE);
		currentWindow.getContainer().getWindowInfoText().setText("");
		currentWindow.getContainer().setHavePlayingChannel(false);
		
		if (currentWindow == controller.getCurrentWindow()) 
		{
			LiveViewController.getView(controller).onPlayerReady();
		}
		AppLog.logInfo("LiveViewControl", "LiveViewControl onStopFinishBG end");
	}

	@Override
	public void onFinish(PlayerBase player)
	{
	}
	
}
