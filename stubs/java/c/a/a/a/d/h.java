// Stand-in for the obfuscated pull-to-refresh layout library shipped with the app (not the original library).
package c.a.a.a.d;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Classic header: a state line and a last-update line, the time kept in shared preferences. */
public class h extends LinearLayout {

	public static final int STATE_PULL = 0;
	public static final int STATE_RELEASE = 1;
	public static final int STATE_REFRESHING = 2;
	public static final int STATE_FINISHED = 3;

	/** Labels: pull down, refreshing, loading, release, finished, failed; g_3 is the last-update date pattern. */
	public static String a = "Pull down to refresh";
	public static String b = "Refreshing...";
	public static String c_4 = "Loading...";
	public static String d = "Release to refresh";
	public static String e = "Refresh finished";
	public static String f = "Refresh failed";
	public static String g_3 = "'Last update' M-d HH:mm";

	protected String h_3 = "LAST_UPDATE_TIME";
	protected Date i;
	protected TextView j;
	protected TextView k;
	protected SharedPreferences n;
	protected DateFormat s;

	public h(Context context) {
		this(context, null);
	}

	public h(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public h(Context context, AttributeSet attrs, int defStyleAttr) {
		this(context, attrs, defStyleAttr, 0);
	}

	public h(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
		super(context, attrs, defStyleAttr, defStyleRes);
		setOrientation(VERTICAL);
		setGravity(Gravity.CENTER);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		setPadding(0, pad, 0, pad);
		j = new TextView(context);
		j.setText(a);
		k = new TextView(context);
		addView(j);
		addView(k);
		s = new SimpleDateFormat(g_3, Locale.getDefault());
		if (!isInEditMode()) {
			n = context.getSharedPreferences("ClassicsHeader", Context.MODE_PRIVATE);
			a(new Date(n.getLong(h_3, System.currentTimeMillis())));
		}
	}

	/** Shows and stores the last update time. */
	public h a(Date date) {
		i = date;
		k.setText(s.format(date));
		if (n != null && !isInEditMode()) {
			n.edit().putLong(h_3, date.getTime()).apply();
		}
		return this;
	}

	public h setTimeFormat(DateFormat format) {
		s = format;
		if (i != null) {
			a(i);
		}
		return this;
	}

	/** Called by the refresh layout on each state change; a finished refresh updates the time. */
	public void b(int state) {
		if (state == STATE_PULL) {
			j.setText(a);
		} else if (state == STATE_RELEASE) {
			j.setText(d);
		} else if (state == STATE_REFRESHING) {
			j.setText(b);
		} else if (state == STATE_FINISHED) {
			j.setText(e);
			a(new Date());
		}
	}
}
