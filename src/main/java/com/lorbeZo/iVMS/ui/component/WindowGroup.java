/*
 * ViewGroup that lays out PlayItemContainer children in pages of windowMode x windowMode equal
 * cells, placing each by the page, row and column stored on it, with pages one view width apart
 * and shown by horizontal scrolling. dispatchTouchEvent feeds a GestureDetector and, for each
 * gesture, either passes touches to the children, pages on a horizontal swipe, or moves a
 * long-pressed window; once it takes over, the children get one cancel. Selection lives on the
 * children's window layouts, and listeners hear of page changes, double taps, drag start, swaps
 * and the end of each drag.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;

import app.ui.widget.Bounds;

/**
 * Grid of PlayItemContainer children, windowMode x windowMode per page, pages side by side.
 * Each child sits where its screen/row/column index says (the controller assigns them). A swipe
 * pages, a tap selects a window, a double tap asks for a mode change and a long press drags a
 * window onto another (swap) or off the group (delete, see isDroppedOn).
 */
public class WindowGroup extends ViewGroup {
    public int windowMode = 1;
    /**
     * Only stored and returned here; the group itself never reads it.
     */
    public int lastWindowMode = 1;
    public int currentPage;
    /**
     * When false, touches go straight to the children: the detector is not fed, so there is no
     * paging, tap, double tap or drag handling here.
     */
    public boolean touchEnable = true;
    /**
     * Gates only swipe paging; taps, double taps and drags still work.
     */
    public boolean allowScroll = true;
    public WindowChangeListener pageChangeListener;
    public WindowGroupCallback windowListener;
    public OnCurrentSelectedWindowListener selectedListener;
    public final GestureDetector detector;
    public final int touchSlop;
    /**
     * Non-null from a long press until release; while set, the gesture moves this window instead
     * of paging.
     */
    public PlayItemContainer dragged;
    /**
     * The window under the finger during a drag, highlighted as the swap target; null when over
     * none.
     */
    public PlayItemContainer target;
    /**
     * Set once a move passes the slop horizontally; cleared on up or cancel in scrollPages.
     */
    public boolean scrolling;
    /**
     * Makes the children receive exactly one cancel per gesture once paging or dragging starts.
     */
    public boolean takenOver;
    public float downX;
    public float downY;
    /**
     * Screen coordinates of the last drag release; -1 before any drag or after a cancelled one.
     * Read by isDroppedOn.
     */
    public float dropX = -1;
    public float dropY = -1;
    // a view inside the window took the touch (its own tap handling answers the tap)
    public boolean childTookTap;

    public WindowGroup(Context context) {
        this(context, null);
    }

    public WindowGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                PlayItemContainer c = findWindowAt(e.getX(), e.getY());
                if (c != null) {
                    selectWindow(c);
                }
                // The tap listener fires only when no child consumed the down, so a tap on a
                // window's own controls is not also a group tap.
                if (selectedListener != null && !childTookTap) {
                    selectedListener.onTap();
                }
                return true;
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                PlayItemContainer c = findWindowAt(e.getX(), e.getY());
                if (c != null && windowListener != null) {
                    selectWindow(c);
                    // True when the double tap starts from several windows per page, i.e. the
                    // current mode is above 1.
                    c.setIsFromMultiToOneByDoubleClick(windowMode > 1);
                    windowListener.onWindowModeChanged(currentPage, c, windowMode, -1);
                }
                return true;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                PlayItemContainer c = findWindowAt(e.getX(), e.getY());
                // No drag starts during a page swipe or while touch handling is off.
                if (c == null || scrolling || !touchEnable) {
                    return;
                }
                dragged = c;
                // Drag translation is measured from the long-press point, not from the first down.
                downX = e.getX();
                downY = e.getY();
                // Raises the window so it draws above its neighbours while it moves.
                c.setTranslationZ(1);
                selectWindow(c);
                if (windowListener != null) {
                    windowListener.onDeleteModeEntered(c);
                }
            }
        });
    }

    public int getWindowMode() {
        return windowMode;
    }

    /**
     * Re-places every window for the new mode, keeping its slot (its place in the page-by-page
     * order), and shows the page that holds the selected window.
     */
    public void setWindowMode(int mode) {
        int old = windowMode;
        for (int i = 0; i < getChildCount(); i++) {
            PlayItemContainer c = (PlayItemContainer) getChildAt(i);
            // Slot is the window's place in page-by-page order under the old mode. Example: old
            // mode 2, page 1, row 1, column 0 gives 4 + 2 + 0 = 6, which in mode 3 becomes page 0,
            // row 2, column 0.
            int slot = c.getScreenIndex() * old * old + c.getRowIndex() * old + c.getColumnIndex();
            c.setScreenIndex(slot / (mode * mode));
            c.setRowIndex(slot % (mode * mode) / mode);
            c.setColumnIndex(slot % mode);
            if (c.getWindowLayout() != null && c.getWindowLayout().isViewSelected()) {
                // If no window is selected, currentPage keeps its previous value.
                currentPage = slot / (mode * mode);
            }
        }
        windowMode = mode;
        requestLayout();
        // Jumps to the page at once; the later layout pass scrolls to the same page unless a swipe
        // is running.
        scrollTo(currentPage * getWidth(), 0);
    }

    /** Until a controller arranges them, the windows take their child order (one per page). */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Only the page index is set from the child order; rows and columns are left as they are.
        for (int i = 0; i < getChildCount(); i++) {
            ((PlayItemContainer) getChildAt(i)).setScreenIndex(i);
        }
    }

    public int getLastWindowMode() {
        return lastWindowMode;
    }

    public void setLastWindowMode(int mode) {
        lastWindowMode = mode;
    }

    public void setIsTouchEnable(boolean enable) {
        touchEnable = enable;
    }

    public void setAllowScorll(boolean allow) {
        allowScroll = allow;
    }

    /** Number of pages the children fill in the current mode. */
    public int getScreenCount() {
        int perPage = windowMode * windowMode;
        // Ceiling division: 5 windows in mode 2 (4 per page) fill 2 pages, and no children give 0.
        return (getChildCount() + perPage - 1) / perPage;
    }

    public int getCurrentPage() {
        return currentPage;
    }

    /** Shows the page without telling the page listener. */
    public void setCurrentPage(int page) {
        currentPage = page;
        // Each page is one view width, so page 2 on a 1080 px view scrolls to x 2160.
        scrollTo(page * getWidth(), 0);
    }

    public void setOnPageChangeListener(WindowChangeListener listener) {
        pageChangeListener = listener;
    }

    public void setOnWindowLongClickListener(WindowGroupCallback listener) {
        windowListener = listener;
    }

    public void setOnCurrentSelectedWindowListener(OnCurrentSelectedWindowListener listener) {
        selectedListener = listener;
    }

    /** True when the last drag was released with the finger inside v's on-screen bounds. */
    public boolean isDroppedOn(View v) {
        int[] loc = new int[2];
        v.getLocationOnScreen(loc);
        // Left and top edges are inclusive, right and bottom exclusive; the raw release point is
        // compared with v's on-screen rectangle.
        return dropX >= loc[0] && dropX < loc[0] + v.getWidth() && dropY >= loc[1] && dropY < loc[1] + v.getHeight();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int w = MeasureSpec.getSize(widthMeasureSpec);
        int h = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(w, h);
        // Takes the full size offered and measures each child to exactly one cell; integer
        // division drops the remainder, e.g. 1000 / 3 = 333 leaves 1 px unused.
        int cellW = MeasureSpec.makeMeasureSpec(w / windowMode, MeasureSpec.EXACTLY);
        int cellH = MeasureSpec.makeMeasureSpec(h / windowMode, MeasureSpec.EXACTLY);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).measure(cellW, cellH);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int w = r - l;
        int cellW = w / windowMode;
        int cellH = (b - t) / windowMode;
        for (int i = 0; i < getChildCount(); i++) {
            PlayItemContainer c = (PlayItemContainer) getChildAt(i);
            // Pages sit side by side one width apart: in mode 2 on a 1080 px view, page 1 column 1
            // starts at 1080 + 540 = 1620.
            int left = c.getScreenIndex() * w + c.getColumnIndex() * cellW;
            int top = c.getRowIndex() * cellH;
            c.layout(left, top, left + cellW, top + cellH);
            // Stores the same cell bounds on the container.
            c.setCGRect(new Bounds(left, top, left + cellW, top + cellH));
        }
        // During a swipe the finger's scroll position is kept; otherwise a relayout snaps back to
        // the current page.
        if (!scrolling) {
            scrollTo(currentPage * w, 0);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            // the side menu's pane would take a rightward swipe or drag from the windows
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // With touch disabled the group acts as a plain ViewGroup and the detector never sees the
        // events.
        if (!touchEnable) {
            return super.dispatchTouchEvent(ev);
        }
        // The detector sees each event first, so a long press can set dragged before the checks
        // below.
        detector.onTouchEvent(ev);
        int action = ev.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            downX = ev.getX();
            downY = ev.getY();
            // A new gesture clears takenOver so the children can be cancelled again later.
            takenOver = false;
        } else if (dragged == null && !scrolling && action == MotionEvent.ACTION_MOVE && allowScroll
                && getScreenCount() > 1 && Math.abs(ev.getX() - downX) > touchSlop
                && Math.abs(ev.getX() - downX) > Math.abs(ev.getY() - downY)) {
            // A swipe starts only with more than one page, no drag, scrolling allowed, and a move
            // that exceeds the slop horizontally and is more horizontal than vertical.
            scrolling = true;
        }
        if (dragged == null && !scrolling) {
            // Children get the event as usual, but the group returns true so it keeps receiving
            // the gesture even when no child wants it.
            boolean took = super.dispatchTouchEvent(ev);
            // Records whether a child consumed the down; later events keep that value for the tap
            // callback.
            childTookTap = action == MotionEvent.ACTION_DOWN ? took : childTookTap;
            return true;
        }
        if (!takenOver) {
            takenOver = true;
            // A copy of the current event turned into a cancel, so the children drop their pressed
            // or tracking state; it is recycled after dispatch.
            MotionEvent cancel = MotionEvent.obtain(ev);
            cancel.setAction(MotionEvent.ACTION_CANCEL);
            super.dispatchTouchEvent(cancel);
            cancel.recycle();
        }
        if (dragged != null) {
            // A drag wins over paging because dragged is checked first.
            dragWindow(ev, action);
        } else {
            scrollPages(ev, action);
        }
        return true;
    }

    public void dragWindow(MotionEvent ev, int action) {
        if (action == MotionEvent.ACTION_MOVE) {
            // The offset from the long-press point moves the window with the finger.
            dragged.setTranslationX(ev.getX() - downX);
            dragged.setTranslationY(ev.getY() - downY);
            PlayItemContainer over = findWindowAt(ev.getX(), ev.getY());
            // The replace highlight changes only when a different window, or none, comes under the
            // finger, so at most one is highlighted.
            if (over != target) {
                if (target != null) {
                    target.getWindowLayout().setViewReplaced(false);
                }
                target = over;
                if (target != null) {
                    target.getWindowLayout().setViewReplaced(true);
                }
            }
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            // Raw coordinates are screen-based, matching getLocationOnScreen in isDroppedOn; a
            // cancel stores -1.
            dropX = action == MotionEvent.ACTION_UP ? ev.getRawX() : -1;
            dropY = action == MotionEvent.ACTION_UP ? ev.getRawY() : -1;
            PlayItemContainer source = dragged;
            PlayItemContainer over = target;
            // Cleared before the listener calls, so listeners see a group that is no longer
            // dragging.
            dragged = null;
            target = null;
            source.setTranslationX(0);
            source.setTranslationY(0);
            source.setTranslationZ(0);
            if (over != null) {
                over.getWindowLayout().setViewReplaced(false);
            }
            if (windowListener != null) {
                // A swap is reported only on a release over another window, never on a cancel;
                // onGroupRefreshed follows every drag end.
                if (over != null && action == MotionEvent.ACTION_UP) {
                    windowListener.onWindowsSwapped(source, over);
                }
                windowListener.onGroupRefreshed();
            }
        }
    }

    public void scrollPages(MotionEvent ev, int action) {
        int w = getWidth();
        if (action == MotionEvent.ACTION_MOVE) {
            // The scroll follows the finger from the current page's origin, e.g. a 300 px drag to
            // the left on page 0 scrolls to 300, clamped between the first and last page.
            int x = currentPage * w - (int) (ev.getX() - downX);
            scrollTo(Math.max(0, Math.min(x, (getScreenCount() - 1) * w)), 0);
        } else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            scrolling = false;
            int offset = getScrollX() - currentPage * w;
            // A page change needs more than a quarter width of travel: on a 1080 px view an offset
            // of 271 moves on, 270 stays.
            int page = currentPage + (offset > w / 4 ? 1 : (offset < -w / 4 ? -1 : 0));
            page = Math.max(0, Math.min(page, getScreenCount() - 1));
            int previous = currentPage;
            // Snaps to an exact page boundary; the listener hears only of a real page change.
            setCurrentPage(page);
            if (page != previous && pageChangeListener != null) {
                pageChangeListener.onWindowChanged(page, previous);
            }
        }
    }

    /** The window (other than the dragged one) under a point of this view, or null. */
    public PlayItemContainer findWindowAt(float x, float y) {
        // Adds the scroll to turn view x into content x, since windows on later pages are laid out
        // further right.
        int px = (int) x + getScrollX();
        for (int i = 0; i < getChildCount(); i++) {
            PlayItemContainer c = (PlayItemContainer) getChildAt(i);
            // Hidden windows and the dragged one are skipped; the first match in child order is
            // returned.
            if (c != dragged && c.getVisibility() == VISIBLE && px >= c.getLeft() && px < c.getRight()
                    && y >= c.getTop() && y < c.getBottom()) {
                return c;
            }
        }
        return null;
    }

    public void selectWindow(PlayItemContainer c) {
        // Returns early when c is already selected, so its state is not set again.
        if (c.getWindowLayout().isViewSelected()) {
            return;
        }
        for (int i = 0; i < getChildCount(); i++) {
            WindowLinearLayout layout = ((PlayItemContainer) getChildAt(i)).getWindowLayout();
            // Clears every selected layout first, so c ends up the only one selected.
            if (layout.isViewSelected()) {
                layout.setViewSelected(false);
            }
        }
        c.getWindowLayout().setViewSelected(true);
    }

    public interface WindowChangeListener {
        void onWindowChanged(int current, int previous);
    }

    /** Double tap (mode change, newMode -1 toggles 1 and the last mode) and window drags. */
    public interface WindowGroupCallback {
        void onWindowModeChanged(int page, PlayItemContainer container, int currentMode, int newMode);

        void onDeleteModeEntered(PlayItemContainer container);

        void onWindowsSwapped(PlayItemContainer source, PlayItemContainer target);

        void onGroupRefreshed();
    }

    public interface OnCurrentSelectedWindowListener {
        void onTap();
    }
}
