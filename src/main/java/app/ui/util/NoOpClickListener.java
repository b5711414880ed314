/*
 * Dialog click handler whose onClick does nothing. DialogUtils attaches it to the cancel button.
 */
package app.ui.util;

import android.content.DialogInterface;

/***
 * 点击时无任何操作监听器
 */
public final class NoOpClickListener implements android.content.DialogInterface.OnClickListener {
	@Override
	public void onClick(DialogInterface dialog, int which) {
	}
}
