/*
 * Turns fixed-size, zero-terminated byte buffers into strings. copyUntilNull cuts at the first
 * zero byte, bytesToString decodes the remainder with a charset picked from the default locale,
 * and createZeroBytes builds zero-filled buffers.
 */
package app.util;

import java.util.Locale;

public class ByteUtil {
	/**
	 * 提取nullTerminatedBytes中第一个出现的0x00之前的字节序列，判断是否是有效字符串后;然后以合适的编码转换成字符串
	 * @param nullTerminatedBytes
	 * @return
	 */
	public static String bytesToString(byte[] nullTerminatedBytes){
		String result = null;
		if(null != nullTerminatedBytes && nullTerminatedBytes.length > 0){
			// Null, empty, or zero-led input all give a null result, not "".
			byte[] validBytes = copyUntilNull( nullTerminatedBytes);
			
			if(null != validBytes && validBytes.length > 0){
				Locale locale = Locale.getDefault();
				try {
					// zh_TW decodes as BIG5 and ko_KR as EUC-KR. Language "iw" or country IL
					// decodes as ISO-8859-8. Every other locale, en_US for example, decodes as
					// GB2312. If decoding throws, the platform default charset is used.
					if("zh_TW".equals(locale.toString())){
						result =new String(validBytes, "BIG5").trim();
					}else if ("ko_KR".equals(locale.toString())) {
					    result =new String(validBytes, "EUC-KR").trim();
					}else if("iw".equals(locale.getLanguage()) || "IL".equals(locale.getCountry())){
						result = new String(validBytes, "ISO-8859-8").trim();
					}else{
						result =new String(validBytes, "GB2312").trim();
					}
				} catch (Exception e) {
					e.printStackTrace();
					result = new String(validBytes).trim();
				}
			}
		}
		
		return result;
	}
	
	/**
	 * 填0字节
	 * @param count
	 * @return
	 */
	public static byte[] createZeroBytes(int count){
		// A negative count throws NegativeArraySizeException.
		byte[] result = new byte[count];
		
		for(int i =0; i < count; i ++){
	        result[i] = (byte) 0;
		}
		
		return result;
	}
	
	/**
	 * 提取sourceBytes中第一次出现0x00前的字节序列
	 * @param sourceBytes
	 * @return
	 */
	public static byte[] copyUntilNull(byte[] sourceBytes){
		// Null input throws. For {0x41, 0x42, 0, 0x43} the result is {0x41, 0x42}. An empty array
		// or a leading zero gives null, not an empty array.
		byte[] result = null;
		
		int targetLen = 0;
		int index = 0;
		
		while(index < sourceBytes.length && sourceBytes[index] != 0){
			targetLen++;
			index ++;
		}
		if(targetLen != 0){
			result = new byte[targetLen];
			System.arraycopy(sourceBytes, 0, result, 0, targetLen);
		}
		return result;
	}

}
