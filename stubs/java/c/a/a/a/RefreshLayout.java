// Stand-in for the obfuscated pull-to-refresh layout library shipped with the app (not the original library).
package c.a.a.a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import c.a.a.a.a.h;
import c.a.a.a.g.c_2;

/**
 * Pull-to-refresh layout: children are an optional header (c.a.a.a.d.h) and the content view.
 * Pulling the content down past the header's height and releasing, or autoRefresh(), calls the
 * listener; finishRefresh(delay) puts the content back.
 */
public class RefreshLayout extends FrameLayout implements h {

	public c_2 listener;
	public c.a.a.a.d.h header;
	public View content;
	public boolean refreshing;
	private boolean dragging;
	private float downY;
	private int offset;
	private final int touchSlop;

	public RefreshLayout(Context context) {
		this(context, null);
	}

	public RefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int index = 0; index < getChildCount(); index++) {
			View child = getChildAt(index);
			if (child instanceof c.a.a.a.d.h) {
				header = (c.a.a.a.d.h) child;
			} else if (content == null) {
				content = child;
			}
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		moveTo(offset);
	}

	private int threshold() {
		int height = header != null ? header.getHeight() : 0;
		return height > 0 ? height : (int) (60 * getResources().getDisplayMetrics().density);
	}

	private void moveTo(int y) {
		offset = y;
		if (header != null) {
			header.setTranslationY(y - header.getHeight());
		}
		if (content != null) {
			content.setTranslationY(y);
		}
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			downY = ev.getY();
			dragging = false;
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !refreshing
				&& ev.getY() - downY > touchSlop && (content == null || !content.canScrollVertically(-1))) {
			dragging = true;
		}
		return dragging;
	}

	@Override
	public boolean onTouchEvent(MotionEvent ev) {
		switch (ev.getActionMasked()) {
			case MotionEvent.ACTION_DOWN:
				downY = ev.getY();
				return true;
			case MotionEvent.ACTION_MOVE:
				if (!refreshing) {
					dragging = true;
					moveTo((int) Math.max(0, (ev.getY() - downY) / 2));
					if (header != null) {
						header.b(offset >= threshold() ? c.a.a.a.d.h.STATE_RELEASE : c.a.a.a.d.h.STATE_PULL);
					}
				}
				return true;
			case MotionEvent.ACTION_UP:
			case MotionEvent.ACTION_CANCEL:
				if (dragging && offset >= threshold()) {
					autoRefresh();
				} else if (!refreshing) {
					moveTo(0);
				}
				dragging = false;
				return true;
			default:
				return super.onTouchEvent(ev);
		}
	}

	/** Starts a refresh as if pulled: shows the header and calls the listener. False if one is running. */
	public boolean autoRefresh() {
		if (refreshing) {
			return false;
		}
		refreshing = true;
		moveTo(threshold());
		if (header != null) {
			header.b(c.a.a.a.d.h.STATE_REFRESHING);
		}
		if (listener != null) {
			listener.a(this);
		}
		return true;
	}

	@Override
	public h finishRefresh(int delayed) {
		postDelayed(new Runnable() {
			@Override
			public void run() {
				if (header != null) {
					header.b(c.a.a.a.d.h.STATE_FINISHED);
				}
				refreshing = false;
				moveTo(0);
			}
		}, delayed);
		return this;
	}

	@Override
	public h setOnRefreshListener(c_2 listener) {
		this.listener = listener;
		return this;
	}
}
