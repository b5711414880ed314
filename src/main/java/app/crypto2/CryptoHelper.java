/*
 * Offers string cipher helpers: decryption through a DesCipher configured for DESede and built in
 * the constructor, and AES CBC encryption and decryption delegated to MobileUtility with
 * SystemConfig's random string as key. Empty or null input yields an empty string.
 */
package app.crypto2;

import android.text.TextUtils;

import app.crypto.DesCipher;
import app.settings.SystemConfig;

import com.hik.mobileutility.MobileUtility;

public class CryptoHelper {
	public DesCipher desCipher = null;
	public static CryptoHelper instance = null;
	/**
	 * If building the cipher throws, desCipher stays null, and decryptDes then fails inside its
	 * try and returns the empty string.
	 */
	public CryptoHelper () {
        try {
        	 desCipher = new DesCipher("DESede", "des_key_placeholder_des_key_placeholder");
        } catch (DesCipher.CryptoException e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Synchronized so concurrent first calls through getInstance share one lazily created
	 * instance.
	 */
	public synchronized static CryptoHelper getInstance() {
		if (instance == null) {
			instance = new CryptoHelper();
		}
		return instance;
	}

	public String decryptDes(String encryptedText) {
		String decryptedStr = "";
		if(!TextUtils.isEmpty(encryptedText)) {
			try {
				decryptedStr = desCipher.decrypt(encryptedText);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		
		return decryptedStr;
	}
	
	public String encryptAes(String cleartext) {
		String encryptedStr = "";
		if(!TextUtils.isEmpty(cleartext)) {
			MobileUtility mu = MobileUtility.getInstance();
			encryptedStr = mu.AES_CBC_Encrypt(cleartext,  SystemConfig.getInstance().getRandomStr());
		}
		
		return encryptedStr;
	}

	public String decryptAes(String encryptedText) {
		String decryptStr = "";
		if(!TextUtils.isEmpty(encryptedText)) {
			MobileUtility mu = MobileUtility.getInstance();
			decryptStr = mu.AES_CBC_Decrypt(encryptedText,  SystemConfig.getInstance().getRandomStr());
		}
		
		return decryptStr;
	}
}
