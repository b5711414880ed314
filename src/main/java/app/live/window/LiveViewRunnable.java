/*
 * When run, re-lays out the fragment's play windows inside their window group by calling
 * arrangeWindows on the player controller.
 */
package app.live.window;

public class LiveViewRunnable implements Runnable {
    private final LiveViewLayoutListener holder;

    public LiveViewRunnable(LiveViewLayoutListener listener) {
        holder = listener;
    }

    @Override
    public void run() {
        holder.fragment.playerController.arrangeWindows(
                holder.fragment.playerController.getWindowGroup(),
                holder.fragment.playerController.getPlayItems());
    }
}
