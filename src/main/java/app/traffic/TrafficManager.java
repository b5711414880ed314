/*
 * Every 3 seconds, reads received byte counts from the registered Player2.Clock entries and adds
 * them to TrafficCounter. addListener starts a shared Timer with the first entry. removeListener
 * cancels the timer when the last entry leaves, so the next add creates a new one. The entries
 * list and the timer field are guarded by the entries lock.
 */
package app.traffic;

import c.b.a.c.usage.TrafficCounter;
import app.util.AppLog;
import app.video.playback.Player2;

import java.util.ArrayList;
import java.util.Timer;

/**
 * 流量管理器
 * 定时收集各播放条目的流量信息
 */
public class TrafficManager {

    public static TrafficManager instance = null;
    public Timer timer = null;
    public final ArrayList<Player2.Clock> entries = new ArrayList<Player2.Clock>();

    public static synchronized TrafficManager getInstance() {
        if (instance == null) {
            instance = new TrafficManager();
        }
        return instance;
    }

    /**
     * 汇总当前各播放条目的流量数据
     */
    public final void reportTraffic() {
        // The lock is held for the whole loop, so add and remove cannot change the list while the
        // timer thread iterates it.
        synchronized (entries) {
            for (Player2.Clock timerable : entries) {
                long flow = timerable.takeReceivedBytes();
                AppLog.logInfo("PlayTrafficManager", "PlayTrafficManager" + " traffic: " + flow + " listsize: " + entries.size() + " thread name: " + Thread.currentThread().getName());
                TrafficCounter.getInstance().checkDate();
                TrafficCounter.getInstance().addTraffic(flow);
            }
        }
    }

    public void addListener(Player2.Clock timerable) {
        synchronized (entries) {
            entries.add(timerable);
            if (timer == null) {
                timer = new Timer();
                // The first report runs at once, with zero delay, and then every 3000 ms. A
                // duplicate add puts the same entry in the list twice, so it is read twice per
                // tick.
                timer.schedule(new TrafficTask(this), 0L, 3000L);
            }
        }
    }

    public void removeListener(Player2.Clock timerable) {
        synchronized (entries) {
            entries.remove(timerable);
            if (entries.isEmpty() && timer != null) {
                // A cancelled Timer cannot be rescheduled, so it is dropped and rebuilt on the
                // next add.
                timer.cancel();
                timer = null;
            }
        }
    }
}
