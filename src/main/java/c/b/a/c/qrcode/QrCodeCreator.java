/*
 * Builds a Wi-Fi join QR code as an Android Bitmap. The SSID comes from getFirmware, the password
 * from getModel, and the security type from WifiConstants.SECURITY_TYPES indexed by getSignal.
 * These are combined into a WIFI:T:…;S:…;P:…;; payload with special characters escaped. ZXing's
 * QRCodeWriter encodes the payload into a BitMatrix, which is copied pixel by pixel into an
 * ARGB_8888 bitmap. A zero width or height, or a WriterException, yields null.
 */
package c.b.a.c.qrcode;

import android.graphics.Bitmap;

import app.api.Marker;
import app.device.DeviceStatus;
import app.device.model.WifiConstants;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Hashtable;

/**
 * 创建二维码
 */

public class QrCodeCreator implements Marker {

    public static QrCodeCreator instance;

    public static synchronized QrCodeCreator getInstance() {

        if (null == instance) {
            instance = new QrCodeCreator();
        }

        return instance;
    }

    public Bitmap createQrCode(DeviceStatus deviceStatus, int width, int height) {

        if (width == 0 || height == 0) {
            return null;
        }

        Bitmap bitmap = null;
        try {

            String ssid = deviceStatus.getFirmware();
            String pwd = deviceStatus.getModel();
            // Only WriterException is caught, so a signal value outside SECURITY_TYPES throws out
            // of this method.
            String security = WifiConstants.SECURITY_TYPES[deviceStatus.getSignal()];

            Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");

            String content = "WIFI:T:" + security + ";S:" + escapeWifi(ssid) + ";P:" + escapeWifi(pwd) + ";;";

            QRCodeWriter qrCodeWriter = new QRCodeWriter();

            BitMatrix encode = qrCodeWriter.encode(content, BarcodeFormat.QR_CODE, width, height, hints);

            int[] pixels = new int[width * height];

            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (encode.get(x, y)) {
                        // Pixels are stored row-major: with width 200, the module at x 3, y 2
                        // lands at index 403. Set modules become opaque black and the rest opaque
                        // white.
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }

                }
            }

            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);

        } catch (WriterException e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    private static String escapeWifi(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes are escaped first so that the backslashes added for ; , and : are not
        // doubled again; "a;b" becomes "a\;b".
        return value.replace("\\", "\\\\").replace(";", "\\;").replace(",", "\\,").replace(":", "\\:");
    }


}
