/*
 * Positive-button handler for a delete confirmation dialog. It keeps the record id given at
 * construction and passes it to the callback's onConfirm on click.
 */
package app.ui.util;

import android.content.DialogInterface;

/***
 * 删除时确认监听器
 */
public final class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener {
	/** 删除监听器 */
	public final DialogUtils.DeleteCallback callback;
	/** 要删除数据记录的标识号 */
	public final long dbId;

	/***
	 * 构造包括删除数据记录标识号的删除监听器
	 * @param cb 删除监听器
	 * @param id 数据记录标识号
	 */
	public DeleteConfirmListener(DialogUtils.DeleteCallback cb, long id) {
		this.callback = cb;
		this.dbId = id;
	}
	
	/***
	 * 确认删除数据记录
	 */
	@Override
	public void onClick(DialogInterface dialog, int which) {
		this.callback.onConfirm(this.dbId);
	}
}
