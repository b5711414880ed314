/*
 * Collects the live view screen's portrait and landscape widgets from the fragment's activity,
 * sizes the two toolbars, and shows one set or the other based on the stream manager's orientation
 * flag. The constructor runs initViews, which fills the toolbar item lists before the toolbars are
 * sized and binds the views before the split button for windowMode is highlighted. windowMode is 1
 * to 4, giving 1, 4, 9 or 16 windows per page, and it is kept in step with WindowGroup.
 * Split-button clicks in onClick change it, save it to SystemConfig and rebuild the pages through
 * the fragment. Many other methods only forward to the LiveViewFragment or return a bound view.
 */
package app.live.window;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;
import com.lorbeZo.iVMS.ui.component.AlwaysMarqueeTextView;
import com.lorbeZo.iVMS.ui.component.PageIndicatorsView;
import com.lorbeZo.iVMS.ui.component.Toolbar;
import com.lorbeZo.iVMS.ui.component.ToolbarContainer;
import com.lorbeZo.iVMS.ui.component.WindowGroup;
import com.lorbeZo.iVMS.ui.control.liveview.LiveViewFragment;

import app.settings.SystemConfig;

import java.util.ArrayList;

/**
 *LiveView Controls.
 */
@SuppressWarnings({ "PMD.TooManyFields", "PMD.TooManyMethods",
    "PMD.AccessorClassGeneration", "PMD.ExcessivePublicCount", "PMD.CyclomaticComplexity",
    "PMD.AccessorMethodGeneration", "PMD.OnlyOneConstructorShouldDoInitialization" })
public class LiveViewControls implements View.OnClickListener, View.OnTouchListener {
    
    // Provides the activity used for view lookups and as the context, and receives every play,
    // paging and stop-all request.
    public LiveViewFragment fragment;
    // Bound in initLiveViewControlBar; onClick compares its mode with windowMode and asks it for
    // the current page.
    public WindowGroup windowGroup;
    public FrameLayout controlBar;
    public ImageView onePageImage;
    public ImageView fourPageImage;
    public ImageView ninePageImage;
    public ImageView sixteenPageImage;
    public FrameLayout playContainer;
    
    public PageIndicatorsView pageIndicators;
    public LinearLayout splitPageFrame;
    
    public LinearLayout ptzFrame;
    public ImageView rightButton;
    public ImageView deleteButton;
    public AlwaysMarqueeTextView titleText;
    
    public FrameLayout titleFrame;
    public RelativeLayout titleLayout;
    
    public LinearLayout qualityFrame;
    
    public RelativeLayout ptzPopFrame;
    
    public LinearLayout fisheyeFrame;
    
    public FrameLayout landscapeTitleLayout;
    public TextView landscapeTitleText;
    public PageIndicatorsView landscapeIndicators;
    // Both containers are null until their init methods run; getPortraitToolbar and
    // getLandscapeToolbar dereference them.
    public ToolbarContainer portraitToolbarContainer = null;
    public ToolbarContainer landscapeToolbarContainer = null;
    public FrameLayout landscapeControlBar;
    public LinearLayout landscapePtzFrame;
    public LinearLayout landscapeQualityFrame;
    public LinearLayout landscapeFisheyeControlFrame;
    
    // Grid side length: 1, 2, 3 or 4 windows per side, so a page holds 1, 4, 9 or 16 windows. It
    // starts at 0, which no switch case matches.
    public int windowMode;
    public RelativeLayout landscapeIndicatorFrame;
    public TextView pageIndicatorNum;
    public LinearLayout landscapeSplitFrame;
    public LinearLayout landscapeOneFrame;
    public ImageView landscapeOneImage;
    public LinearLayout landscapeFourFrame;
    public ImageView landscapeFourImage;
    public LinearLayout landscapeNineFrame;
    public ImageView landscapeNineImage;
    public LinearLayout landscapeSixteenFrame;
    public ImageView landscapeSixteenImage;
    public ImageView landscapeDeleteButton;
    
    // Filled by initToolbarItems. The list sizes set the per-item widths of the two toolbars, so
    // the lists must be filled before either toolbar is built.
    public ArrayList<Toolbar.ToolbarItem> portraitItems = new ArrayList<Toolbar.ToolbarItem>();
    public ArrayList<Toolbar.ToolbarItem> landscapeItems = new ArrayList<Toolbar.ToolbarItem>();
    
    /**
     *Constructor.
     * @param fragment live view fragment.
     */
    public LiveViewControls(LiveViewFragment fragment) {
        // The fragment must be set before initViews, because every lookup goes through its
        // activity.
        this.fragment = fragment;
        initViews();
    }
    
    public final void initLandscapeControlBar() {
        landscapeControlBar = (FrameLayout)findViewById(R.id.landscape_control_bar);
        // The landscape split frames take the clicks, while their images carry the selected state.
        landscapeSplitFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_page_splite_frame);
        landscapeOneFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_page_one);
        landscapeOneImage = (ImageView)landscapeControlBar.findViewById(R.id.landscape_page_one_img);
        landscapeOneFrame.setOnClickListener(this);
        landscapeFourFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_page_four);
        landscapeFourImage = (ImageView)landscapeControlBar.findViewById(R.id.landscape_page_four_img);
        landscapeFourFrame.setOnClickListener(this);
        landscapeNineFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_page_nine);
        landscapeNineImage = (ImageView)landscapeControlBar.findViewById(R.id.landscape_page_nine_img);
        landscapeNineFrame.setOnClickListener(this);
        landscapeSixteenFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_page_sixteen);
        landscapeSixteenImage = (ImageView)landscapeControlBar.findViewById(R.id.landscape_page_sixteen_img);
        landscapeSixteenFrame.setOnClickListener(this);
        landscapePtzFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_ptz_control_frame);
        landscapeQualityFrame = (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_quality_control_frame);
        landscapeFisheyeControlFrame =
            (LinearLayout)landscapeControlBar.findViewById(R.id.landscape_fisheye_control_frame);
    }
    
    public final void initLandscapeTitleBar() {
        landscapeTitleLayout = (FrameLayout)findViewById(R.id.landscape_title_layout);
        landscapeDeleteButton = (ImageView)landscapeTitleLayout.findViewById(R.id.land_liveview_delete_imageview);
        landscapeIndicatorFrame = (RelativeLayout)landscapeTitleLayout.findViewById(R.id.landscape_pageindicator_frame);
        landscapeTitleText = (TextView)landscapeTitleLayout.findViewById(R.id.land_title_textview);
        landscapeIndicators =
            (PageIndicatorsView)landscapeTitleLayout.findViewById(R.id.landscape_liveview_pageindicator);
    }
    
    public final void initLandscapeToolbar() {
        landscapeToolbarContainer = (ToolbarContainer)findViewById(R.id.land_toolbar_container);
        Drawable bgDrawable = getContext().getResources().getDrawable(R.drawable.toolbar_landscape_bg);
        landscapeToolbarContainer.setBackgroundDrawable(bgDrawable);
        landscapeToolbarContainer.bindViews();
        
        // Uses widthPixels in landscape and heightPixels otherwise, which gives the screen's
        // landscape width in either orientation, as long as isLandscape agrees with the current
        // display metrics.
        int displayWidth = 0;
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if (isLandscape) {
            displayWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        } else {
            displayWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        }
        
        // Divides by the item count plus two, using integer division. With the eleven landscape
        // items and a 1920-pixel width, 1920 / 13 gives 147 pixels per item.
        int itemWidth = displayWidth / (landscapeItems.size() + 2);
        Toolbar toolbar = landscapeToolbarContainer.getToolbar();
        // The same list is passed for both item arguments.
        toolbar.setItems(landscapeItems, landscapeItems, itemWidth);
    }
    
    public final void initLiveViewControlBar() {
        playContainer =(FrameLayout)findViewById(R.id.liveview_play_container);
        // The window group sits inside the play container rather than the control bar.
        windowGroup = (WindowGroup)playContainer.findViewById(R.id.liveview_liveviewgroup);
        controlBar = (FrameLayout)findViewById(R.id.liveview_controlbar);
        pageIndicators = (PageIndicatorsView)controlBar.findViewById(R.id.liveview_pageindicator);
        // Numeric page text that replaces the dots in portrait when there are more than four
        // pages; see updatePageText.
        pageIndicatorNum = (TextView)controlBar.findViewById(R.id.liveview_pageindicator_num);
        onePageImage = (ImageView)controlBar.findViewById(R.id.liveview_page_one_img);
        onePageImage.setOnClickListener(this);
        fourPageImage = (ImageView)controlBar.findViewById(R.id.liveview_page_four_img);
        fourPageImage.setOnClickListener(this);
        ninePageImage = (ImageView)controlBar.findViewById(R.id.liveview_page_nine_img);
        ninePageImage.setOnClickListener(this);
        sixteenPageImage = (ImageView)controlBar.findViewById(R.id.liveview_page_sixteen_img);
        sixteenPageImage.setOnClickListener(this);
        splitPageFrame = (LinearLayout)controlBar.findViewById(R.id.liveview_splite_page_frame);
        ptzFrame = (LinearLayout)controlBar.findViewById(R.id.liveview_ptz_frame);
        // Unlike the other frames here, the PTZ pop frame is looked up in the play container.
        ptzPopFrame = (RelativeLayout)playContainer.findViewById(R.id.ptz_pop_frame);
        qualityFrame = (LinearLayout)controlBar.findViewById(R.id.liveview_quality_frame);
        fisheyeFrame = (LinearLayout)controlBar.findViewById(R.id.liveview_fisheye_frame);
    }
    
    public final void initPortraitToolbar() {
        portraitToolbarContainer = (ToolbarContainer)findViewById(R.id.toolbar_container);
        Drawable bgDrawable = getContext().getResources().getDrawable(R.drawable.toolbar_bg);
        portraitToolbarContainer.setBackgroundDrawable(bgDrawable);
        portraitToolbarContainer.bindViews();
        
        // Caps the count at Toolbar.maxItems, so at most that many items share the width; when
        // there are fewer items, all of them share it.
        int globalCount = portraitItems.size() <= Toolbar.maxItems ? portraitItems.size() : Toolbar.maxItems;
        
        // This is the reverse of the landscape choice: heightPixels in landscape and widthPixels
        // otherwise, which gives the portrait width.
        int displayWidth = 0;
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if(isLandscape) {
            displayWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().heightPixels;
        } else {
            displayWidth = CustomApplication.getInstance().getResources().getDisplayMetrics().widthPixels;
        }
        
        // Integer division. If globalCount were 6, a 1080-pixel width would give 180 pixels each.
        // A count of 0 would throw ArithmeticException, which is why initViews fills the item
        // lists first.
        int globalWidth = displayWidth / globalCount;
        Toolbar toolbar = portraitToolbarContainer.getToolbar();
        toolbar.setItems(portraitItems, portraitItems, globalWidth);
        
    }
    
    // The portrait title views are all looked up inside the title frame.
    public final void initTitleViews() {
        titleFrame = (FrameLayout)findViewById(R.id.liveview_title_framelayout);
        titleLayout = (RelativeLayout)titleFrame.findViewById(R.id.content_title_layout);
        titleText = (AlwaysMarqueeTextView)titleFrame.findViewById(R.id.content_title);
        rightButton = (ImageView)titleFrame.findViewById(R.id.content_right_button);
        deleteButton = (ImageView)titleFrame.findViewById(R.id.liveview_delete_imageview);
    }
    
    /**
     *Is all stopped.
     * @return stop-all is on.
     */
    public boolean isAllStopped() {
        // Stop-all state is the fragment's allStopped flag. setAllStopped writes that same flag.
        return fragment.isAllStopped();
    }
    
    /**
     *Reload fragment.
     */
    public void reloadFragment() {
        // Only forwards to the fragment's cycleControlMode; no views are rebuilt here.
        fragment.cycleControlMode();
    }
    
    // After each of the four landscape select methods, exactly one split image is selected and the
    // other three are cleared.
    public final void selectLandscapeFour() {
        landscapeFourImage.setSelected(true);
        landscapeOneImage.setSelected(false);
        landscapeNineImage.setSelected(false);
        landscapeSixteenImage.setSelected(false);
    }
    
    public final void selectLandscapeNine() {
        landscapeNineImage.setSelected(true);
        landscapeOneImage.setSelected(false);
        landscapeFourImage.setSelected(false);
        landscapeSixteenImage.setSelected(false);
    }
    
    public final void selectLandscapeOne() {
        landscapeOneImage.setSelected(true);
        landscapeFourImage.setSelected(false);
        landscapeNineImage.setSelected(false);
        landscapeSixteenImage.setSelected(false);
    }
    
    public final void selectLandscapeSixteen() {
        landscapeSixteenImage.setSelected(true);
        landscapeNineImage.setSelected(false);
        landscapeOneImage.setSelected(false);
        landscapeFourImage.setSelected(false);
    }
    
    // Both lists hold the same eleven actions in the same order and differ only in drawables.
    public final void initToolbarItems() {
        // portrait
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ENLARGE,
            R.drawable.liveview_enlarge_selector));
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.LIVE_TO_PLAYBACK,
            R.drawable.liveview_goto_playback_selector));
        
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.QUALITY,
            R.drawable.liveview_quality_selector));
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.CAPTURE_PIC,
            R.drawable.liveview_capturepic_selector));
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.RECORD,
            R.drawable.liveview_record_selector));
        
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PTZ,
            R.drawable.liveview_ptz_selector));
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.VOICE_TALK,
            R.drawable.liveview_voicetalk_selector));
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SOUND,
            R.drawable.liveview_sound_selector));
        
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.FISHEYE,
            R.drawable.liveview_fisheye_selector));
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ALARM,
            R.drawable.liveview_alarm_selector));
        // STOP_ALL is last in both lists. This order is the list order that is passed to setItems.
        portraitItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.STOP_ALL,
            R.drawable.liveview_stopall_selector));
        
        // landscape
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ENLARGE,
            R.drawable.landscape_enlarge_selector));
        
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.LIVE_TO_PLAYBACK,
            R.drawable.landscape_goto_playback_selector));
        
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.QUALITY,
            R.drawable.landscape_quality_selector));
        
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.CAPTURE_PIC,
            R.drawable.landscape_capturepic_selector));
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.RECORD,
            R.drawable.landscape_record_selector));
        
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.PTZ,
            R.drawable.landscape_ptz_selector));
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.VOICE_TALK,
            R.drawable.landscape_voicetalk_selector));
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.SOUND,
            R.drawable.landscape_sound_selector));
        
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.FISHEYE,
            R.drawable.landscape_fisheye_selector));
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.ALARM,
            R.drawable.landscape_alarm_selector));
        landscapeItems.add(new Toolbar.ToolbarItem(Toolbar.ActionType.STOP_ALL,
            R.drawable.landscape_stopall_selector));
    }
    
    /**
     *Show landscape layout.
     */
    public void showLandscapeLayout() {
        // Hides every portrait bar, shows the landscape ones on a black play area, and resets the
        // title to its state outside delete mode.
        playContainer.setBackgroundColor(Color.BLACK);
        titleFrame.setVisibility(View.GONE);
        portraitToolbarContainer.setVisibility(View.GONE);
        controlBar.setVisibility(View.GONE);
        landscapeTitleLayout.setVisibility(View.VISIBLE);
        landscapeToolbarContainer.setVisibility(View.VISIBLE);
        landscapeControlBar.setVisibility(View.VISIBLE);
        updateTitleVisibility(false);
    }
    
    /**
     *Show portrait layout.
     */
    public void showPortraitLayout() {
        // Mirror of showLandscapeLayout: the play area gets the common background color instead of
        // black, and the landscape bars are hidden with GONE.
        int bgColor = getContext().getResources().getColor(R.color.bg_common_color);
        playContainer.setBackgroundColor(bgColor);
        landscapeTitleLayout.setVisibility(View.GONE);
        landscapeToolbarContainer.setVisibility(View.GONE);
        landscapeControlBar.setVisibility(View.GONE);
        titleFrame.setVisibility(View.VISIBLE);
        portraitToolbarContainer.setVisibility(View.VISIBLE);
        controlBar.setVisibility(View.VISIBLE);
        // Resets the title to its non-delete state, so any delete mode shown before the switch is
        // cleared.
        updateTitleVisibility(false);
    }
    
    /**
     *Show landscape controls.
     */
    public void showLandscapeControls() {
        // Counterpart of hideLandscapeControls; it also sets the landscape indicator drawable each
        // time it shows them.
        landscapeToolbarContainer.setVisibility(View.VISIBLE);
        landscapeControlBar.setVisibility(View.VISIBLE);
        landscapeIndicatorFrame.setVisibility(View.VISIBLE);
        landscapeIndicators.setItemDrawable(R.drawable.landscape_pageindicators_selector);
    }
    
    /**
     *Update layout for orientation.
     */
    public void updateLayoutForOrientation() {
        // Shows only the control bar for the current orientation and gives its indicators the
        // matching drawable. In portrait the landscape bar is made INVISIBLE rather than GONE,
        // while its indicator frame is made GONE.
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if (isLandscape) {
            landscapeControlBar.setVisibility(View.VISIBLE);
            landscapeIndicatorFrame.setVisibility(View.VISIBLE);
            landscapeIndicators.setItemDrawable(R.drawable.landscape_pageindicators_selector);
            controlBar.setVisibility(View.GONE);
        } else {
            controlBar.setVisibility(View.VISIBLE);
            pageIndicators.setItemDrawable(R.drawable.pageindicators_selector);
            landscapeControlBar.setVisibility(View.INVISIBLE);
            landscapeIndicatorFrame.setVisibility(View.GONE);
        }
    }
    
    /**
     *Show idle toolbar.
     */
    public void showIdleToolbar() {
        fragment.showToolbarIfIdle();
    }
    
    // Portrait counterpart of the landscape select methods; here the images themselves take the
    // clicks.
    public final void selectPortraitFourImage() {
        fourPageImage.setSelected(true);
        onePageImage.setSelected(false);
        ninePageImage.setSelected(false);
        sixteenPageImage.setSelected(false);
    }
    
    public final void selectPortraitNineImage() {
        ninePageImage.setSelected(true);
        onePageImage.setSelected(false);
        fourPageImage.setSelected(false);
        sixteenPageImage.setSelected(false);
    }
    
    public final void selectPortraitOneImage() {
        onePageImage.setSelected(true);
        fourPageImage.setSelected(false);
        ninePageImage.setSelected(false);
        sixteenPageImage.setSelected(false);
    }
    
    public final void selectPortraitSixteenImage() {
        sixteenPageImage.setSelected(true);
        ninePageImage.setSelected(false);
        onePageImage.setSelected(false);
        fourPageImage.setSelected(false);
    }
    
    /**
     *Update selected page.
     */
    public void updateSelectedPage() {
        // Highlights the split button for windowMode in the current orientation only; the other
        // orientation's buttons keep their old state. A mode outside 1 to 4, such as the initial
        // 0, changes nothing.
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        if (isLandscape) {
            switch (windowMode) {
            case 1:
                selectLandscapeOne();
                break;
            case 2:
                selectLandscapeFour();
                break;
            case 3:
                selectLandscapeNine();
                break;
            case 4:
                selectLandscapeSixteen();
                break;
            default:
                break;
            }
        } else {
            switch (windowMode) {
            case 1:
                selectPortraitOneImage();
                break;
            case 2:
                selectPortraitFourImage();
                break;
            case 3:
                selectPortraitNineImage();
                break;
            case 4:
                selectPortraitSixteenImage();
                break;
            default:
                break;
            }
        }
    }
    
    /**
     *On player ready.
     */
    public void onPlayerReady() {
        fragment.resetToolbarState();
    }

    public View findViewById(int id) {
        // Looks the id up in the activity's whole view tree, so the fragment must be attached;
        // getActivity returns null otherwise.
        return fragment.getActivity().findViewById(id);
    }
    
    /**
     *Refresh player.
     */
    public void refreshPlayer() {
        fragment.autoSwitchSubstream();
    }
    
    // Single-select dots. count is the number of pages and currentPage is a zero-based index;
    // requestLayout re-measures the view because the item count may have changed.
    public final void updateLandscapeIndicators(int count,  int currentPage) {
        landscapeIndicators.setMultiSelectable(false);
        landscapeIndicators.setItemCount(count);
        landscapeIndicators.setSelectIndex(currentPage);
        landscapeIndicators.requestLayout();
    }
    
    /**
     *Stop recording.
     * @param window window.
     */
    public void stopRecording(PlayWindow window) {
        fragment.stopRecording(window);
    }
    
    /**
     *Set all stopped.
     * @param allStopped stop-all is on.
     */
    public void setAllStopped(boolean allStopped) {
        fragment.setAllStopped(allStopped);
    }
    
    /**
     *Apply window selection.
     * @param selected the window is selected.
     * @param window window.
     */
    public void applyWindowSelection(boolean selected, PlayWindow window) {
        fragment.applyWindowSelection(selected, window);
    }
    
    /**
     *Hide controls.
     */
    public void hideControls() {
        // Hides only the landscape controls, whatever the current orientation.
        hideLandscapeControls();
    }
    
    /**
     *Update title visibility.
     * @param deleteMode delete mode is on (the delete button replaces the title).
     */
    public void updateTitleVisibility(boolean deleteMode) {
        // In landscape the portrait title is always hidden, and only the landscape delete button
        // follows deleteMode. In portrait the title and the delete button are exclusive, and the
        // landscape indicator frame is forced GONE.
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            titleLayout.setVisibility(View.GONE);
            if (deleteMode) {
                landscapeDeleteButton.setVisibility(View.VISIBLE);
            } else {
                landscapeDeleteButton.setVisibility(View.GONE);
            }
        } else {
            landscapeIndicatorFrame.setVisibility(View.GONE);
            if (deleteMode) {
                titleLayout.setVisibility(View.GONE);
                deleteButton.setVisibility(View.VISIBLE);
            } else {
                titleLayout.setVisibility(View.VISIBLE);
                deleteButton.setVisibility(View.GONE);
            }
        }
    }
    
    /**
     *Set window mode.
     * @param mode window mode.
     */
    public void setWindowMode(int mode) {
        // Only stores the mode; updateWindowMode also refreshes the highlight.
        windowMode  = mode;
    }

    /** Stores the mode and highlights its split button. */
    public void updateWindowMode(int mode) {
        setWindowMode(mode);
        updateSelectedPage();
    }
    
    /**
     *Update page indicators.
     * @param count page count.
     * @param currentPage current page.
     */
    public final void updatePageIndicators(int count,  int currentPage) {
        // Portrait twin of updateLandscapeIndicators.
        pageIndicators.setMultiSelectable(false);
        pageIndicators.setItemCount(count);
        pageIndicators.setSelectIndex(currentPage);
        pageIndicators.requestLayout();
    }
    
    /**
     *On resume.
     */
    public void onResume() {
        fragment.resumeWindows();
    }
    
    /**
     *Update page selection.
     * @param index page selected index.
     */
    public void updatePageSelection(int index) {
        // In landscape only the landscape dots move. In portrait, whichever of the dots or the
        // numeric text is visible gets updated, and a hidden one is skipped.
        if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            landscapeIndicators.setSelectIndex(index);
        } else {
            if (pageIndicators.getVisibility() == View.VISIBLE) {
                pageIndicators.setSelectIndex(index);
            }
            
            if (pageIndicatorNum.getVisibility() == View.VISIBLE) {
                // Java evaluates left to right, so index + 1 is an int sum computed before the
                // string concatenation. For example, index 2 with 5 screens shows "3/5". The total
                // is read from windowGroup.getScreenCount().
                pageIndicatorNum.setText(index + 1 + "/" + windowGroup.getScreenCount());
            }
        }
    }
    
    /**
     *Update split page frame visibility.
     * @param isVisible visible.
     */
    public void updateSplitFrameVisibility(boolean isVisible) {
        // Both branches pick the split frame for the current orientation, and isVisible only
        // chooses between VISIBLE and GONE. The other orientation's frame is left as it was.
        boolean isLandscape = CustomApplication.getInstance().getStreamManager().isLandscape();
        int visible = View.VISIBLE;
        LinearLayout tmpFrame = null;
        if (isVisible) {
            if (!isLandscape) {
                tmpFrame = splitPageFrame;
            } else {
                tmpFrame = landscapeSplitFrame;
            }
            visible = View.VISIBLE;
        } else {
            visible = View.GONE;
            if (!isLandscape) {
                tmpFrame = splitPageFrame;
            } else {
                tmpFrame = landscapeSplitFrame;
            }
        }
        tmpFrame.setVisibility(visible);
    }
    
    // Both this method and setToolbarEnabled only toggle the split frame through
    // updateSplitFrameVisibility.
    public void setControlBarVisible(boolean isVisible) {
        updateSplitFrameVisibility(isVisible);
    }

    public void setToolbarEnabled(boolean isEnabled) {
        updateSplitFrameVisibility(isEnabled);
    }

    /**
     *Get context.
     * @return context.
     */
    public Context getContext() {
        // The context is the fragment's activity, so it is null while the fragment is detached.
        return fragment.getActivity();
    }
    
    /**
     *Update page text.
     * @param count page count.
     */
    public void updatePageText(int count) {
        // Portrait with more than four pages swaps the dots for "current/total" text; for example,
        // 6 pages on page index 0 shows "1/6". Landscape always uses dots, whatever the count, and
        // portrait with four or fewer pages brings the dots back.
        if (count > 4 && !CustomApplication.getInstance().getStreamManager().isLandscape()) {
            pageIndicators.setVisibility(View.GONE);
            pageIndicatorNum.setVisibility(View.VISIBLE);
            pageIndicatorNum.setText((windowGroup.getCurrentPage() + 1) + "/" + count);
        } else if (CustomApplication.getInstance().getStreamManager().isLandscape()) {
            updateLandscapeIndicators(count, windowGroup.getCurrentPage());
        } else {
            pageIndicatorNum.setVisibility(View.GONE);
            pageIndicators.setVisibility(View.VISIBLE);
            updatePageIndicators(count, windowGroup.getCurrentPage());
        }
    }
    
    /**
     *Get portrait delete button.
     * @return button.
     */
    public ImageView getPortraitDeleteButton() {
        return deleteButton;
    }

    @Override
    public void onClick(View v) {
        // Landscape cases match frame ids and portrait cases match image ids, because those are
        // the views the listener was set on. Any other id leaves windowMode unchanged.
        switch (v.getId()) {
        case R.id.landscape_page_one:
            windowMode = 1;
            selectLandscapeOne();
            break;
        case R.id.landscape_page_four:
            windowMode = 2;
            selectLandscapeFour();
            break;
        case R.id.landscape_page_nine:
            windowMode = 3;
            selectLandscapeNine();
            break;
        case R.id.landscape_page_sixteen:
            windowMode = 4;
            selectLandscapeSixteen();
            break;
        case R.id.liveview_page_one_img:
            windowMode = 1;
            selectPortraitOneImage();
            break;
        case R.id.liveview_page_four_img:
            windowMode = 2;
            selectPortraitFourImage();
            break;
        case R.id.liveview_page_nine_img:
            windowMode = 3;
            selectPortraitNineImage();
            break;
        case R.id.liveview_page_sixteen_img:
            windowMode = 4;
            selectPortraitSixteenImage();
            break;
        default:
            break;
        }
        
        // Only a real mode change rebuilds the pages; clicking the mode that is already active
        // just highlights it again.
        if (windowMode != windowGroup.getWindowMode()) {
            // The old mode is saved in the window group before the new one is applied, and
            // SystemConfig keeps the new choice.
            windowGroup.setLastWindowMode(windowGroup.getWindowMode());
            windowGroup.setWindowMode(windowMode);
            SystemConfig.getInstance().setWindowMode(windowMode);
            // refreshPages rebuilds the pages using the stop-all flag and returns the page count
            // that the indicators then show.
            int pages = fragment.getPlayerControllerField().refreshPages(isAllStopped());
            updatePageText(pages);
            if (!isAllStopped()) {
                // Moves to the page that holds the current index. For example, with windowMode 3
                // (9 per page), index 10 gives page 10 / 9 = 1. This step is skipped while
                // everything is stopped.
                int total = fragment.getPlayerControllerField().getCurrentIndex();
                
                int newPageNo = total / (windowMode * windowMode);
                fragment.getPlayerControllerField().switchPage(newPageNo);
            }
            
            // Runs after any page switch, and also runs while everything is stopped.
            fragment.autoSwitchSubstream();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Consumes touches on the three landscape overlays so they do not reach the play windows
        // underneath.
        if (v == landscapeTitleLayout || v == landscapeToolbarContainer || v == landscapeControlBar) {
            return true;
        }
        
        return false;
    }
    
    /**
     *Get window group.
     * @return window group.
     */
    public WindowGroup getWindowGroup() {
        return windowGroup;
    }
    
    /**
     *Get window mode.
     * @return window mode.
     */
    public int getWindowMode() {
        return windowMode;
    }
    
    /**
     *Get right image button.
     * @return right button.
     */
    public ImageView getRightImageButton() {
        return rightButton;
    }
    
    /**
     *Get title text view.
     * @return title text view.
     */
    public TextView getTitleTextView() {
        return titleText;
    }
    
    /**
     *Get ptz frame.
     * @return ptz frame.
     */
    public LinearLayout getPtzFrame() {
        return ptzFrame;
    }
    
    /**
     *Get ptz pop frame.
     * @return ptz pop frame.
     */
    public RelativeLayout getPtzPopFrame() {
        return ptzPopFrame;
    }
    
    /**
     *Get quality frame.
     * @return quality frame.
     */
    public LinearLayout getQualityFrame() {
        return qualityFrame;
    }
    
    /**
     *Get portrait toolbar.
     * @return toolbar.
     */
    public Toolbar getPortraitToolbar() {
        // Requires initPortraitToolbar to have run first, because the container is null before
        // that.
        return portraitToolbarContainer.getToolbar();
    }
    
    /**
     *Pause playback.
     */
    public void pausePlayback() {
        fragment.pauseWindows();
    }
    
    /**
     *Hide landscape controls.
     */
    public void hideLandscapeControls() {
        // INVISIBLE keeps the space these views take up in the layout, unlike GONE.
        landscapeToolbarContainer.setVisibility(View.INVISIBLE);
        landscapeControlBar.setVisibility(View.INVISIBLE);
        landscapeIndicatorFrame.setVisibility(View.INVISIBLE);
    }
    
    /**
     *Get landscape toolbar.
     * @return toolbar.
     */
    public Toolbar getLandscapeToolbar() {
        return landscapeToolbarContainer.getToolbar();
    }
    
    public final void initViews() {
        // Order matters here. The item lists must be filled before the toolbars divide the width
        // by their size, and updateSelectedPage needs both sets of split images bound. windowMode
        // is still 0 at this point, so that call selects nothing.
        initToolbarItems();
        initTitleViews();
        initLandscapeTitleBar();
        initPortraitToolbar();
        initLandscapeToolbar();
        initLiveViewControlBar();
        initLandscapeControlBar();
        updateSelectedPage();
        // Touch listeners are set last, once all three landscape views have been bound.
        landscapeTitleLayout.setOnTouchListener(this);
        landscapeToolbarContainer.setOnTouchListener(this);
        landscapeControlBar.setOnTouchListener(this);
    }
    
    /**
     *Get handler.
     * @return handler.
     */
    public Handler getHandler() {
        return fragment.getUiHandler();
    }
    
    /**
     *Get title text.
     * @return text view.
     */
    public TextView getTitleText() {
        // Returns the landscape title, unlike getTitleTextView, which returns the portrait title.
        return landscapeTitleText;
    }
    
    /**
     *Get fragment.
     * @return fragment.
     */
    public LiveViewFragment getFragment() {
        return fragment;
    }
    
    /**
     *Get fisheye frame.
     * @return fisheye frame.
     */
    public LinearLayout getFisheyeFrame() {
        return fisheyeFrame;
    }
    
    /**
     *Get fisheye control frame.
     * @return fisheye control frame.
     */
    public LinearLayout getFisheyeControlFrame() {
        // The getters with "Control" in their names return landscape frames, while
        // getFisheyeFrame, getQualityFrame and getPtzFrame return portrait ones.
        return landscapeFisheyeControlFrame;
    }
    
    /**
     *Get quality control frame.
     * @return quality control frame.
     */
    public LinearLayout getQualityControlFrame() {
        return landscapeQualityFrame;
    }
    
    /**
     *Get ptz control frame.
     * @return ptz control frame.
     */
    public LinearLayout getPtzControlFrame() {
        return landscapePtzFrame;
    }
    
    /**
     *Get landscape delete button.
     * @return button.
     */
    public ImageView getDeleteButton() {
        // Returns the landscape delete button; getPortraitDeleteButton returns the portrait one.
        return landscapeDeleteButton;
    }
    
    /**
     *Get content Frame.
     * @return frame layout.
     */
    public FrameLayout getContentFrame() {
        // Comes from the fragment's root activity, not from the views bound in this class.
        return fragment.getRootActivity().getFragmentContainer();
    }
}
