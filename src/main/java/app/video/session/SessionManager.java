/*
 * Entry point for video previews and playbacks, keyed by SurfaceView. Each start method builds a
 * controller of the matching PlayerBase type, wires listener relays, wraps it in a Player2 and
 * adds it to that view's SurfaceSession. The session decides whether the player starts now or
 * waits for the current one to stop. Control methods find the view's first player and forward to
 * it, returning false or null when the view has no session. Relays read the listener fields at
 * event time, so callers may set listeners before or after players exist.
 */
package app.video.session;

import android.os.Handler;
import android.view.SurfaceView;

import app.api.PreviewControl;
import app.device.VpnProfile;
import app.device.ProfileInfo;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.playback.OblatixPlayback;
import app.playback.LivePlayer;
import app.playback.PlayerBase;
import app.playback.RecordingPlayer;
import app.playback.TimePlayback;
import app.playback.quality.model.Bitrate2;
import app.video.layout.DisplayConfig;
import app.video.layout.FloatRect;
import app.video.playback.Player2;

import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.ArrayList;
import java.util.Calendar;

public class SessionManager implements PreviewControl {
    /**
     * Created lazily by getInstance. secondaryInstance is a second, independent manager with its
     * own session list and listeners.
     */
    public static SessionManager instance;

    /**
     * One SurfaceSession per SurfaceView, matched by reference. Access is guarded by the list's
     * own monitor, both here and in SessionCallbackForwarder, which removes emptied sessions.
     */
    public final ArrayList<SurfaceSession> sessions = new ArrayList<>();
    public PlayerBase.ErrorListener errorListener = null;
    public static SessionManager secondaryInstance;
    /**
     * Receives onStart, onStatus, onStop, onFinish and onError through the relays. While it is
     * null, those events are dropped.
     */
    public PreviewControl.PreviewListener playerListener = null;
    public PlayerBase.ProgressListener progressListener = null;
    public SurfaceSession.SessionCallback sessionCallback = null;
    /**
     * The four relays below are created once per manager and shared by all of its controllers.
     */
    public PlayerBase.PreparedListener preparedForwarder = null;
    public PlayerBase.ProgressListener progressForwarder = null;
    public PlayerBase.CompletionListener completionForwarder = null;
    public PlayerBase.ErrorListener errorForwarder = null;
    /**
     * The application's Handler. It is passed to every controller and to every new SurfaceSession,
     * whose callbacks are posted to it.
     */
    public Handler handler = null;

    public SessionManager() {
        handler = CustomApplication.getInstance().getHandler();
        this.sessionCallback = new SessionCallbackForwarder(this);
        this.preparedForwarder = new ForwardDisposed(this);
        this.progressForwarder = new ForwardPrepared(this);
        this.completionForwarder = new ForwardStateChanged(this);
        this.errorForwarder = new ForwardPlayStarted(this);
    }

    /**
     * Static accessors like this one let the relay classes read the manager's current fields.
     */
    public static PreviewControl.PreviewListener getPlayerListener(SessionManager manager) {
        return manager.playerListener;
    }

    /**
     * Synchronized on the class, so concurrent first calls create only one instance;
     * getSecondaryInstance shares that lock.
     */
    public static synchronized PreviewControl getInstance() {
        if (instance == null) {
            instance = new SessionManager();
        }
        return instance;
    }

    public static SurfaceSession findSessionOf(SessionManager manager, SurfaceView surfaceView) {
        return manager.findSession(surfaceView);
    }

    public static synchronized PreviewControl getSecondaryInstance() {
        if (secondaryInstance == null) {
            secondaryInstance = new SessionManager();
        }
        return secondaryInstance;
    }

    /**
     * Returns the live list, not a copy. Code that changes it locks the list first, as
     * SessionCallbackForwarder does.
     */
    public static ArrayList getSessions(SessionManager manager) {
        return manager.sessions;
    }

    public static PlayerBase.ProgressListener getProgressListener(SessionManager manager) {
        return manager.progressListener;
    }

    public static PlayerBase.ErrorListener getErrorListener(SessionManager manager) {
        return manager.errorListener;
    }

    @Override
    public Player2 stopPreview(SurfaceView surfaceView, boolean isDoubleClick) {
        // Keeps only the view's first player, stops it and returns it, or returns null when the
        // view has no session.
        return this.stopFirstPlayer(surfaceView);
    }

    /**
     * Finds or creates the view's session and adds the player while holding the list lock, so two
     * starts on one view cannot create two sessions. Example: a second start on a view whose
     * player is PLAYING reuses the session, stops that player and queues the new one.
     */
    public final SurfaceSession addSession(Player2 t) {
        synchronized (this.sessions) {
            SurfaceSession session = this.findSession(t.getController().getVideoSurfaceView());
            if (null == session) {
                session = new SurfaceSession(t.getController().getVideoSurfaceView(), handler);
                session.setCallback(sessionCallback);
                sessions.add(session);
            }

            session.addPlayer(t);
            return session;
        }
    }

    @Override
    public void startChannelPreview(SurfaceView surfaceView, ProfileInfo info, ChannelParams param) {
        PlayerBase player = new RecordingPlayer(surfaceView, info, param,this.handler);
        // setErrorListener runs before addSession, so it is called even when the session queues
        // this player instead of starting it.
        player.setErrorListener(errorForwarder);
        this.addSession(new Player2(player));
    }

    @Override
    public void startChannelPlayback(SurfaceView surfaceView, ProfileInfo info, ChannelParams channelParams, Calendar begin, Calendar end, boolean vod) {
        // Playback controllers get all four relays, so prepared, progress, completion and error
        // events reach the caller; preview controllers get only the error relay.
        PlayerBase player = new OblatixPlayback(surfaceView, info, channelParams, begin, end, vod, handler);
        player.setPreparedListener(preparedForwarder);
        player.setProgressListener(progressForwarder);
        player.setCompletionListener(completionForwarder);
        player.setErrorListener(errorForwarder);
        this.addSession(new Player2(player));
    }

    @Override
    public void startDevicePreview(SurfaceView surfaceView, VpnProfile pConnection, LocalChannel localChannel) {
        PlayerBase player = new LivePlayer(surfaceView, pConnection, localChannel, handler);
        player.setErrorListener(errorForwarder);
        addSession(new Player2(player));
    }

    @Override
    public void startDevicePlayback(SurfaceView surfaceView, VpnProfile pConnection, LocalChannel localChannel, Calendar begin, Calendar end, boolean ifSeekable) {
        // Same wiring as startChannelPlayback, for a local channel, with the seek flag passed
        // through to the controller.
        PlayerBase player = new TimePlayback(surfaceView, pConnection, localChannel, begin, end, ifSeekable, handler);
        player.setPreparedListener(preparedForwarder);
        player.setProgressListener(progressForwarder);
        player.setCompletionListener(completionForwarder);
        player.setErrorListener(errorForwarder);
        addSession(new Player2(player));

    }

    @Override
    public void addPreviewListener(PreviewControl.PreviewListener listener) {
        // Replaces any earlier listener, because the manager holds only one PreviewListener.
        this.playerListener = listener;
    }

    @Override
    public void setProgressListener(PlayerBase.ProgressListener listener) {
        // ForwardPrepared reads this for playback progress; null stops delivery.
        this.progressListener = listener;
    }

    @Override
    public void setErrorListener(PlayerBase.ErrorListener listener) {
        // The error relay on every controller reads this; null stops delivery.
        this.errorListener = listener;
    }

    @Override
    public boolean stopSound(SurfaceView surfaceView) {
        // Like the other control methods, this acts on the session's first player. During a
        // handover that is the old player being stopped, not the queued one.
        Player2 player = this.findPlayer(surfaceView);
        // With no session the controller is never called and the result is false.
        return null != player && player.stopSound();

    }

    @Override
    public boolean setFisheyeEffect(SurfaceView surfaceView, int effect) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.setFisheyeEffect(effect);
    }

    @Override
    public boolean controlPtzPreset(SurfaceView surfaceView, int command, int presetIndex) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.controlPtzPreset(command, presetIndex);
    }

    @Override
    public boolean setFisheyeParams(SurfaceView surfaceView, DisplayConfig config) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.applyConfig(config);
    }

    @Override
    public boolean applyBitrate(SurfaceView surfaceView, Bitrate2 bitrate) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.applyBitrate(bitrate);
    }

    @Override
    public boolean controlPtzAction(SurfaceView surfaceView, boolean isPtzStop, int command, int speed) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.controlPtzAction(isPtzStop, command, speed);
    }

    @Override
    public boolean setRegion(SurfaceView surfaceView, boolean enabled, FloatRect region1, FloatRect region2) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.configureRegions(enabled, region1, region2);
    }

    @Override
    public boolean stopRecording(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.stopRecording();
    }

    @Override
    public boolean pausePlayback(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.pause();
    }

    @Override
    public boolean slowDown(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.slowDown();
    }

    @Override
    public boolean speedUp(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.speedUp();
    }

    @Override
    public boolean isHardwareDecoding(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.isHardwareDecoding();
    }

    @Override
    public boolean capturePicture(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.capturePicture();
    }

    @Override
    public boolean resumePlayback(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.resume();
    }

    @Override
    public BaseChannel getPlayInfo(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        // Unlike the boolean controls, this returns null rather than false when the view has no
        // session.
        return null != player ? player.getController().getMediaInfo() : null;
    }

    @Override
    public boolean startSound(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.startSound();
    }

    @Override
    public boolean startRecording(SurfaceView surfaceView) {
        Player2 player = this.findPlayer(surfaceView);
        return null != player && player.startRecording();
    }

    public final Player2 findPlayer(SurfaceView surfaceView) {
        // Example: after a view's PLAYING player A is replaced by B, the list is [A, B], and this
        // returns A until A's stop completes and releaseSession leaves [B].
        SurfaceSession session = this.findSession(surfaceView);
        return null != session ? session.getFirstPlayer() : null;
    }

    /**
     * Linear scan by reference equality, so a different SurfaceView object is never matched.
     * Returns null when nothing matches.
     */
    public final SurfaceSession findSession(SurfaceView surfaceView) {
        synchronized (this.sessions) {
            for (SurfaceSession session : sessions) {
                if (session.getSurfaceView() == surfaceView) {
                    return session;
                }
            }

            return null;
        }
    }

    /**
     * The list lock is held across lookup and stop. addSession runs addPlayer under the same
     * lock, so the players cannot change in between.
     */
    public final Player2 stopFirstPlayer(SurfaceView surfaceView) {
        synchronized (this.sessions) {
            SurfaceSession session = this.findSession(surfaceView);
            return null != session ? session.stopFirstPlayer() : null;
        }
    }
}
