package app.ui.util;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import app.error.ErrorMessageResolver;
import app.ui.widget.CommonDialog;

import com.lorbeZo.iVMS.R;

/**
 * 对话框相关工具类，包括等待对话框、信息提示对话框以及提示文本框
 */
public class DialogUtils {
    /*** 删除时对话框回调监听接口 */
    public interface DeleteCallback {
        /**
         * Receives the record id that was passed to createConfirmDialog.
         */
        public void onConfirm(long dbId);
    }

	/***
	 * 创建等待提示对话框
	 * @param cxt 上下文环境
	 * @param touchOutside 点击对话框外是否关闭对话框
	 * @param cancelable 点击返回键是否关闭对话框
	 * @return 对话框
	 */
    public static AlertDialog createWaitDialog(Context cxt, boolean touchOutside, boolean cancelable) {
    	final AlertDialog waitDialog = new AlertDialog.Builder(cxt).create();
    	waitDialog.setCanceledOnTouchOutside(touchOutside);
    	waitDialog.setCancelable(cancelable);
    	// The layout is set after show(), because AlertDialog installs its own layout when first
    	// shown and would replace one set earlier.
    	waitDialog.show();
        waitDialog.setContentView(R.layout.wait_dialog);
    	return waitDialog;
    }
    
    /***
     * 创建删除确认对话框
     * @param cb 回调接口
     * @param cxt 上下文环境
     * @param text 所要删除对象的文本标识
     * @param rid 所要删除数据记录的标识
     * @return 对话框
     */
    public static Dialog createConfirmDialog(final DeleteCallback cb, Context cxt, String text, long rid) {
        CommonDialog.Builder builder = new CommonDialog.Builder(cxt);
        builder.setTitle(R.string.kPrompt);
        builder.setMessage(cxt.getResources().getString(R.string.kConformDelete) 
                + " " + text + "?");
        // The record id is bound into the listener here and reported back through cb only on
        // confirm.
        builder.setPositiveButton(R.string.kConfirm, new DeleteConfirmListener(cb, rid));
        builder.setNegativeButton(R.string.kCancel, new NoOpClickListener());
        return builder.create();
    }
    
	/***
	 * 显示提示信息
	 * @param cxt 上下文环境
	 * @param errorId 错误代码
	 */
	public static void showToastRes(Context cxt, int errorId) {
		// An error code of 0 shows no toast.
		if (errorId == 0) {
			return;
		}
		String result = ErrorMessageResolver.getInstance().getErrorMessage(errorId);
		showToast(cxt, result);
	}
	
	/***
	 * 显示提示信息
	 * @param cxt 上下文环境
	 * @param info 要显示的信息文本
	 */
	public static void showToast(Context cxt, String info) {
		Toast toast = Toast.makeText(cxt, info, Toast.LENGTH_SHORT);
		// Centred on screen instead of at the default bottom position.
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
}
