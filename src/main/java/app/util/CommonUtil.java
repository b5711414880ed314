/*
 * Stateless helpers used across the app: an 8-digit random string, two-digit zero padding, reading
 * a whole stream into one string, extracting text between markers, a digits-only check, and an MD5
 * digest encoded with Base64Encoder.
 */
package app.util;

import android.text.TextUtils;

import app.util.encode.Base64Encoder;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.MessageDigest;
import java.util.Random;
import java.util.regex.Pattern;

public class CommonUtil {

	/**
	 * 生成8位随机数
	 * @return
	 */
	public static String generateRandomNumber(){
		Random random = new Random();
		// nextInt gives 0 to 89999999, and adding 10000000 shifts that to 10000000 to 99999999, so
		// the result always has 8 digits.
		int result = random.nextInt(90000000)+10000000;
		return String.valueOf(result);
	}

	/**
	 * 当int的值为个位数时，转换成两位的字符串
	 * @param decimal
	 * @return
	 */
	public static String formatTwoDigits(int decimal) {
		// Any value below 10 gets a leading "0", so 7 gives "07" and -5 gives "0-5".
		if(decimal >= 10 ){
			return String.valueOf(decimal);
		}else{
			return "0"+String.valueOf(decimal);
		}
	}
	
	public static String readStream(InputStream is) {
		// Lines are joined without separators, so "a\nb" becomes "ab", and the platform default
		// charset is used. On a read error, the text read so far is returned, and the stream is
		// closed in every case.
		BufferedReader in = new BufferedReader(new InputStreamReader(is));
		StringBuffer buffer = new StringBuffer();
		String line = "";
		try {
			while ((line = in.readLine()) != null){
				buffer.append(line);
			}
		} catch (IOException e) {
			e.printStackTrace();
		}finally{
			try {
				in.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return buffer.toString();
	}
	
	/**
	 *取出字符串中以start,end之间的字符串
	 * @param inputStr
	 * @param start
	 * @param end
	 * @return
	 */
	public static String substringBetween(String inputStr,String start,String end){
		String result = null;
		
		// Both searches start at index 0. The end marker must come after the start marker with at
		// least one character between them: "[x]" with "[" and "]" gives "x", while "[]" gives
		// null.
		int startIndex = inputStr.indexOf(start);
		int endIndex = inputStr.indexOf(end);
		if(startIndex>=0 && endIndex>=0 && (startIndex + start.length() < endIndex)){
			result = inputStr.substring(startIndex+start.length(), endIndex);
		}
		
		return result;
	}

	/**
	 * 是否为数字
	 * @param str
	 * @return
	 */
	public static boolean isNumeric(String str) {
		if(TextUtils.isEmpty(str)){
			return false;
		}
		// matches requires the whole string to be ASCII digits, so "12a", "-1" and "1.5" all give
		// false.
		Pattern pattern = Pattern.compile("[0-9]*");
		return pattern.matcher(str).matches();
	}
	
	public static String md5(String text) {
		try {
			java.security.MessageDigest md = MessageDigest.getInstance("MD5");
			// The text is hashed as platform-default-charset bytes. Any exception, including null
			// text, makes the method return null.
			md.update(text.getBytes());
			byte[] digest = md.digest();

			return new Base64Encoder().encode(digest);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return null;
    }
	
}
