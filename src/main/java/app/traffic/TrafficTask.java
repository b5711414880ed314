/*
 * Timer task that runs the manager's reportTraffic on the timer's thread each time it fires.
 */
package app.traffic;

import java.util.TimerTask;

public class TrafficTask extends TimerTask {
    public final TrafficManager manager;
    public TrafficTask(TrafficManager manager) {
        this.manager = manager;
    }
    @Override
    public void run() {
        manager.reportTraffic();
    }
}
