package app.window.control;

import android.widget.ImageView;

import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.WindowGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the controllers that run a WindowGroup of PlayWindows: the window list, the selected
 * window and the page layout of the grid. Live view passes true, playback false.
 */
public abstract class WindowGroupControl {

    public WindowGroup windowGroup;
    public ArrayList<PlayWindow> playWindows = new ArrayList<PlayWindow>();
    // playback's name for the same list
    public ArrayList<PlayWindow> windows = playWindows;
    // grid side (1..4) as last read from the group; live and playback keep their own copy
    public int gridSize;
    public int windowMode;
    // the delete icon shown while a window is dragged (live and playback names)
    public ImageView imageView;
    public ImageView loadingImage;
    public int currentIndex;

    public WindowGroupControl(boolean liveView) {
    }

    public int getCurrentIndex() {
        return currentIndex;
    }

    /**
     * Makes the window at index the selected one: the old window's frame is deselected and the new
     * one selected, which tells the windows' state listeners. Indexes outside the list are ignored.
     */
    public void setCurrentIndex(int index) {
        if (index < 0 || index >= playWindows.size() || index == currentIndex) {
            return;
        }
        PlayWindow old = getCurrentWindow();
        currentIndex = index;
        old.getContainer().getWindowLayout().setViewSelected(false);
        playWindows.get(index).getContainer().getWindowLayout().setViewSelected(true);
    }

    public PlayWindow getCurrentWindow() {
        return playWindows.get(currentIndex);
    }

    public ArrayList<PlayWindow> getPlayItems() {
        return playWindows;
    }

    /**
     * Gives each window its page, row and column for the group's mode (window i sits on page
     * i / mode², row-major inside the page) and returns the number of pages.
     */
    public int arrangeWindows(WindowGroup group, List<PlayWindow> list) {
        int mode = group.getWindowMode();
        int perPage = mode * mode;
        for (int i = 0; i < list.size(); i++) {
            PlayItemContainer container = list.get(i).getContainer();
            container.setScreenIndex(i / perPage);
            container.setRowIndex(i % perPage / mode);
            container.setColumnIndex(i % mode);
        }
        group.requestLayout();
        return (list.size() + perPage - 1) / perPage;
    }

    /**
     * True when the last drag in the group was released over the delete icon.
     */
    public boolean isDroppedOnDelete() {
        ImageView icon = null != imageView ? imageView : loadingImage;
        return null != icon && icon.isShown() && windowGroup.isDroppedOn(icon);
    }

    public boolean isAnyWindowPlaying() {
        for (PlayWindow window : playWindows) {
            if (window.getPlayState() == PlayWindow.PlayState.PLAYING) {
                return true;
            }
        }
        return false;
    }

    // Playback's names for the members above.
    public PlayWindow getActiveWindow() {
        return getCurrentWindow();
    }

    public int getCurrentWindowIndex() {
        return getCurrentIndex();
    }

    public void setSelectedWindow(int index) {
        setCurrentIndex(index);
    }

    public void setupWindowGroup(WindowGroup group, List<PlayWindow> list) {
        arrangeWindows(group, list);
    }

    public void updateLayout(WindowGroup group, List<PlayWindow> list) {
        arrangeWindows(group, list);
    }

    public WindowGroup getWindowContainer() {
        return windowGroup;
    }

    public WindowGroup getWindowGroup() {
        return windowGroup;
    }

    public int getMode() {
        return windowGroup.getWindowMode();
    }

    public List<PlayWindow> getPlayWindows() {
        return playWindows;
    }

    public List<PlayWindow> getWindows() {
        return playWindows;
    }

    public List<PlayWindow> getLayoutType() {
        return playWindows;
    }

    public List<PlayWindow> getWindowMap() {
        return playWindows;
    }
}
