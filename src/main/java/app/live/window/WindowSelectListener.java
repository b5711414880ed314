/*
 * Reacts when the window group moves to another screen. It first marks the new screen in the page
 * indicators, then asks the LiveViewController to switch to that page and stores the returned
 * value as the current index. Finally it asks the view to refresh the player.
 */
package app.live.window;

import com.lorbeZo.iVMS.ui.component.WindowGroup;

/**
 *Grid page change listener.
 */
@SuppressWarnings({"PMD.AccessorMethodGeneration", "PMD.OnlyOneConstructorShouldDoInitialization"})
public class WindowSelectListener implements WindowGroup.WindowChangeListener {
    
    public final LiveViewController controller;
    
    /**
     * @param mcontroller live view controller.
     */
    public WindowSelectListener(LiveViewController mcontroller) {
        controller  = mcontroller;
    }
    
    @Override
    public void onWindowChanged(int current, int previous) {
        LiveViewController.getView(controller).updatePageSelection(current);
        int pageNo = controller.switchPage(current);
        controller.setCurrentIndex(pageNo);
        LiveViewController.getView(controller).refreshPlayer();
        
    }

}
