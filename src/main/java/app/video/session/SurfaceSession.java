/*
 * Holds the players shown on one SurfaceView and lets only one run at a time. Index 0 of players
 * is the current player, and a later entry is the successor waiting for it to stop. addPlayer
 * stops or replaces the current player. When a stop finishes, SessionListener posts
 * releaseSession, which either starts the waiting player or reports the session empty through the
 * SessionCallback.
 */
package app.video.session;

import android.os.Handler;
import android.view.SurfaceView;

import app.playback.PlayerBase;
import app.util.AppLog;
import app.video.playback.Player2;

import java.util.ArrayList;

public class SurfaceSession {
    public SurfaceView surfaceView;
    /**
     * Created once in the constructor and given to every added player, so all of them report back
     * to this session.
     */
    public Player2.Listener listener;
    /**
     * Every method that reads or changes this list holds its monitor.
     */
    public final ArrayList<Player2> players = new ArrayList<>();
    public Handler handler;
    public SessionCallback callback;

    public SurfaceSession(SurfaceView surfaceView, Handler handler) {
        this.surfaceView = surfaceView;
        this.handler = handler;
        this.initListener();
    }

    public static Handler getHandler(SurfaceSession surfaceSession) {
        return surfaceSession.handler;
    }

    public static void releaseSessionOf(SurfaceSession surfaceSession, PlayerBase controller) {
        surfaceSession.releaseSession(controller);
    }

    public static void dispatchResultOf(SurfaceSession surfaceSession, boolean status, int error, PlayerBase controller) {
        surfaceSession.dispatchResult(status, error, controller);
    }

    public int size() {
        synchronized (this.players) {
            return this.players.size();
        }
    }

    /**
     * Behaviour depends on the existing player's state. IDLE: it is dropped and the new one
     * starts. STARTING or PLAYING: it is stopped and the new one waits. STOPING: the new one waits
     * for that stop. STARTFAIL: it is dropped and the new one starts. Any earlier
     * waiting successor is discarded.
     */
    public void addPlayer(Player2 t) {
        synchronized (this.players) {
            // Set before start() below because StartThread and StopThread read the listener when
            // they report.
            t.setListener(this.listener);
            // 只允许单个实例 存活
            if (players.size() > 0) {
                Player2 existing = players.get(0);
                // Clearing here drops any successor queued earlier, so at most one player waits.
                // Example: [A stopping, B waiting] plus C gives [A, C].
                players.clear();
                AppLog.logInfo("CustomLog","CustomLog startPlay1 A status: "+ existing.getState());
                switch (existing.getState()) {
                    case IDLE:
                        t.start();
                        break;
                    case STARTING:
                        players.add(existing);
                        // The existing player stays at index 0 until its StopThread reports;
                        // releaseSession then starts t.
                        stopPlayer(existing);
                        break;
                    case PLAYING:
                        players.add(existing);
                        stopPlayer(existing);
                        break;
                    case STOPING: // 等待完毕后 直接重新开启
                        players.add(existing);
                        break;
                    case STARTFAIL:
                        t.start();
                        break;
                }
            } else {
                t.start();
            }
            AppLog.logInfo("CustomLog","CustomLog startPlay1 B size: "+ players.size());
            // t ends up at index 0 when the existing player was dropped or the list was empty, and
            // at index 1 when it waits.
            players.add(t);
        }
    }

    public void setCallback(SessionCallback callback) {
        this.callback = callback;
    }

    /**
     * Runs on the Handler after a player's stop completes. With one player the list empties and
     * onSessionRemoved fires. With more, only the last is kept, started and reported through
     * onSessionChanged. An empty list does nothing.
     */
    public final void releaseSession(PlayerBase controller) {
        synchronized (this.players) {
            if (players.size() > 0) {
                if (players.size() == 1) {
                    players.clear();
                    if (callback != null) {
                        callback.onSessionRemoved(controller);
                    }
                } else {
                    // Keep only the most recently queued player and start it
                    Player2 last = players.get(players.size() - 1);
                    players.clear();

                    players.add(last);
                    last.start();

                    if (callback != null) {
                        callback.onSessionChanged(last.getController());
                    }
                }
            }

        }
    }

    public final void dispatchResult(boolean status, int error, PlayerBase controller) {
        if (this.callback != null) {
            this.callback.onSessionResult(status, error, controller);
        }

    }

    public Player2 getFirstPlayer() {
        synchronized (this.players) {
            return this.players.size() > 0 ? this.players.get(0) : null;
        }
    }

    public SurfaceView getSurfaceView() {
        return this.surfaceView;
    }

    public final void stopPlayer(Player2 player) {
        player.stop();
    }

    public final void initListener() {
        this.listener = new SessionListener(this);
    }

    /**
     * Keeps the current player in the list while it stops and discards any waiting one. Once its
     * stop completes, releaseSession finds one entry and reports the session removed.
     */
    public Player2 stopFirstPlayer() {
        synchronized (this.players) {
            if (this.players.size() > 0) {
                Player2 now = this.players.get(0);
                this.players.clear();
                this.players.add(now);
                stopPlayer(now);
                return now;
            } else {
                return null;
            }
        }
    }

    public interface SessionCallback {
        void onSessionResult(boolean success, int errorCode, PlayerBase controller);

        void onSessionChanged(PlayerBase controller);

        void onSessionRemoved(PlayerBase controller);
    }
}
