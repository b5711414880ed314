/*
 * Drives the live view's grid of play windows from the stored memory channels, each of which names
 * a window index. Every child container of the view's window group is wrapped in a PlayWindow.
 * Page counts and window serials come from the highest stored index. A page switch starts the
 * channels whose index falls inside the page and stops the rest. Start and stop go through the
 * session manager, keyed by each window's surface view, and both first set the window's play state
 * so later passes skip windows that are already changing.
 */
package app.live.window;

import android.graphics.PixelFormat;
import android.view.View;
import android.widget.ImageView;

import app.device.cloud.OblatixAccountManager;
import app.api.OblatixAccountManager.OblatixLoginState;
import app.api.PreviewControl.PreviewListener;
import app.device.BaseRecord;
import app.device.ProfileInfo;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.window.control.WindowGroupControl;
import app.playback.memory.MemoryChannelManager;
import app.push.channel.ChannelRegistry;
import app.settings.SystemConfig;
import app.ui.util.AppUtils;
import app.util.AppLog;
import app.playback.PlayerBase.ErrorListener;
import app.video.session.SessionManager;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.entity.MemoryChannel;
import com.lorbeZo.iVMS.ui.component.PlayItemContainer;
import com.lorbeZo.iVMS.ui.component.WindowGroup;

import java.util.ArrayList;

/**
 * Maps stored memory channels onto play windows by window index and pages through them in grids
 * of windowMode × windowMode.
 */
public class LiveViewController extends WindowGroupControl {

   
    /**
     * Supplies the window group and portrait delete button read by initWindows, and receives page
     * text and player refreshes.
     */
    public LiveViewControls view;

    public PreviewListener windowEventListener;
    public ErrorListener errorListener;

    /**
     * Cleared by updatePageState only when the stored page count equals the window group's screen
     * count.
     */
    public boolean hasMorePages = true;
    /**
     * Set when a drag starts on a window holding a stored channel and cleared by applyFlag.
     */
    public boolean deleteArmed;

    /**
     * constructor
     */
    public LiveViewController(final LiveViewControls view) {
        super(true);
        this.view = view;
        view.getHandler();
        // initWindows must run before anything touches playWindows or windowGroup, and
        // setupListeners comes last because it hands each created window its channel pick
        // listener.
        initWindows();
        // The configured window mode is applied to the group as both the current and the last
        // mode, and to the view, before pages are computed from it.
        windowGroup.setWindowMode(SystemConfig.getInstance().getWindowMode());
        windowGroup.setLastWindowMode(SystemConfig.getInstance().getWindowMode());
        view.setWindowMode(SystemConfig.getInstance().getWindowMode());
        view.updatePageText(this.refreshPages(view.isAllStopped()));
        
        setupListeners();
    }

    /**
     * The first element seeds the maximum, so the list must not be empty; updatePageState only
     * calls this once it has entries.
     */
    public final int findMax(final ArrayList<Integer> list) {
        int max = list.get(0);
        for (final int i : list) {
            if (max < i) {
                max = i;
            }
        }
        return max;
    }

    public void setListener(PlayWindow.WindowStateListener listener){
        // A null listener leaves each window's existing state listener unchanged.
        if(listener != null){
            for(PlayWindow window : playWindows){
                window.setStateListener(listener);
            }
        }
    }

    /**
     * The window is marked REQUEST_PLAYING and shows progress before the session is asked to
     * start. A VpnProfile must come with a LocalChannel and a ProfileInfo with an OblatixChannel, or
     * the casts throw. Any other record type gets the loading overlay, but no preview starts.
     */
    public final void startPlayback( PlayWindow window ,
                                BaseRecord record,
                                BaseChannel channel,
                                boolean isChangeQuality) {
        window.setPlayState(PlayWindow.PlayState.REQUEST_PLAYING);
        PlayItemContainer container = window.getContainer();
        container.getProgressBar().setVisibility(View.VISIBLE);
        container.getAddChannelImageView().setVisibility(View.GONE);
        container.getRefreshImageView().setVisibility(View.GONE);
        container.getSurfaceView().setVisibility(View.VISIBLE);
        // The surface is made visible with a transparent format before the session is handed it.
        container.getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
        // A quality change shows its own overlay and leaves the channel's sound-on flag as it was.
        if(isChangeQuality) {
            AppUtils.showModifyingQuality(window);
        } else {
            channel.setSoundOn(false);
            AppUtils.showPlainInfo(window, record.getDeviceName(), channel.getChannelName(), R.string.kStartingLiveView, false);
        }
        if(record instanceof VpnProfile){
            SessionManager.getInstance().startDevicePreview(window.getContainer().getSurfaceView(), (VpnProfile)record, (LocalChannel)channel);
        } else if(record instanceof ProfileInfo){
            SessionManager.getInstance().startChannelPreview(window.getContainer().getSurfaceView(), (ProfileInfo)record, (ChannelParams)channel);
        }
    }
    /**
     * Start play a channel
     */
    public void playChannel(PlayWindow window, MemoryChannel channel,boolean isChangeSoundPlayer){
        // Kind 0 means a local device whose id is held in deviceId, with channelType and channelNo
        // picking the channel. Kind 1 means an Oblatix group found by name, only while logged in. In
        // any other case null is stored on the window and nothing starts.
        BaseRecord record = null;
        BaseChannel channel2 = null;
        if(null != channel) {
            if(0 == channel.getKind()){
                VpnProfile device = DeviceManagerImpl.getInstance().getDeviceById(channel.getDeviceId());
                record = device;
                if (null != device)
                    channel2 = device.findRoute(channel.getChannelType(), channel.getChannelNo());
                
            } else if(OblatixLoginState.OBLATIX_LOGIN == OblatixAccountManager.getInstance().getLoginState()
                      && channel.getKind() == 1) {
                ProfileInfo group = ChannelRegistry.getInstance().getGroupByName(channel.getName());
                record = group;
                if (null != group)
                    channel2 = group.findEntryByKey(channel.getChannelNo());
                
            }
            
            
            // The resolved pair is stored even when a lookup failed, and a later replay with a
            // null channel reuses whatever was stored.
            window.setPlayer(record);
            window.setAudioPlayer(channel2);
        } else {    //重新播放窗口原本的逻辑
            record = window.getPlayer();
            channel2 = window.getAudioPlayer();
        }
        // A start happens only when both halves resolved; otherwise the window keeps its state and
        // only the player view is refreshed.
        if(null != record && null != channel2){
            startPlayback(window, record, channel2, isChangeSoundPlayer);
        }

        
        view.refreshPlayer();
    }

    public void setWindowUpdateListener(WindowUpdateListener listener){
        // Must be set before stopPlayback or pauseAll run, since both call it without a null
        // check.
        playListener = listener;
    }

    /**
     * Stop the window that plays the given channel
     */
    public void stopChannel(MemoryChannel channel){
        BaseRecord record = null;
        BaseChannel channel2 = null;
        for(int i = 0; i < playWindows.size(); i++){
            PlayWindow window = playWindows.get(i);
            // Unlike playChannel, kind 1 is resolved here without checking the Oblatix login
            // state.
            if(channel.getKind() == 0){
                VpnProfile device = DeviceManagerImpl.getInstance().getDeviceById(channel.getDeviceId());
                record = device;
                if (null != device)
                    channel2 = device.findRoute(channel.getChannelType(), channel.getChannelNo());
            } else if(channel.getKind() == 1){
                ProfileInfo group = ChannelRegistry.getInstance().getGroupByName(channel.getName());
                record = group;
                if (null != group)
                    channel2 = group.findEntryByKey(channel.getChannelNo());
            }
            // The lookup does not depend on the window, so each pass resolves the same pair; the
            // first non-idle window holding exactly those instances, compared by reference, is
            // stopped and the loop ends.
            if(record != null && channel2 != null && window.getPlayState() != PlayWindow.PlayState.IDLE
                    && window.getPlayer() == record && window.getAudioPlayer() == channel2){
                stopPlayback(window);
                break;
            }
        }
    }

    public void setSelectionListener(WindowGroup.OnCurrentSelectedWindowListener listener){
        if(null != listener){
            view.getWindowGroup().setOnCurrentSelectedWindowListener(listener);
        }
    }
    /**
     * Switch off the sound of a playing window
     */
    public boolean stopSound(PlayWindow window){
       // Only a PLAYING window whose channel type isn't 3 is tried. The sound-on flag changes only
       // when the session reports success, so a false return leaves it unchanged.
       if(window.getPlayState() == PlayWindow.PlayState.PLAYING
                && 3 != window.getAudioPlayer().getType()){
            if(SessionManager.getInstance().stopSound(window.getContainer().getSurfaceView())) {
                window.getAudioPlayer().setSoundOn(false);
                return true;
            }
        }
        return false;
    }

    /**
     * Matches the stored window index. Returns the first match, or null if no stored channel uses that
     * index.
     */
    public MemoryChannel findChannelByWindow(int index){
        for(MemoryChannel channel : MemoryChannelManager.getInstance().getMemoryChannels()){
            if(channel.getWindowIndex() == index){
                return channel;
            }
        }
        return null;
    }

    /**
     * Switch on the sound of a playing window
     */
    public boolean startSound(PlayWindow window){
        // Same rule as stopSound: PLAYING, type not 3, and the flag is set to true only on session
        // success.
        if(window.getPlayState() == PlayWindow.PlayState.PLAYING
             && 3 != window.getAudioPlayer().getType()){
            if(SessionManager.getInstance().startSound(window.getContainer().getSurfaceView())) {
                window.getAudioPlayer().setSoundOn(true);
                return true;
            }
        }
        return false;
    }

    /**
     * Swipe to a page
     */
    public int switchPage(int page){
        // In the stop-all state nothing is started or stopped and 0 is returned.
        if(view.isAllStopped()){
            return 0;
        }
    	// First pass over busy windows: a window whose stored channel resolves to a different
    	// record or channel than it holds (for example after two windows swapped indexes) stops
    	// recording if open and plays the stored channel; a busy window with no stored channel is
    	// stopped.
    	for(int i=0;i<playWindows.size();i++){
            if(playWindows.get(i).getPlayState() != PlayWindow.PlayState.IDLE){
                MemoryChannel channel = findChannelByWindow(i);
                if(channel != null){
                    BaseRecord record = null;
                    BaseChannel temp = null;

                    if(0 == channel.getKind()){
                    	VpnProfile device = DeviceManagerImpl.getInstance().getDeviceById(channel.getDeviceId());
                    	record = device;
                    	if (null != device)
                    		temp = device.findRoute(channel.getChannelType(), channel.getChannelNo());
                    } else if(OblatixLoginState.OBLATIX_LOGIN == OblatixAccountManager.getInstance().getLoginState()
                      && channel.getKind() == 1) {
                        ProfileInfo group = ChannelRegistry.getInstance().getGroupByName(channel.getName());
                        record = group;
                        if (null != group)
                            temp = group.findEntryByKey(channel.getChannelNo());

                    }
                    BaseRecord mPlayer = playWindows.get(i).getPlayer();
                    BaseChannel mAudioPlayer = playWindows.get(i).getAudioPlayer();
                    // Nothing changes when the stored channel can't be resolved or the window
                    // holds no channel.
                    if (temp != null && record != null && mAudioPlayer != null) {
                        if (temp != mAudioPlayer || record != mPlayer) {
                            AppLog.logInfo("LiveViewControl", "LiveViewControl stopLivePlay end");
                            if(mAudioPlayer.isOpen()){
                                view.stopRecording(playWindows.get(i));
                               
                            }
                            playChannel(playWindows.get(i), channel, false);
                            AppLog.logInfo("LiveViewControl", "LiveViewControl startUnitLive end");
                        }
                    }
                }else{
                	stopPlayback(playWindows.get(i));
                }
            }
        }

        // A page covers mode² consecutive indexes: with mode 3 and page 1, start is 3*1*3 = 9 and
        // end is 2*9-1 = 17.
        int startIdx = windowGroup.getWindowMode() * page * windowGroup.getWindowMode() ;
        int endIdx =  (page+1) * (windowGroup.getWindowMode() * windowGroup.getWindowMode()) -1;
        AppLog.logInfo("LiveViewControl", " page:" + page + ",startIndex:" + startIdx + ",endIndex:" + endIdx );
        for(int i = 0 ; i < MemoryChannelManager.getInstance().getChannelCount(); i++){
            MemoryChannel channel = MemoryChannelManager.getInstance().getMemoryChannels().get(i);
            // Every stored window index must be below playWindows.size(), or get() throws.
            PlayWindow window = playWindows.get(channel.getWindowIndex());
            if(startIdx <= channel.getWindowIndex() && channel.getWindowIndex() <= endIdx){
                //判断当前是否播放
                if(window.getPlayState() == PlayWindow.PlayState.PLAYING || window.getPlayState() == PlayWindow.PlayState.REQUEST_PLAYING){
                    continue;
                }
                AppLog.logInfo("LiveViewControl", "LiveViewControl start windowIndex:" + channel.getWindowIndex());
                playChannel(window, channel, false);
            }else{
                // Windows already idle or stopping aren't stopped again; windows with no stored
                // channel are not visited by this loop.
                if(window.getPlayState() == PlayWindow.PlayState.IDLE || window.getPlayState() == PlayWindow.PlayState.REQUEST_STOPING){
                    continue;
                }
                AppLog.logInfo("LiveViewControl", "LiveViewControl stop windowIndex:" + channel.getWindowIndex());
                stopPlayback(window);
            }
        }
       
       
        view.refreshPlayer();
        // Returns the first window index of the page, not the page number.
        return startIdx;
    }

    /**
     * Find the memory channel that plays in a window
     */
    public MemoryChannel findChannelForWindow(PlayWindow window){
        // The session must have play info for this surface, since its fields are read for every
        // kind 0 or kind 1 channel.
        BaseChannel audioChannel =SessionManager.getInstance().getPlayInfo(
                window.getContainer().getSurfaceView());
        MemoryChannel res = null;
        for(MemoryChannel memoryChannel : MemoryChannelManager.getInstance().getMemoryChannels()){
            if(memoryChannel.getKind() == 0){
                // Kind 0 matches device id, channel number and type; kind 1 matches group name and
                // channel number. The first match wins, and null is returned when none matches.
                if(memoryChannel.getDeviceId() == audioChannel.getId() 
                        && memoryChannel.getChannelNo() == audioChannel.getIndex()
                        && memoryChannel.getChannelType() == audioChannel.getType()){
                    res = memoryChannel;
                    break;
                }
            }else if(memoryChannel.getKind() == 1){
                if(memoryChannel.getName().equals(audioChannel.getGroupName()) 
                        && memoryChannel.getChannelNo() == audioChannel.getIndex()){
                    res = memoryChannel;
                    break;
                }
            }
        }
        return res;
    }

    public final void updatePageState(boolean needClear){
        // The screen count is compared with the page count below to decide hasMorePages.
        int windowCount = windowGroup.getScreenCount();
        ArrayList<MemoryChannel> channels =  MemoryChannelManager.getInstance().getMemoryChannels();
        // With needClear the channel list is emptied before counting, which leaves maxIdx at -1
        // and one page.
        if(needClear){
            channels.clear();
        }
        int maxPage = 1;
        // -1 when no channel is stored
        int maxIdx = -1;
        ArrayList<Integer> tempList = new ArrayList<Integer>();
        for(MemoryChannel channel : channels){
            tempList.add(channel.getWindowIndex());
        }
        if(tempList.size()>0){
            maxIdx = findMax(tempList);
           
            // Pages are (maxIdx+1)/cells rounded up, where cells is gridSize². With gridSize 2,
            // maxIdx 5 gives 6/4 rounded up = 2 and maxIdx 7 gives exactly 8/4 = 2. gridSize must
            // be set first, which refreshPages does.
            maxPage = ((maxIdx+1) % (gridSize * gridSize)) == 0 ?
                    (maxIdx+1) / (gridSize * gridSize) :
                        ((maxIdx+1) / (gridSize * gridSize)) + 1;
        }
        if(maxPage == windowCount){
            hasMorePages = false;
        } else {
            hasMorePages = true;
        }
       
        // When the current index lies past the last stored channel, the page resets to 0, and the
        // index too if it is outside the first page, unless the stored pages fill every screen.
        // Otherwise the page is index / cells; index 6 with 4 cells gives page 1.
        if (getCurrentIndex() >= (maxIdx+1) ) {
            if(maxPage == 1 || maxPage != windowCount){
            	
                windowGroup.setCurrentPage(0);
                if(getCurrentIndex() >= (gridSize * gridSize)){
                    setCurrentIndex(0);
                }
            } else {
            	windowGroup.setCurrentPage(getCurrentIndex() / (gridSize * gridSize));
            }
        } else {
        	windowGroup.setCurrentPage(getCurrentIndex() / (gridSize * gridSize));
        }
        
        // Windows inside the stored pages get their own index as serial and are flagged when a
        // stored channel names them; windows past the last page get serial -1 and no flag.
        for(int i =0;i<playWindows.size();i++){
            PlayWindow window = playWindows.get(i);
            if(i<maxPage * (gridSize * gridSize)){
                if(tempList.contains(i)){
                   window.getContainer().setHavePlayingChannel(true);
                }else{
                   window.getContainer().setHavePlayingChannel(false);
                }
                window.getContainer().setWindowSerial(i);
            }else{
            	  window.getContainer().setHavePlayingChannel(false);
            	  window.getContainer().setWindowSerial(-1);
            	  
            }
        }
        
    }
    
    /**
     * True clears all stored memory channels, as callers passing isAllStopped get in stop-all.
     * Returns arrangeWindows' result, which callers show as page text.
     */
    public int refreshPages(boolean needClear){
        // gridSize is refreshed from the current window mode first because updatePageState reads
        // it.
        gridSize = windowGroup.getWindowMode();
        updatePageState(needClear);
        return arrangeWindows(windowGroup, playWindows);
    }

    @Override
    public ArrayList<PlayWindow> getPlayItems(){
        return playWindows;
    }

    /**
     * Display a channel's recording state
     */
    public void updateRecordState(PlayWindow window){
        // The window must hold a channel; the record frame follows that channel's open flag.
        window.getContainer().setRecordFrameVisible(window.getAudioPlayer().isOpen());
    }

    /**
     * Stop a live window playback
     */
    public void stopPlayback(PlayWindow window){
        // The window must hold a player and a channel, because their names fill the stopping
        // overlay; playListener is told before the session is asked to stop.
        window.setPlayState(PlayWindow.PlayState.REQUEST_STOPING);
        playListener.onWindowUpdate(window);
        window.getContainer().getAddChannelImageView().setVisibility(View.GONE);
        window.getContainer().getRefreshImageView().setVisibility(View.GONE);
        window.getContainer().getProgressBar().setVisibility(View.VISIBLE);
        window.getContainer().getSurfaceView().setVisibility(View.VISIBLE);
        window.getContainer().getSurfaceView().getHolder().setFormat(PixelFormat.TRANSPARENT);
        SessionManager.getInstance().stopPreview(window.getContainer().getSurfaceView(), true);
        AppUtils.showPlainInfo(window, window.getPlayer().getDeviceName(), window.getAudioPlayer().getChannelName(), R.string.kStopping, false);
    }

    /**
     * Unlike stopSound, this skips status-3 channels, ignores the session result and leaves
     * each sound-on flag unchanged.
     */
    public void stopSoundOnAll(){
        for(PlayWindow window : playWindows){
            if(window.getPlayState() == PlayWindow.PlayState.PLAYING){
                if(3 == window.getAudioPlayer().getType()){
                    continue;
                }
                SessionManager.getInstance().stopSound(window.getContainer().getSurfaceView());
            }
        }
    }
    /**
     * 停止当前窗口播放
     */
    public final void removeCurrentChannel(){
        // The stored channel is looked up by index before stopping. stopPlayback reads the current
        // window's player and channel, so that window must hold both.
        PlayWindow window = getCurrentWindow();
        MemoryChannel memoryChannel = findChannelByWindow(getCurrentIndex());
        stopPlayback(window);
        MemoryChannelManager.getInstance().removeChannel(memoryChannel);
    }

    public final void initWindows(){
        // Each child of the window group must be a PlayItemContainer. The list is rebuilt in child
        // order, so a window's list index is the window index that memory channels store.
        windowGroup = view.getWindowGroup();
        imageView = view.getPortraitDeleteButton();
        playWindows.clear();
        for(int i = 0; i < windowGroup.getChildCount(); i++){
            PlayItemContainer container = (PlayItemContainer)windowGroup.getChildAt(i);
            container.findViews();
            PlayWindow window = new PlayWindow(container);
            window.getContainer().setVisibility(View.VISIBLE);
            playWindows.add(window);
            
            // Only the first window starts selected with serial 0; the others get -1 until
            // updatePageState assigns serials.
            if(i == 0){
                container.getWindowLayout().setViewSelected(true);
                container.setWindowSerial(0);
            }else{
             
                container.setWindowSerial(-1);
            }
            
            container.setHavePlayingChannel(false);
        }
    }

    /**
     * Set up the page, window and player listeners
     */
    public final void setupListeners(){
        windowGroup.setOnPageChangeListener(new WindowSelectListener(this));
        windowGroup.setOnWindowLongClickListener(new WindowGroupListener(this));
        windowEventListener = new LiveViewCallback(this);
        unregisterWindowListener();
        for(PlayWindow window : playWindows){
            // Each window gets its own ChannelPickListener instance, so this must follow
            // initWindows.
            window.setChannelActions(new ChannelPickListener(this));
        }
        errorListener = new RecordStateListener(this);
        SessionManager.getInstance().setErrorListener(errorListener);
    }

    /**
     * True only when every window is IDLE, and also when there are no windows.
     */
    public boolean isAllIdle(){
        for(PlayWindow window : playWindows){
            if(window.getPlayState() != PlayWindow.PlayState.IDLE){
                return false;
            }
        }
        return true;
    }

    /**
     * Same result as isAllIdle.
     */
    public boolean isIdle(){
        boolean idle = true;
        for(PlayWindow window : playWindows){
            if(window.getPlayState() != PlayWindow.PlayState.IDLE){
                return false;
            }
        }
        return idle;
    }

    public void unregisterWindowListener(){
        if(windowEventListener != null){
            SessionManager.getInstance().addPreviewListener(windowEventListener);
        }
    }

    /**
     * Stops every busy window, recomputes pages (clearing stored channels in stop-all), then
     * returns to index 0 and page 0.
     */
    public void stopAll(){
        for(PlayWindow window : playWindows){
            if(window.getPlayState() != PlayWindow.PlayState.IDLE){
                stopPlayback(window);
            }
        }
        
        
        view.updatePageText(this.refreshPages(view.isAllStopped()));
        setCurrentIndex(0);
        windowGroup.setCurrentPage(0);
        
    }

    /**
     * Unlike stopPlayback, the play state and the held player and channel are kept and no overlay
     * is shown, so resumeAll can replay each non-idle window from what it still holds.
     */
    public void pauseAll(){
        for(PlayWindow window : playWindows){
            if(window.getPlayState() != PlayWindow.PlayState.IDLE){
                playListener.onWindowUpdate(window);
                SessionManager.getInstance().stopPreview(window.getContainer().getSurfaceView(), true);
            }
        }
    }

    /**
     * Notified by stopPlayback and pauseAll before the session stops a window's preview.
     */
    public interface WindowUpdateListener{
        void onWindowUpdate(PlayWindow window);
    }

    public WindowUpdateListener playListener;

    /**
     * Static accessors expose fields and members to code that holds a controller; each numbered
     * variant returns the same field as the unnumbered one.
     */
    public static LiveViewControls getView(LiveViewController c) { return c.view; }
    public static ArrayList<PlayWindow> getPlayers(LiveViewController c) { return c.playWindows; }
    public static ArrayList<PlayWindow> getPlayers2(LiveViewController c) { return c.playWindows; }
    public static ArrayList<PlayWindow> getPlayers3(LiveViewController c) { return c.playWindows; }
    public static WindowGroup getWindowGroup(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup2(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup3(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup4(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup5(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup6(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup7(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup8(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup9(LiveViewController c) { return c.windowGroup; }
    public static WindowGroup getWindowGroup10(LiveViewController c) { return c.windowGroup; }
    public static ImageView getImageView(LiveViewController c) { return c.imageView; }
    public static boolean getHasMorePages(LiveViewController c) { return c.hasMorePages; }
    public static void invokeRemoveCurrentChannel(LiveViewController c) { c.removeCurrentChannel(); }
    /** True when a window with a channel was dragged and released over the delete icon. */
    public static boolean isFlagSet(LiveViewController c) { return c.deleteArmed && c.isDroppedOnDelete(); }
    /** The drag ended away from the delete icon. */
    public static void applyFlag(LiveViewController c, boolean allStopped) { c.deleteArmed = false; }

    /** A drag started on this container: it becomes the current window, the one a drop on delete removes. */
    public static void refreshWindows(LiveViewController c, PlayItemContainer container) {
        for (int i = 0; i < c.playWindows.size(); i++) {
            if (c.playWindows.get(i).getContainer() == container) {
                c.setCurrentIndex(i);
            }
        }
        // deleteArmed copies the container's flag, which updatePageState sets only for windows
        // named by a stored channel.
        c.deleteArmed = container.isHavePlayingChannel();
    }

    /**
     * Two windows were swapped by dragging: their stored channels trade window indexes (saved to the
     * database) and the page replays, so each window now plays the other's channel.
     */
    public static void updatePlayItems(LiveViewController c, PlayItemContainer source, PlayItemContainer target) {
        // from and to stay -1 when a container isn't found. A missing channel on one side just
        // moves the other: a channel at window 1 dragged onto empty window 3 gets index 3.
        int from = -1;
        int to = -1;
        for (int i = 0; i < c.playWindows.size(); i++) {
            if (c.playWindows.get(i).getContainer() == source) {
                from = i;
            } else if (c.playWindows.get(i).getContainer() == target) {
                to = i;
            }
        }
        MemoryChannel first = c.findChannelByWindow(from);
        MemoryChannel second = c.findChannelByWindow(to);
        if (first != null) {
            first.setWindowIndex(to);
            MemoryChannelManager.getInstance().updateMemoryChannel(first);
        }
        if (second != null) {
            second.setWindowIndex(from);
            MemoryChannelManager.getInstance().updateMemoryChannel(second);
        }
        // Pages are recomputed before switchPage. Its first pass then sees each busy window's held
        // channel differ from the newly stored one and replays it.
        c.view.updatePageText(c.refreshPages(c.view.isAllStopped()));
        c.switchPage(c.windowGroup.getCurrentPage());
    }

    public PlayWindow getSelectedSession() {
        return getCurrentWindow();
    }

    /** Replays every window that is not idle, the counterpart of pauseAll. */
    public void resumeAll() {
        for (PlayWindow window : playWindows) {
            if (window.getPlayState() != PlayWindow.PlayState.IDLE) {
                // Passing null makes playChannel reuse the record and channel already held by the
                // window.
                playChannel(window, null, false);
            }
        }
    }
}
