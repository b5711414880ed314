/*
 * ExpandableListView with pull-to-refresh. A header inflated from camera_list_header sits hidden
 * above the rows by a negative top padding equal to its measured height. dispatchTouchEvent tracks
 * drags that begin while the first visible row is 0 and moves state through DONE, PULL_REFRESH and
 * RELEASE_REFRESH. On release past the threshold it switches to REFRESHING and calls the
 * RefreshCallback. After each event, updateHeaderState redraws the header and records lastState,
 * which drives the arrow flip animations. The code here leaves REFRESHING only through
 * resetHeader.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.AbsListView;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.NetworkUtil;

import com.lorbeZo.iVMS.R;

public class ChannelExpandableListView
  extends ExpandableListView
  implements AbsListView.OnScrollListener
{
  public ImageView arrowImageView;
  public TextView infoTextView;
  /**
   * First visible row as last reported by onScroll; a pull can be armed only while it is 0.
   */
  public int firstVisibleItem = 0;
  /**
   * Measured header height in pixels. It sets both the hiding padding and the pull threshold.
   */
  public int headerHeight;
  public LinearLayout headerView;
  /**
   * True from the moment a pull is armed at the top until the finger lifts or the gesture is
   * cancelled.
   */
  public boolean isPulling = false;
  /**
   * State applied by the previous updateHeaderState call. Comparing it with state decides whether
   * the arrow flips.
   */
  public ChannelExpandableListView.RefreshState lastState = ChannelExpandableListView.RefreshState.DONE;
  public RefreshCallback mCallback;
  public ImageView progressBar;
  public RotateAnimation pullAnimation;
  public RotateAnimation releaseAnimation;
  public RotateAnimation refreshingAnimation;
  /**
   * Touch y where the current pull was armed; drag offsets are measured from it.
   */
  public int startY;
  public ChannelExpandableListView.RefreshState state = ChannelExpandableListView.RefreshState.DONE;
  
  public ChannelExpandableListView(Context context)
  {
    super(context);
    init();
  }
  
  public ChannelExpandableListView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    init();
  }
  
  public ChannelExpandableListView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    init();
  }
  
  public final void initAnimations()
  {
    // Rotates about the view centre (type 1 is RELATIVE_TO_SELF at 0.5). It turns the arrow 180
    // degrees when the pull enters release range, and fillAfter keeps it turned.
    this.pullAnimation = new RotateAnimation(0.0F, 180.0F, 1, 0.5F, 1, 0.5F);
    this.pullAnimation.setDuration(300L);
    this.pullAnimation.setFillAfter(true);
    this.releaseAnimation = new RotateAnimation(180.0F, 0.0F, 1, 0.5F, 1, 0.5F);
    this.releaseAnimation.setDuration(300L);
    this.releaseAnimation.setFillAfter(true);
    this.refreshingAnimation = new RotateAnimation(0.0F, 359.0F, 1, 0.5F, 1, 0.5F);
    this.refreshingAnimation.setDuration(1000L);
    this.refreshingAnimation.setInterpolator(new LinearInterpolator());
    // A repeat count of -1 is INFINITE, so the spin runs until the animation is cleared.
    this.refreshingAnimation.setRepeatCount(-1);
    this.refreshingAnimation.setFillAfter(true);
    this.refreshingAnimation.setFillBefore(true);
  }
  
  public final void initHeaderView()
  {
    // The view is inflated with no parent, so it has no LayoutParams and measureView falls back to
    // defaults.
    this.headerView = ((LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.camera_list_header, null));
    
    this.arrowImageView = ((ImageView)this.headerView.findViewById(R.id.channel_header_arrow_imageview));
    this.progressBar = ((ImageView)this.headerView.findViewById(R.id.channel_header_progressbar));
    this.infoTextView = ((TextView)this.headerView.findViewById(R.id.channel_header_info1_textview));
    // The header is measured before layout because its height sets the hiding padding. For
    // example, a 60px header gets top padding -60.
    measureView(this.headerView);
    this.headerHeight = this.headerView.getMeasuredHeight();
    this.headerView.setPadding(0, this.headerHeight * -1, 0, 0);
    addHeaderView(this.headerView);
  }
  
  /**
   * Measures a view that is not yet attached. Width comes from getChildMeasureSpec against an
   * unspecified parent of size 0. Height is EXACTLY for a positive height in the params, and
   * UNSPECIFIED otherwise, so the view takes its natural height. Missing params default to
   * MATCH_PARENT width by WRAP_CONTENT height.
   */
  public final void measureView(View view)
  {
    ViewGroup.LayoutParams currentParams = view.getLayoutParams();
    ViewGroup.LayoutParams layoutParams = currentParams;
    if (currentParams == null) {
      layoutParams = new ViewGroup.LayoutParams(-1, -2);
    }
    int i = ViewGroup.getChildMeasureSpec(0, 0, layoutParams.width);
    int j = layoutParams.height;
    if (j > 0) {
      j = View.MeasureSpec.makeMeasureSpec(j, 1073741824);
    } else {
      j = View.MeasureSpec.makeMeasureSpec(0, 0);
    }
    view.measure(i, j);
  }
  
  public final void setScrollListener()
  {
    setOnScrollListener(this);
  }
  
  /**
   * Applies the visuals for state with the given drag offset in pixels. The finally block stores
   * state in lastState on every return. In the pull states the top padding is -headerHeight +
   * offset/3, so with a 60px header a 90px drag gives -30 and shows half the header.
   */
  public final synchronized void updateHeaderState(int offset)
  {
    // Made visible first, since DONE last left the header GONE.
    this.headerView.setVisibility(0);
    try
    {
      switch (this.state)
      {
      case PULL_REFRESH: 
        this.arrowImageView.setVisibility(0);
        this.progressBar.setVisibility(4);
        this.infoTextView.setText(R.string.kPullDownRefresh);
        // the header follows a third of the drag distance
        this.headerView.setPadding(0, (int)(this.headerHeight * -1 + offset / 3.0F), 0, 0);
        // The arrow turns back only on the change from RELEASE_REFRESH to PULL_REFRESH; staying in
        // PULL_REFRESH leaves it as it is.
        if (ChannelExpandableListView.RefreshState.RELEASE_REFRESH == this.lastState)
        {
          this.arrowImageView.clearAnimation();
          this.arrowImageView.startAnimation(this.releaseAnimation);
          return;
        }
        break;
      case RELEASE_REFRESH: 
        this.arrowImageView.setVisibility(0);
        this.progressBar.setVisibility(4);
        this.infoTextView.setText(R.string.kReleaseRefresh);
        this.headerView.setPadding(0, (int)(this.headerHeight * -1 + offset / 3.0F), 0, 0);
        if (ChannelExpandableListView.RefreshState.PULL_REFRESH == this.lastState)
        {
          this.arrowImageView.clearAnimation();
          this.arrowImageView.startAnimation(this.pullAnimation);
          return;
        }
        break;
      case REFRESHING: 
        this.arrowImageView.setVisibility(4);
        this.progressBar.setVisibility(0);
        this.infoTextView.setText(R.string.kRefreshing);
        this.arrowImageView.clearAnimation();
        // Padding 0 shows the whole header while refreshing.
        this.headerView.setPadding(0, 0, 0, 0);
        this.progressBar.clearAnimation();
        this.progressBar.startAnimation(this.refreshingAnimation);
        return;
      case DONE: 
        this.arrowImageView.setVisibility(0);
        this.progressBar.setVisibility(4);
        this.progressBar.clearAnimation();
        this.arrowImageView.clearAnimation();
        // DONE hides the header twice over, by padding and by GONE visibility.
        this.headerView.setPadding(0, this.headerHeight * -1, 0, 0);
        this.headerView.setVisibility(8);
        return;
      }
      return;
    }
    finally
    {
      this.lastState = this.state;
    }
  }
  
  /**
   * Runs the pull state machine on each raw touch, then always passes the event to super, so
   * scrolling and clicks still work. Action 0 is down, 2 is move and 1 is up.
   */
  public boolean dispatchTouchEvent(MotionEvent event)
  {
    try
    {
      int j = (int)event.getY();
      int i = event.getAction();
      switch (i)
      {
      case 0: 
        // only start tracking a pull when the list is scrolled to the top
        if ((this.firstVisibleItem == 0) && (!this.isPulling))
        {
          this.isPulling = true;
          this.startY = j;
        }
        break;
      case 2: 
        // Arming on move as well catches a drag that reaches the top after the finger went down
        // lower in the list. startY is then the point where the top was reached.
        if ((this.firstVisibleItem == 0) && (!this.isPulling))
        {
          this.isPulling = true;
          this.startY = j;
        }
        i = j - this.startY;
        // Thresholds compare offset/3 with headerHeight. With a 60px header, a drag of 180px or
        // more gives RELEASE_REFRESH, a shorter one drops back to PULL_REFRESH, and any upward
        // offset returns to DONE.
        if ((this.state != ChannelExpandableListView.RefreshState.REFRESHING) && (this.isPulling))
        {
          switch (this.state)
          {
          case DONE: 
            if (i > 0) {
              this.state = ChannelExpandableListView.RefreshState.PULL_REFRESH;
            }
            break;
          case PULL_REFRESH: 
            if (i < 0) {
              this.state = ChannelExpandableListView.RefreshState.DONE;
            } else if (i / 3.0F >= this.headerHeight) {
              this.state = ChannelExpandableListView.RefreshState.RELEASE_REFRESH;
            }
            break;
          case RELEASE_REFRESH: 
            if (i < 0) {
              this.state = ChannelExpandableListView.RefreshState.DONE;
            } else if (i / 3.0F < this.headerHeight) {
              this.state = ChannelExpandableListView.RefreshState.PULL_REFRESH;
            }
            break;
          default: 
            break;
          }
        }
        break;
      case 1: 
        if (this.state != ChannelExpandableListView.RefreshState.REFRESHING)
        {
          switch (this.state)
          {
          case PULL_REFRESH: 
            this.state = ChannelExpandableListView.RefreshState.DONE;
            break;
          case RELEASE_REFRESH: 
            if (this.mCallback == null)
            {
              this.state = ChannelExpandableListView.RefreshState.DONE;
              // Only logged; the header then hides as usual.
              new Exception("没有设置回调  (ChannelListViewCallback is NULL)").printStackTrace();
              break;
            }
            // With no network the release is dropped and the header hides instead of refreshing.
            if (!NetworkUtil.isNetworkConnected())
            {
              this.state = ChannelExpandableListView.RefreshState.DONE;
              break;
            }
            // State becomes REFRESHING before onRefresh runs, so the spinner shows and stays until
            // resetHeader is called.
            this.state = ChannelExpandableListView.RefreshState.REFRESHING;
            this.mCallback.onRefresh();
            break;
          default: 
            break;
          }
        }
        this.isPulling = false;
        break;
      case 3: 
        // Action 3 is cancel; the pull ends without a refresh.
        if (this.state != ChannelExpandableListView.RefreshState.REFRESHING) {
          this.state = ChannelExpandableListView.RefreshState.DONE;
        }
        this.isPulling = false;
        break;
      }
      // Runs after every action, including ones not handled above. The offset is ignored in DONE
      // and REFRESHING.
      updateHeaderState(j - this.startY);
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
    return super.dispatchTouchEvent(event);
  }
  
  /**
   * The animations and header must exist before any touch reaches dispatchTouchEvent, which uses
   * them through updateHeaderState.
   */
  public final void init()
  {
    initAnimations();
    setScrollListener();
    initHeaderView();
  }
  
  public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount)
  {
    this.firstVisibleItem = firstVisibleItem;
  }
  
  public void onScrollStateChanged(AbsListView view, int scrollState) {}
  
  /**
   * Sets DONE and hides the header; this is how a finished refresh leaves REFRESHING.
   */
  public void resetHeader()
  {
    this.state = ChannelExpandableListView.RefreshState.DONE;
    updateHeaderState(0);
  }
  
  public void setOnRefreshCallback(RefreshCallback callback)
  {
    this.mCallback = callback;
  }
  
  public static enum RefreshState
  {
    PULL_REFRESH,  RELEASE_REFRESH,  REFRESHING,  DONE;
    
    private RefreshState() {}
  }
  
  /**
   * Called from dispatchTouchEvent once per release past the threshold, with state already
   * REFRESHING.
   */
  public static abstract interface RefreshCallback
  {
    public abstract void onRefresh();
  }
}
