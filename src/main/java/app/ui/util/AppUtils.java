package app.ui.util;

import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.util.DisplayMetrics;
import android.view.Display;

import app.device.BaseRecord;
import app.device.stream.BaseChannel;
import app.error.ErrorMessageResolver;
import app.live.window.PlayWindow;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.lang.reflect.Field;
import java.util.regex.Pattern;

/**
 * 其它常用工具类
 */
public class AppUtils {
    
	/***
	 * 获取两点之间的距离
	 * @param p1 触摸点1
	 * @param p2 触摸点2
	 * @return 两点之间的距离
	 */
	public static float distance(float[] p1, float[] p2) {
        // p1 and p2 hold x at [0] and y at [1]. Example: (0,0) and (3,4) give 5.
        float x = p1[0] - p2[0]; // 两个触摸点的 x 坐标分别做差
        float y = p1[1] - p2[1]; // 两个触摸点的 y 坐标分别做差
        return (float) Math.sqrt(x * x + y * y); // 计算两个触摸点之间的距离
	}
	
	/***
	 * 获取可用屏幕高度，需要时减去状态条高度
	 * @param activity 当前界面
	 * @param bigScreen 是否大屏幕
	 * @param navigationMightBeHidden 导航栏是否可能隐藏
	 * @return 可用高度
	 */
	@SuppressWarnings("deprecation")
	public static int getAvailableHeight(Activity activity, boolean bigScreen, boolean navigationMightBeHidden) {
		Display display = activity.getWindowManager().getDefaultDisplay();
		int osVersion = Build.VERSION.SDK_INT;
		int height = display.getHeight();
        boolean statusBarVisible = false;
		// The full display height is returned on big screens at API level 13 or above, or on small
		// screens when the navigation may be hidden. In every other case the status bar height is
		// subtracted.
		if (!(bigScreen ? (osVersion >= 13) : navigationMightBeHidden)) {
			statusBarVisible = true;
		}
		if (statusBarVisible) {
			int statusBarHeight = getStatusBarHeight(activity);
			height = display.getHeight() - statusBarHeight;
		}
		return height;
	}
	
	/***
	 * 获取状态条的高度
	 * @param context 上下文环境
	 * @return 状态条高度
	 */
	public static int getStatusBarHeight(Context context) {
		int result = 0;
		try {
			// Reads a platform-internal resource id by reflection. Any failure is only logged and
			// 0 is returned, so callers then subtract nothing.
			Class<?> c = Class.forName("com.android.internal.R$dimen");
			Object o = c.newInstance(); // 获得此类对象
			Field field = c.getField("status_bar_height"); // 获取字段对象
			String value = field.get(o).toString(); // 获取字段值
			int height = Integer.parseInt(value); // 字符串转换成数字
			result = context.getResources().getDimensionPixelSize(height);
		} catch (Exception e) {
			e.printStackTrace();
		}
        return result;
	}
	
	/***
	 * 获取SD卡上可用空间容量，以字节为单位
	 * @return 可用字节数
	 */
	public static long getAvailableStorage() {
		StatFs statfs = new StatFs(Environment.getExternalStorageDirectory().getPath());
		long blockSize = statfs.getBlockSize();
		long availableBlocks = statfs.getAvailableBlocks();
		// Both factors are long, so the product cannot overflow int. For example, 4096 × 1,000,000
		// = 4,096,000,000 is beyond int range.
		return blockSize * availableBlocks;
	}
	
	/***
	 * 在回放图像窗口上显示正在修改清晰度
	 * @param selectedWindow 回放图像窗口
	 */
	public static void showModifyingQuality(PlayWindow selectedWindow) {
		StringBuffer sb = new StringBuffer(); // 拼接回放图像窗口的名称以及状态
		sb.append(selectedWindow.getPlayer().getTitle());
		sb.append("-").append(selectedWindow.getStream().getTitle());
		// Shown as "player-stream <modifying text>".
		sb.append(" ").append(CustomApplication.getInstance().getResources().getString(R.string.kModifyingQuality));
		selectedWindow.getContainer().getWindowInfoText().setText(sb.toString());
		selectedWindow.getContainer().getWindowInfoText().requestLayout();
	}
	
	/***
	 * 在回放图像窗口上显示通道与码流名称
	 * @param selectedWindow 回放图像窗口
	 * @param channel 视音频输入通道记录
	 * @param stream 码流记录
	 */
	public static void showStreamInfo(PlayWindow selectedWindow, BaseRecord channel, BaseChannel stream) {
		StringBuffer sb = new StringBuffer(); // 拼接回放图像窗口的名称以及状态
		String info = stream.getTitle();
		sb.append(channel.getTitle()).append("-").append(info);
		selectedWindow.getContainer().getWindowInfoText().setText(sb.toString());
		
		selectedWindow.getContainer().getWindowInfoText().requestLayout();
	}
	
	/***
	 * 在当前回放图像窗口上显示通道、码流名称以及清晰度
	 * @param selectedWindow 回放图像窗口
	 * @param channel 视音频输入通道记录
	 * @param stream 码流记录
	 */
	public static void showQualityInfo(PlayWindow selectedWindow, BaseRecord channel, BaseChannel stream) {
		StringBuffer sb = new StringBuffer();
		String info = stream.getTitle();
		sb.append(channel.getTitle()).append("-").append(info);
		int quality = -1;
		int over = -1;
		// sortIndex 0 labels mode 1 as kQuality3 and mode 0 as kQuality1. sortIndex 1 labels mode
		// 2 and mode 1 the same way. Any other index leaves both at -1, so only mode -1 gets a
		// label. The "over" check wins when both could match.
		switch(channel.getSortIndex()) {
		case 0:
			quality = 0;
			over = 1;
			break;
		case 1:
			quality = 1;
			over = 2;
			break;
		}
		if (stream.getMode() == over) {
			sb.append(" (");
			sb.append(CustomApplication.getInstance().getResources().getString(R.string.kQuality3));
			sb.append(")");
		} else if (stream.getMode() == quality) {
			sb.append(" (");
			sb.append(CustomApplication.getInstance().getResources().getString(R.string.kQuality1));
			sb.append(")");
		}
		selectedWindow.getContainer().getWindowInfoText().setText(sb.toString());
		selectedWindow.getContainer().getWindowInfoText().requestLayout();
	}
	
	/***
	 * 根据错误代码来获取错误提示信息并显示
	 * @param selectedWindow 码流窗口对象
	 * @param channel 信道对象
	 * @param stream 码流对象
	 * @param errorId 错误代码
	 * @param hasTimer 是否启动定时器
	 */
	public static void showInfoByCode(PlayWindow selectedWindow,
			String channel, String stream, int errorId, boolean hasTimer) {
		String errorText = ErrorMessageResolver.getInstance().getErrorMessage(errorId);
		// This variant arms the quality-info timer; showInfo arms the stream-info timer instead.
		selectedWindow.armQualityInfoTimer(hasTimer);
		StringBuffer sb = new StringBuffer();
		sb.append(channel).append("-").append(stream);
		sb.append(" [").append(errorText).append("]");
		
		selectedWindow.getContainer().getWindowInfoText().setText(sb.toString());
		selectedWindow.getContainer().getWindowInfoText().requestLayout();
	}
	
	/***
	 * 根据资源文件代码来获取显示信息
	 * @param selectedWindow 码流窗口对象
	 * @param channel 信道对象
	 * @param stream 码流对象
	 * @param resId 资源文件代码
	 * @param hasTimer 是否启动定时器
	 */
	public static void showInfoRes(PlayWindow selectedWindow,
			String channel, String stream, int resId, boolean hasTimer) {
		String errorText = "";
		// A resId of 0 or below shows empty brackets, e.g. "ch-st []".
		if (resId > 0) {
			errorText = CustomApplication.getInstance().getResources().getString(resId);
		}
		showInfo(selectedWindow, channel, stream, errorText, hasTimer);
	}
	
	/***
	 * 显示信息
	 * @param selectedWindow 码流窗口对象
	 * @param channel 信道对象
	 * @param stream 码流对象
	 * @param errorText 要显示的信息
	 * @param hasTimer 是否启动定时器
	 */
	public static void showInfo(PlayWindow selectedWindow,
			String channel, String stream, String errorText, boolean hasTimer) {
		selectedWindow.armStreamInfoTimer(hasTimer);
		StringBuffer sb = new StringBuffer();
		sb.append(channel).append("-").append(stream);
		sb.append(" [").append(errorText).append("]");
		
		selectedWindow.getContainer().getWindowInfoText().setText(sb.toString());
		selectedWindow.getContainer().getWindowInfoText().requestLayout();
	}
	
	/***
	 * 根据资源文件代码来显示信息
	 * @param selectedWindow 码流窗口对象
	 * @param channel 信道对象
	 * @param stream 码流对象
	 * @param textRes 要显示信息的资源文件代码
	 * @param hasTimer 是否启动定时器
	 */
	public static void showPlainInfo(PlayWindow selectedWindow,
			String channel, String stream, int textRes, boolean hasTimer) {
		selectedWindow.armQualityInfoTimer(hasTimer);
		StringBuilder sb = new StringBuilder();
		sb.append(channel).append("-").append(stream).append(" ");
		// Without a resource the text ends in a trailing space and has no brackets.
		if (textRes > 0) {
			sb.append(CustomApplication.getInstance().getResources().getString(textRes));
		}
		selectedWindow.getContainer().getWindowInfoText().setText(sb.toString());
		selectedWindow.getContainer().getWindowInfoText().requestLayout();
	}
	
	/***
	 * 根据屏幕对角线长度判断是否为大屏幕（大于6英寸）
	 * @param metrics 屏幕显示参数
	 * @return true or false
	 */
	public static boolean isTablet(DisplayMetrics metrics) {
		// Diagonal pixels divided by densityDpi approximates inches. Example: 1080×1920 at 480 dpi
		// is about 2203 / 480 = 4.6 inches, so this returns false.
		double diagonalPixels = Math.sqrt(Math.pow(metrics.widthPixels, 2.0) + Math.pow(metrics.heightPixels, 2.0));
		double dpi = metrics.densityDpi;
		return diagonalPixels / dpi > 6.0;
	}
	
	/***
	 * 判断外部存储是否已挂载
	 * @return true or false
	 */
	public static boolean isSdCardMounted() {
		// A read-only mount reports a different state and gives false.
		return Environment.getExternalStorageState().equals("mounted");
	}
	
	/***
	 * 判断字符串中字符是否全为同一字符
	 * @param str 输入字符串
	 * @return true or false
	 */
	 public static boolean isRepeatedChar(String str){
	        // Requires a non-empty string, because the first character is read before the loop.
	        char temp = str.charAt(0);
	        for (int i=0;i<str.length();i++){
	            if (temp != str.charAt(i)) return false;
	        }

	        return true;
	    }
	 
	 /***
	  * 验证输入字符串是否全为字母
	  * @param str 输入字符窜
	  * @return true or false
	  */
	public static boolean isLetters(String str) {
		// ASCII letters only. The empty string matches and returns true, as do isDigits and
		// isUnderscores.
		return str.matches("[a-zA-Z]*");
	}
	
	/***
	 * 验证输入字符串是否全为数字
	 * @param str 输入字符窜
	 * @return true or false
	 */
	public static boolean isDigits(String str) {
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	/***
	 * 验证输入字符窜为下划线
	 * @param str 输入字符串
	 * @return true or false
	 */
	public static boolean isUnderscores(String str) {
		Pattern pattern = Pattern.compile("[_]*");
		return pattern.matcher(str).matches();
	}
	
	/***
	 * 删除字符串中的空白字符
	 * @param str 输入字符串
	 * @return 处理过的字符串
	 */
	public static String removeWhitespace(String str) {
		// Java's \s matches ASCII whitespace only: spaces, tabs and line breaks.
		return Pattern.compile("[\\s]").matcher(str).replaceAll("");
	}
	
	/***
	 * 删除非字母，下划线，数字
	 * @param str 输入字符串
	 * @return 处理过的字符串
	 */
	public static String removeNonAlnum(String str) {
		// Keeps only ASCII letters, digits and underscore.
		return Pattern.compile("[^0-9a-zA-Z_]").matcher(str).replaceAll("");
	}
	
	/***
	 *验证输入字符窜是否为IPv4网络地址 
	 * @param str 输入字符窜
	 * @return true or false
	 */
	public static boolean isIpv4(String str) {
		String pattern = "^((\\d|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-5])\\.){3}([1-9]|[1-9]\\d|1\\d{2}|2[0-4]\\d|25[0-4])$";
		return Pattern.compile(pattern).matcher(str).matches();
	}
	
	/***
	 * 验证输入字符串是否为正确IPv4子网掩码
	 * @param str 输入字符串
	 * @return true or false
	 */
	public static boolean isNetmask(String str) {
		String pattern = "^(254|252|248|240|224|192|128)\\.0\\.0\\.0|255\\.(254|252|248|240|224|192|128|0)\\.0\\.0|255\\.255\\.(254|252|248|240|224|192|128|0)\\.0|255\\.255\\.255\\.(252|248|240|224|192|128|0)$";
		return Pattern.compile(pattern).matcher(str).matches();
	}

}
