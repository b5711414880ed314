/*
 * Robolectric tests of the Wi-Fi QR screen, which fills in the network name and security type from
 * WifiManager and draws a QR code. startConnectedTo sets the connection info and scan results on
 * the shadow WifiManager before building the screen, because the screen reads them when it starts.
 * generateAndScan presses generate, takes the bitmap from the image view, decodes it with ZXing's
 * QRCodeReader and parses the text as a Wi-Fi result. Each test therefore checks what a real
 * scanner would read. Native graphics mode is what makes the drawn bitmap hold real pixels.
 */
package com.lorbeZo.iVMS.ui.control.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Looper;
import android.view.View;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.client.result.ResultParser;
import com.google.zxing.client.result.WifiParsedResult;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lorbeZo.iVMS.AppRun;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowWifiInfo;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WiFiQRGenrateActivityTest {

    /** What Android reports: the network the phone is connected to and the last scan's results. */
    private static WiFiQRGenrateActivity startConnectedTo(String ssid, List<ScanResult> scan) {
        // A new process comes first, so that the shadows set next are what the new screen sees.
        AppRun.newProcess();
        WifiManager wifi = (WifiManager) RuntimeEnvironment.getApplication().getSystemService(Context.WIFI_SERVICE);
        WifiInfo connected = ShadowWifiInfo.newInstance();
        shadowOf(connected).setSSID(ssid);
        shadowOf(wifi).setConnectionInfo(connected);
        // The screen takes the security of the connected SSID from these scan results;
        // "[WPA2-PSK-CCMP][ESS]" must show as "WPA/WPA2".
        shadowOf(wifi).setScanResults(scan);
        return Robolectric.buildActivity(WiFiQRGenrateActivity.class).setup().get();
    }

    @Test
    public void theQrOfTheConnectedNetworkDecodesBackToIt() throws Exception {
        ScanResult home = new ScanResult();
        home.SSID = "Home";
        home.capabilities = "[WPA2-PSK-CCMP][ESS]";
        WiFiQRGenrateActivity screen = startConnectedTo("Home", Collections.singletonList(home));
        assertEquals("Home", screen.wifiNameEdit.getText().toString());
        assertEquals("WPA/WPA2", screen.encryptionTypeText.getText().toString());
        // A secured network with no password typed cannot be generated yet.
        assertFalse(screen.generateButton.isEnabled());

        // A password with a space checks that spaces survive encoding.
        screen.wifiPasswordEdit.setText("secret 42");
        assertTrue(screen.generateButton.isEnabled());
        WifiParsedResult network = generateAndScan(screen);
        assertEquals("Home", network.getSsid());
        assertEquals("secret 42", network.getPassword());
        assertEquals("WPA/WPA2", network.getNetworkEncryption());

        // ';', ':' and ',' act as separators in the WIFI: QR text, so this password decodes back
        // whole only if the screen escapes them.
        screen.wifiPasswordEdit.setText("a;b:c,d");
        network = generateAndScan(screen);
        assertEquals("Home", network.getSsid());
        assertEquals("a;b:c,d", network.getPassword());
    }

    private static WifiParsedResult generateAndScan(WiFiQRGenrateActivity screen) throws Exception {
        screen.generateButton.performClick();
        Bitmap qr = ((BitmapDrawable) screen.qrImage.getDrawable()).getBitmap();
        // getPixels writes one ARGB int per pixel, row by row with a stride of the width, which is
        // the layout RGBLuminanceSource reads.
        int[] pixels = new int[qr.getWidth() * qr.getHeight()];
        qr.getPixels(pixels, 0, qr.getWidth(), 0, 0, qr.getWidth(), qr.getHeight());
        // HybridBinarizer turns the luminance into black and white modules for the reader.
        BinaryBitmap image = new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(qr.getWidth(), qr.getHeight(), pixels)));
        // ResultParser chooses the Wi-Fi parser from the decoded text; the cast fails if the text
        // is not a WIFI: code.
        return (WifiParsedResult) ResultParser.parseResult(new QRCodeReader().decode(image));
    }

    @Test
    public void theSecurityPopupSetsTheTypeAndAnOpenNetworkNeedsOnlyAName() {
        // "<unknown ssid>" is Android's value when no network name is known. The screen leaves the
        // name empty and defaults to WEP.
        WiFiQRGenrateActivity screen = startConnectedTo("<unknown ssid>", Collections.<ScanResult>emptyList());
        assertEquals("", screen.wifiNameEdit.getText().toString());
        assertEquals("WEP", screen.encryptionTypeText.getText().toString());
        screen.wifiNameEdit.setText("Guest");
        // Under WEP, a name alone does not enable generate.
        assertFalse(screen.generateButton.isEnabled());

        screen.encryptionTypeRow.performClick();
        // The popup is shown through the main looper, so 200 ms of looper time is let run before
        // it is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
        assertTrue(screen.encryptionPopup.isShowing());
        assertEquals(View.VISIBLE, screen.maskView.getVisibility());
        // The popup marks the current type, WEP, as selected.
        assertTrue(screen.wepTag.isSelected());

        screen.noneLayout.performClick();
        // Idling runs the posted dismissal of the popup and its mask.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(screen.encryptionPopup.isShowing());
        assertEquals(View.GONE, screen.maskView.getVisibility());
        assertEquals("NONE", screen.encryptionTypeText.getText().toString());
        // NONE disables the password field, and a name alone now enables generate.
        assertFalse(screen.wifiPasswordEdit.isEnabled());
        assertTrue(screen.generateButton.isEnabled());
    }
}
