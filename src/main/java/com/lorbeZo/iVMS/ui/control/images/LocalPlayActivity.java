/*
 * Plays one local clip inside a viewer flow and returns the user to ImagesViewActivity afterwards.
 * onCreate reads the clip path and its position in the list from the intent, binds the views and
 * registers the listeners. Playback is then started by a runnable posted from onResume. Once
 * playing, a background ProgressTask wakes every 200 ms and calls updateProgress on the UI thread,
 * which moves the seek bar and auto-hides the controls. Captures run on a CaptureTask whose
 * success bumps the index/count title. Every play-state check compares PreviewPlayer.getState()
 * with the three STATE_ constants, and updateButtonState mirrors that state onto the buttons.
 */
package com.lorbeZo.iVMS.ui.control.images;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.AssetFileDescriptor;
import android.content.res.Configuration;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import app.lifecycle.ActivityLifecycleHub;
import app.preview.PreviewPlayer;
import app.video.session.SessionManager;
import app.ui.images.listener.LocalPlayPermissionCallback;
import app.ui.images.listener.LocalPlayRunnable;
import app.ui.images.listener.LocalPlayScreenReceiver;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;

import java.io.IOException;
import java.util.Calendar;
import java.util.Locale;

/**
 * Activity lifecycle, clicks, seek-bar drags and flash-animation events all land here, so each
 * handler must tolerate the player being in any of the three states.
 */
public class LocalPlayActivity extends Activity implements View.OnClickListener, SeekBar.OnSeekBarChangeListener,
		Animation.AnimationListener {
	/**
	 * 播放器状态
	 */
	private static final int STATE_STOPPED = 0;
	private static final int STATE_PLAYING = 1;
	private static final int STATE_PAUSED = 2;

	/**
	 * Filled by bindViews in onCreate; every handler below assumes these are non-null.
	 */
	public Button backButton = null;
	public TextView titleView = null;
	public TextView playedTimeView = null;
	public TextView totalTimeView = null;
	public SeekBar progressSeekBar = null;
	public RelativeLayout rootLayout = null;

	public SurfaceView surfaceView = null;
	public ImageView flashImageView = null;
	public Button startPlayButton = null;
	public Button playPauseButton = null;
	public Button captureButton = null;
	public Button soundButton = null;

	public RelativeLayout navigationBarLayout = null;
	public LinearLayout progressLayout = null;
	public LinearLayout toolbarLayout = null;
	public RelativeLayout playWindowLayout = null;
	public LinearLayout toolbarBlankLeft = null;
	public LinearLayout toolbarBlankRight = null;

	/**
	 * Index and count arrive from the intent and feed the "index/count" title; CaptureTask raises
	 * both by one per saved picture.
	 */
	public String filePath = null;
	public int currentIndex = 0;
	public int totalCount = 0;

	/**
	 * Wall-clock milliseconds of the last touch; updateProgress hides the controls once 10000 ms
	 * pass without a new one.
	 */
	public long lastTouchTime = 0;
	public boolean controlsHidden = false;
	/**
	 * True while the user drags the seek bar, so updateProgress stops moving the thumb under the
	 * finger.
	 */
	public boolean seeking = false;

	public PreviewPlayer player = new PreviewPlayer();
	/**
	 * Set only when onPause paused a playing clip, so onResume resumes that clip but leaves a user
	 * pause alone.
	 */
	public boolean pausedByLifecycle = false;

	public Handler handler = null;
	/**
	 * Guards against overlapping captures; set in startCapture and cleared in
	 * CaptureTask.onPostExecute.
	 */
	public boolean capturing = false;
	public final Animation flashAnimation = (Animation) new AlphaAnimation(1.0f, 0.0f);
	public final MediaPlayer soundPlayer = new MediaPlayer();

	public ProgressTask progressTask = null;
	public final LocalPlayScreenReceiver screenReceiver = new LocalPlayScreenReceiver(this);

	/**
	 * Seek-bar maximum and seek divisor. The initial 1 keeps the divisor nonzero before
	 * startPlayback replaces it with the clip duration.
	 */
	public int maxProgress = 1;
	/**
	 * The navigation bar's layout height captured once in bindViews; landscape halves it and
	 * portrait restores it from this value.
	 */
	public int navBarHeight = 0;

	/**
	 * 秒numAllSeconds转化为时分秒
	 */
	public final String formatTime(long numAllSeconds)
	{
		// Hours are not wrapped at 24. For example, 3725 splits into 3725/3600 = 1 h,
		// (3725%3600)/60 = 2 min and 3725%60 = 5 s, giving 01:02:05, while 90000 gives 25:00:00.
		int numHours = (int) (numAllSeconds / 3600);
		int numMinutes = (int) (numAllSeconds % 3600 / 60);
		int numSeconds = (int) (numAllSeconds % 60);
		return String.format(Locale.getDefault(), "%02d:%02d:%02d", numHours, numMinutes, numSeconds);
	}

	/**
	 * 返回上一级
	 */
	public final void returnToImages()
	{
		Bundle bundle = new Bundle();
		// The viewer receives the title index minus one. A title of 3/10 hands back index 2, and
		// after one successful capture (4/11) it hands back 3.
		bundle.putInt("current_image_index", currentIndex - 1);
		Intent intent = new Intent(LocalPlayActivity.this, ImagesViewActivity.class);
		intent.putExtras(bundle);
		startActivity(intent);
		// The viewer is started anew and this activity finishes, so back navigation never stacks
		// player screens.
		finish();
	}

	/**
	 * 根据资源ID获取视图
	 */
	public final void bindViews()
	{
		backButton = (Button) findViewById(R.id.localplay_back_btn);
		titleView = (TextView) findViewById(R.id.localplay_navigationbar_title);
		playedTimeView = (TextView) findViewById(R.id.localplay_played_time_textview);
		totalTimeView = (TextView) findViewById(R.id.localplay_total_time_textview);
		progressSeekBar = (SeekBar) findViewById(R.id.localplay_progress_seekbar);
		rootLayout = (RelativeLayout) findViewById(R.id.localplay_root_layout);

		surfaceView = (SurfaceView) findViewById(R.id.localplay_surfaceview);
		flashImageView = (ImageView) findViewById(R.id.localplay_flash_imageview);
		startPlayButton = (Button) findViewById(R.id.localplay_startplaybtn);
		playPauseButton = (Button) findViewById(R.id.localplay_play_pause_btn);
		captureButton = (Button) findViewById(R.id.localplay_capture_btn);
		soundButton = (Button) findViewById(R.id.localplay_sound_btn);

		navigationBarLayout = (RelativeLayout) findViewById(R.id.localplay_navigationbar_layout);
		progressLayout = (LinearLayout) findViewById(R.id.localplay_progress_layout);
		toolbarLayout = (LinearLayout) findViewById(R.id.localplay_toolbar_layout);
		playWindowLayout = (RelativeLayout) findViewById(R.id.localplay_playwindow_layout);
		toolbarBlankLeft = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_left);
		toolbarBlankRight = (LinearLayout) findViewById(R.id.localplay_toolbar_blank_layout_right);

		// currentIndex and totalCount must already be read from the intent, which onCreate does
		// before calling this.
		String title = String.format(Locale.getDefault(), "%d/%d", currentIndex, totalCount);
		titleView.setText(title);

		RelativeLayout.LayoutParams navigationLayout = (RelativeLayout.LayoutParams) navigationBarLayout.getLayoutParams();
		// Must run before updateOrientationLayout, which derives both landscape and portrait
		// heights from this value.
		navBarHeight = navigationLayout.height;
	}

	/**
	 * 隐藏导航栏和播放控制栏
	 */
	public final void hideControls()
	{
		navigationBarLayout.setVisibility(View.GONE);
		progressLayout.setVisibility(View.GONE);
		toolbarLayout.setVisibility(View.GONE);
		controlsHidden = true;
		// Hidden controls turn the background black; showControls switches it back to
		// list_bg_white.
		rootLayout.setBackgroundColor(getResources().getColor(R.color.black));
	}

	public final void updateOrientationLayout()
	{
		// If the orientation is neither landscape nor portrait, no branch runs and the layout
		// stays as it is.
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			RelativeLayout.LayoutParams navigationLayout = (RelativeLayout.LayoutParams) navigationBarLayout.getLayoutParams();
			// For example, a captured height of 96 becomes 48 in landscape.
			navigationLayout.height = navBarHeight / 2;

			backButton.setVisibility(View.GONE);

			RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
			// In landscape the progress bar sits below the navigation bar, over the full-screen
			// video, rather than below the play window.
			progressParams.addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);

			RelativeLayout.LayoutParams playParams = (RelativeLayout.LayoutParams) playWindowLayout.getLayoutParams();
			playParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			playParams.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			playWindowLayout.setLayoutParams(playParams);

			toolbarBlankLeft.setVisibility(View.INVISIBLE);
			toolbarBlankRight.setVisibility(View.INVISIBLE);
		}
		else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			RelativeLayout.LayoutParams navigationLayout = (RelativeLayout.LayoutParams) navigationBarLayout.getLayoutParams();
			navigationLayout.height = navBarHeight;

			backButton.setVisibility(View.VISIBLE);

			DisplayMetrics dm = new DisplayMetrics();
			getWindowManager().getDefaultDisplay().getMetrics(dm);

			RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams) playWindowLayout.getLayoutParams();
			param.width = RelativeLayout.LayoutParams.MATCH_PARENT;
			// This gives a 4:3 window based on screen width, e.g. 1080 px wide yields 810 px tall.
			param.height = (int) (dm.widthPixels * 0.75F);
			playWindowLayout.setLayoutParams(param);

			RelativeLayout.LayoutParams progressParams = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
			progressParams.addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);

			toolbarBlankLeft.setVisibility(View.GONE);
			toolbarBlankRight.setVisibility(View.GONE);
		}
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev)
	{
		// Every touch anywhere is recorded before the views handle it, which restarts the 10 s
		// auto-hide countdown.
		recordTouchTime();
		return super.dispatchTouchEvent(ev);
	}

	public final void handleBackClick()
	{
		returnToImages();
	}

	public final void startCapture()
	{
		if (null != surfaceView)
		{
			// Hardware-decoded surfaces only get a toast, and this check comes before the state
			// check so it also applies when stopped.
			if (SessionManager.getInstance().isHardwareDecoding(surfaceView))
			{
				ToastUtil.showToast(LocalPlayActivity.this, R.string.kNotSupportCaptureAndEnlargeAndFisheye,
						Toast.LENGTH_SHORT);
				return;
			}
		}

		if (STATE_STOPPED == player.getState())
		{
			return;
		}

		if (capturing == true)
		{
			return;
		}

		// The flag is set before the task starts, so a second tap during the save returns early.
		// The flash and shutter sound start immediately without waiting for the save result.
		capturing = true;
		new CaptureTask().execute();
		flashImageView.startAnimation(flashAnimation);
		playCaptureSound();
	}

	public final void handlePlayPauseClick()
	{
		// A stopped player matches neither branch, so the click does nothing.
		if (STATE_PLAYING == player.getState())
		{
			pausePlayback();
		}
		else if (STATE_PAUSED == player.getState())
		{
			resumePlayback();
		}
	}

	public final void toggleControls()
	{
		if (controlsHidden)
		{
			showControls();
		}
		else
		{
			hideControls();
		}
	}

	public final void toggleSound()
	{
		// Deselecting switches the clip's sound off and selecting switches it on. The button changes
		// only when that call succeeds.
		if (soundButton.isSelected())
		{
			if (!player.stopSound())
			{
				return;
			}
			soundButton.setSelected(false);
		}
		else
		{
			if (!player.startSound())
			{
				return;
			}
			soundButton.setSelected(true);
		}
	}

	public final void handleStartPlayClick()
	{
		// Any state other than paused, including stopped, goes through startPlayback and opens the
		// clip again.
		if (STATE_PAUSED == player.getState())
		{
			resumePlayback();
		}
		else
		{
			startPlayback();
		}
	}

	public final void pausePlayback()
	{
		// If the player refuses to pause, the buttons keep showing the playing state.
		if (!player.pause())
		{
			return;
		}
		updateButtonState();
	}

	public final void goBack()
	{
		returnToImages();
	}

	/**
	 * 更新按键状态
	 */
	public final void updateButtonState()
	{
		// Paused keeps the time labels as they were. Stopped hides them, and playing shows them
		// and hides the large start button.
		switch (player.getState())
		{
		case STATE_PAUSED:
			startPlayButton.setVisibility(View.VISIBLE);
			playPauseButton.setSelected(true);
			break;

		case STATE_PLAYING:
			startPlayButton.setVisibility(View.INVISIBLE);
			playedTimeView.setVisibility(View.VISIBLE);
			totalTimeView.setVisibility(View.VISIBLE);
			playPauseButton.setSelected(false);
			break;

		case STATE_STOPPED:
			startPlayButton.setVisibility(View.VISIBLE);
			playedTimeView.setVisibility(View.INVISIBLE);
			totalTimeView.setVisibility(View.INVISIBLE);
			playPauseButton.setSelected(false);
			break;

		default:
			break;
		}
	}

	public final void recordTouchTime()
	{
		Calendar calendar = Calendar.getInstance();
		lastTouchTime = calendar.getTimeInMillis();
	}

	public final void resumePlayback()
	{
		if (!player.resume())
		{
			return;
		}
		updateButtonState();
	}

	@Override
	public void onAnimationEnd(Animation arg0)
	{
		// The alpha animation fades from 1 to 0 over 300 ms; hiding the view at its end leaves no
		// faded image behind.
		flashImageView.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation arg0)
	{}

	@Override
	public void onAnimationStart(Animation arg0)
	{
		flashImageView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onClick(View v)
	{
		// Dispatch compares view ids, so the root layout's click, which toggles the controls, only
		// fires for taps no child button consumes.
		if (backButton.getId() == v.getId())
		{
			handleBackClick();
		}
		else if (startPlayButton.getId() == v.getId())
		{
			handleStartPlayClick();
		}
		else if (playPauseButton.getId() == v.getId())
		{
			handlePlayPauseClick();
		}
		else if (captureButton.getId() == v.getId())
		{
			startCapture();
		}
		else if (soundButton.getId() == v.getId())
		{
			toggleSound();
		}
		else if (rootLayout.getId() == v.getId())
		{
			toggleControls();
		}
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// The window flags and progress-bar rule set here are set again by
		// updateOrientationLayout, which also resizes the play window and navigation bar.
		if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE)
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);

			RelativeLayout.LayoutParams progrossParamps = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
			progrossParamps.addRule(RelativeLayout.BELOW, R.id.localplay_navigationbar_layout);
		}
		else
		{
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);

			RelativeLayout.LayoutParams progrossParamps = (RelativeLayout.LayoutParams) progressLayout.getLayoutParams();
			progrossParamps.addRule(RelativeLayout.BELOW, R.id.localplay_playwindow_layout);
		}
		updateOrientationLayout();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.localplay_activity);

		Bundle bundle = getIntent().getExtras();
		// Extras must carry current_index, all_count and file_path; missing ints read as 0 and a
		// missing path as null.
		currentIndex = bundle.getInt("current_index");
		totalCount = bundle.getInt("all_count");
		filePath = bundle.getString("file_path");
		flashAnimation.setDuration(300);
		// Created on the main thread, so runnables posted from onResume run there.
		handler = new Handler();

		// bindViews must precede setListeners, which attaches to the views it fills.
		bindViews();
		setListeners();
		recordTouchTime();
		ActivityLifecycleHub.getInstance().addActivity(this);
	}

	@Override
	public void onDestroy()
	{
		if (STATE_STOPPED != player.getState())
		{
			stopPlayback();
			// The player has just been stopped, so a lifecycle pause no longer applies.
			pausedByLifecycle = false;
		}

		// Pairs with the registration in setListeners, which onCreate always runs.
		unregisterReceiver(screenReceiver);
		// The shutter MediaPlayer cannot be reused after release, so this comes after playback has
		// stopped.
		soundPlayer.release();
		super.onDestroy();
		ActivityLifecycleHub.getInstance().removeActivity(this);
	}

	@Override
	public boolean onKeyDown(int KeyCode, KeyEvent event)
	{
		switch (KeyCode)
		{
		case KeyEvent.KEYCODE_BACK:
			// Back is consumed and leads to a fresh viewer instead of the default finish.
			returnToImages();
			return true;

		default:
			return super.onKeyDown(KeyCode, event);
		}
	}

	@Override
	public void onPause()
	{
		// Only a playing clip is paused here; a user pause or a stopped clip leaves
		// pausedByLifecycle false.
		if (STATE_PLAYING == player.getState())
		{
			pausePlayback();
			pausedByLifecycle = true;
		}
		super.onPause();
	}

	@Override
	public void onProgressChanged(SeekBar arg0, int arg1, boolean arg2)
	{}

	@Override
	public void onResume()
	{
		super.onResume();
		if (STATE_STOPPED == player.getState())
		{
			// The first resume after onCreate starts playback, deferred by 20 ms instead of
			// running inline; later resumes with a stopped player start it again. A clip that
			// does not open goes back to the viewer.
			handler.postDelayed(new LocalPlayRunnable(this), 20);
		}
		else
		{
			// A clip the user paused stays paused; only one paused by onPause resumes.
			if (pausedByLifecycle)
			{
				resumePlayback();
				pausedByLifecycle = false;
			}
		}
	}

	@Override
	public void onStart()
	{
		super.onStart();
		// Runs before onResume, so the window is sized before playback can start.
		updateOrientationLayout();
	}

	@Override
	public void onStartTrackingTouch(SeekBar arg0)
	{
		seeking = true;
	}

	@Override
	public void onStop()
	{
		super.onStop();
	}

	@Override
	public void onStopTrackingTouch(SeekBar arg0)
	{
		int position = progressSeekBar.getProgress();
		// The thumb position becomes a fraction of the duration, e.g. 30 of 120 gives 0.25.
		player.seekToFraction((double) position * 1.0 / (double) maxProgress);
		try
		{
			Thread.sleep(400);
		}
		catch (InterruptedException e)
		{}

		// Cleared only after the seek and the 400 ms pause; from then on updateProgress moves the
		// thumb again.
		seeking = false;
	}

	/**
	 * 为相关按键设置监听事件
	 */
	public final void setListeners()
	{
		backButton.setOnClickListener(this);
		startPlayButton.setOnClickListener(this);
		playPauseButton.setOnClickListener(this);
		captureButton.setOnClickListener(this);
		soundButton.setOnClickListener(this);
		rootLayout.setOnClickListener(this);
		progressSeekBar.setOnSeekBarChangeListener(this);
		flashAnimation.setAnimationListener(this);

		IntentFilter intentFilter = new IntentFilter();
		// The screen on/off broadcasts go to screenReceiver, which holds this activity; onDestroy
		// unregisters it.
		intentFilter.addAction("android.intent.action.SCREEN_OFF");
		intentFilter.addAction("android.intent.action.SCREEN_ON");
		registerReceiver(screenReceiver, intentFilter);
		player.setCompletionListener(new LocalPlayPermissionCallback(this));
	}

	public final void showControls()
	{
		navigationBarLayout.setVisibility(View.VISIBLE);
		progressLayout.setVisibility(View.VISIBLE);
		toolbarLayout.setVisibility(View.VISIBLE);
		controlsHidden = false;
		rootLayout.setBackgroundColor(getResources().getColor(R.color.list_bg_white));
	}

	/**
	 * 开始播放
	 */
	public final boolean startPlayback()
	{
		// On failure the fields, seek bar and buttons keep their previous values and no progress
		// task is started.
		if (!player.startPreview(this.filePath, this.surfaceView.getHolder()))
		{
			Toast.makeText(LocalPlayActivity.this, R.string.kPlayFail, Toast.LENGTH_SHORT).show();
			return false;
		}
		// Flips the sound state once per successful start; with the button unselected this turns
		// sound on and selects it.
		toggleSound();
		// formatTime treats the duration as seconds, and the same value becomes the seek-bar
		// maximum and the seek divisor.
		maxProgress = (int) player.getDuration();
		String str = formatTime(this.maxProgress);
		totalTimeView.setText(str);
		progressSeekBar.setMax(maxProgress);
		updateButtonState();
		progressTask = new ProgressTask();
		// On the pool: this loop runs while the clip plays and would hold the serial executor, so
		// a CaptureTask behind it would never run.
		progressTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

		return true;
	}

	/**
	 * 停止播放
	 */
	public final void stopPlayback()
	{
		if (null != progressTask)
		{
			// The task is cancelled first so no further progress update reads the player after it
			// stops. cancel(false) does not interrupt the sleep, so the loop exits within about
			// 200 ms.
			progressTask.cancel(false);
			progressTask = null;
		}
		// A player that is already stopped is left alone and the buttons are not refreshed.
		if (player.getState() != STATE_STOPPED)
		{
			player.stop();
			updateButtonState();
		}
	}

	public final void playCaptureSound()
	{
		try
		{
			// Reset returns the shared player to idle so it can take a new data source on every
			// capture.
			soundPlayer.reset();
			AssetFileDescriptor file = this.getResources().openRawResourceFd(R.raw.paizhao);
			soundPlayer.setDataSource(file.getFileDescriptor(), file.getStartOffset(), file.getLength());
			// The descriptor may be closed once setDataSource has returned.
			file.close();
			soundPlayer.prepare();
			soundPlayer.start();
		}
		catch (IllegalStateException e)
		{
			// A failed shutter sound is only logged; the capture already started continues.
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}

	/**
	 * 更新播放进度条和进度时间
	 */
	public final void updateProgress()
	{
		// The clock and thumb only change while playing, so a paused clip keeps its last position
		// on screen.
		if (STATE_PLAYING == player.getState())
		{
			int position = player.getPosition();
			String str = formatTime(position);
			playedTimeView.setText(str);
			if (!seeking)
			{
				progressSeekBar.setProgress(position);
			}
		}

		if (!controlsHidden)
		{
			Calendar calendar = Calendar.getInstance();
			long now = calendar.getTimeInMillis();
			long elapse = now - lastTouchTime;

			// The check only runs while this task is alive, so controls never auto-hide before
			// playback starts or after it stops.
			if (elapse >= 10000L)
			{
				hideControls();
			}
		}
	}

	/**
	 * 设置播放进度更新任务
	 */
	private class ProgressTask extends AsyncTask<Void, Void, Void>
	{
		@Override
		public Void doInBackground(Void... params)
		{
			while (!isCancelled())
			{
				try
				{
					// Sets the refresh rate at about five updates per second; an interrupt just
					// ends the sleep early.
					Thread.sleep(200);
				}
				catch (InterruptedException e)
				{}

				// Checked again after the sleep so a task cancelled meanwhile does not publish one
				// more update.
				if (isCancelled())
				{
					break;
				}

				publishProgress();
			}
			return null;
		}

		@Override
		public void onProgressUpdate(Void... values)
		{
			// AsyncTask runs this on the UI thread, so updateProgress may touch views directly.
			updateProgress();
		}
	}

	/**
	 * 设置截屏更新任务
	 */
	private class CaptureTask extends AsyncTask<Void, Void, Boolean>
	{
		@Override
		public Boolean doInBackground(Void... params)
		{
			// Runs on the default serial executor, which the progress loop does not occupy.
			return player.savePicture();
		}

		@Override 
		public void onPostExecute(Boolean result)
		{
			// Cleared whatever the result, so a failed save does not block later captures.
			capturing = false;
			if (result)
			{
				// A saved picture grows the list, e.g. 3/10 becomes 4/11, and returnToImages later
				// passes index 3.
				currentIndex = currentIndex + 1;
				totalCount = totalCount + 1;
				
				String title = String.format(Locale.getDefault(), "%d/%d", currentIndex, totalCount);
				titleView.setText(title);
			}
		}
	}

	// Static forms used by the listeners in app.ui.images.listener.
	public static void goBack(LocalPlayActivity activity)
	{
		activity.goBack();
	}

	/**
	 * Passes startPlayback's result through, so a caller can tell when the clip failed to open.
	 */
	public static boolean startPlayback(LocalPlayActivity activity)
	{
		return activity.startPlayback();
	}

	public static void returnToImages(LocalPlayActivity activity)
	{
		activity.returnToImages();
	}
}
