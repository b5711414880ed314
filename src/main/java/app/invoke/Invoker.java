/*
 * Routes a batch of InvokeTask objects by its first task's type onto either the main looper or a
 * HandlerThread started in the constructor. Capture batches post one runnable per task and are
 * throttled by two idle flags. PTZ commands are coalesced so that only the newest waiting one runs
 * after the current one. Cloud-message updates are delayed and debounced through lastUpdateTime.
 * All of this state lives in the instance that getInstance creates on first use.
 */
package app.invoke;

import android.os.Handler;
import android.os.HandlerThread;

import com.lorbeZo.iVMS.app.CustomApplication;
import app.util.AppLog;
import app.invoke.InvokeTask.TaskType;

import java.util.ArrayList;

@SuppressWarnings("ALL")
public class Invoker {

    public Handler mainHandler = null;


    public HandlerThread backgroundThread = null;
    public Handler backgroundHandler = null;

    /**
     * Guarded by its own monitor. When it is non-empty, a DrainTask is posted or running, and its
     * first element is the PTZ task being handled.
     */
    public final ArrayList<InvokeTask> pendingTasks = new ArrayList<InvokeTask>();


    /**
     * Cleared for each background-flagged capture task and set back by that task's CaptureTask.
     */
    public boolean captureIdle = true;
    /**
     * Same as captureIdle, but for capture tasks that are not background-flagged.
     */
    public boolean updateIdle = true;
    /**
     * Wall-clock time of the latest scheduleCloudUpdate call, read by DelayedUpdateTask to skip
     * superseded updates.
     */
    public long lastUpdateTime = 0;


    public static Invoker instance = null;

    public static Invoker getInstance() {

        if (instance == null) {
            instance = new Invoker();
        }

        return instance;
    }


    public Invoker() {
        // Needs the application instance, so getInstance must not be called before the application
        // object exists.
        mainHandler = new Handler(CustomApplication.getInstance().getMainLooper());

        backgroundThread = new HandlerThread("background_loop_thread");
        // The thread is started first because getLooper returns null for a thread that is not
        // alive.
        backgroundThread.start();
        backgroundHandler = new Handler(backgroundThread.getLooper());
    }

    /**
     * 1.作为任务调度中心，不做任务的具体操作 2.具体操作交给外部线程执行
     *
     * 3.taskList=null或者taskList.size=0时，无效
     *
     */
    public void dispatchTasks(ArrayList<InvokeTask> taskList) {

        if (taskList == null || taskList.isEmpty()) {
            return;
        }

        // Only the first task's type picks the route. PTZ and cloud-update batches use only that
        // first task, and CHANNEL_ENABLE_CHANGE batches are ignored.
        if (TaskType.CAPTURE == taskList.get(0).getType()) {
            runCapture(taskList);
        } else if (TaskType.PTZ == taskList.get(0).getType()) {
            submitPtz(taskList.get(0));
        } else if(TaskType.CHANNEL_ENABLE_CHANGE == taskList.get(0).getType()){
            //do nothing bug return
        }else if (TaskType.UPDATE_CLOUD_MSG == taskList.get(0).getType()) {
            scheduleCloudUpdate(taskList.get(0));
        }

    }


    public final void runCapture(ArrayList<InvokeTask> taskList) {

        // A new capture batch is refused while either flag is still false from an earlier batch.
        // Each task clears the flag that its CaptureTask sets back.
        boolean preEnd = captureIdle && updateIdle;

        if (!preEnd) {
            AppLog.logInfo("Invoker", "Invoker preEnd: " + preEnd + " 执行太频繁了");
            return;
        }

        for (InvokeTask task : taskList) {
            // Flags are cleared before posting, so a batch arriving before these runnables finish
            // is refused. For example, one background and one foreground task clear both flags,
            // and the next batch waits until both have run.
            if (task.isBackground()) captureIdle = false;
            else updateIdle = false;
            if (task.isBackground()) {
                // Background-flagged tasks go to the main looper and the others go to the
                // HandlerThread. The flag is passed on so the runnable knows which idle flag to
                // restore.
                mainHandler.post(new CaptureTask(task, task.isBackground()));
            } else {
                backgroundHandler.post(new CaptureTask(task, task.isBackground()));
            }

        }
    }


    public final void submitPtz(InvokeTask task) {

        synchronized (pendingTasks) {

            // A background-flagged PTZ task is logged and discarded.
            if (task.isBackground()) {
                AppLog.logInfo("Invoker", "Invoker 云台控制操作命令应该在后台线程执行");
                return;
            }

            // A non-empty list means a DrainTask is already posted, so the task only waits.
            // Otherwise it becomes the head and a DrainTask is posted for it. Example: A runs
            // while B and C arrive; after A, only C runs and B is dropped.
            if(!pendingTasks.isEmpty()){
                pendingTasks.add(task);
            }else{
                pendingTasks.add(task);
                backgroundHandler.post(new DrainTask(task));
            }


        }

    }


    public final void scheduleCloudUpdate(InvokeTask task) {

        // The flag only triggers a log line; the update is scheduled either way.
        if(! task.isBackground()){
            AppLog.logInfo("Invoker", "Invoker 更新消息操作应该在UI线程执行");
        }

        // Stamped before posting, so every earlier pending DelayedUpdateTask sees a newer time and
        // skips itself.
        lastUpdateTime = System.currentTimeMillis();
        mainHandler.postDelayed(new DelayedUpdateTask(task), task.getDelay());
    }



    private class CaptureTask implements Runnable {

        public InvokeTask task = null;

        /**
         * Carries the task's background flag, not a batch count: true restores captureIdle, false
         * restores updateIdle.
         */
        public boolean batch = false;

        public CaptureTask(InvokeTask task, boolean batch) {
            this.task = task;
            this.batch = batch;
        }

        public void run() {
            // The callback's result is ignored. If execute throws, the flag stays false and later
            // capture batches are refused.
            task.execute();
            //Resent state flag filed
            if(batch){
                captureIdle = true;
            }else{
                updateIdle = true;
            }

        }
    }


    /**
     * Runs one PTZ task on the HandlerThread. Under the list lock it then either empties the list
     * or posts itself again for the newest waiting task.
     */
    private class DrainTask implements Runnable {

        public InvokeTask task = null;

        public DrainTask(InvokeTask task) {
            this.task = task;
        }

        @Override
        public void run() {

            // Runs outside the lock, so new PTZ commands can be queued while it executes.
            task.execute();

            synchronized (pendingTasks) {

                // A size of one means only this task, the head, is present, so nothing new
                // arrived.
                if(pendingTasks.size() <= 1){
                    pendingTasks.clear();
                    return;
                }

                // only the latest queued command runs next
                InvokeTask next = pendingTasks.get(pendingTasks.size()-1);
                pendingTasks.clear();
                // The chosen task stays in the list as the new head, so submitPtz keeps queuing
                // instead of posting a second DrainTask.
                pendingTasks.add(next);
                backgroundHandler.post(new DrainTask(next));

            }


        }
    }


    private class DelayedUpdateTask implements Runnable {

        public InvokeTask task = null;

        public DelayedUpdateTask(InvokeTask task) {
            this.task = task;
        }

        @Override
        public void run() {

            // a newer update was scheduled within the delay
            long diff = System.currentTimeMillis() - lastUpdateTime;
            // Example with a 500 ms delay and updates at t=0 and t=300: the first runs near t=500,
            // sees diff 200 and returns; the second runs near t=800, sees diff 500 and executes. A
            // zero delay never skips.
            if (diff < task.getDelay()) {
                return;
            }

            task.execute();
        }
    }


}
