/*
 * Loads a logged-in device's XML ability description through HCNetSDK once per profile and caches
 * the result in its ConfigState. The ready flag marks a successful parse, and the busy flag
 * records whether SoftwareCapability declares isSupportLoginTiming as true. TimeSync reads the
 * busy flag to decide whether to set the device clock.
 */
package app.device.config;

import app.device.ConfigState;
import app.device.VpnProfile;
import app.error.ErrorMessageResolver;
import app.util.ByteUtil;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import java.io.IOException;
import java.io.StringReader;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

public class AbilityParser {
    public static AbilityParser instance;

    public static synchronized AbilityParser getInstance() {
        if (instance == null) {
            instance = new AbilityParser();
        }
        return instance;
    }

    /**
     * A null profile sets error code 5606 and returns false.
     */
    public boolean loadAbility(VpnProfile profile) {
        if (profile == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        // This locks the profile, as TimeSync.syncTime does, so concurrent callers load the
        // ability at most once.
        synchronized (profile) {
            // Ready is set only after a successful parse, so a failed load or parse is retried on
            // the next call.
            if (profile.getConfigState().isReady()) {
                return true;
            }
            // The SDK writes into a 64 KiB buffer, and the result goes through copyUntilNull
            // before parsing.
            byte[] xmlBuffer = new byte[65536];
            INT_PTR interval = new INT_PTR();
            if (!HCNetSDK.getInstance().NET_DVR_GetXMLAbility(profile.getLoginId(), 1, null, 0, xmlBuffer, 65536, interval)) {
                ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                return false;
            }
            return parseAbility(profile, ByteUtil.copyUntilNull(xmlBuffer));
        }
    }

    public final boolean parseAbility(VpnProfile profile, byte[] xmlBuffer) {
        // The bytes are decoded with the platform default charset.
        String xml = new String(xmlBuffer);
        DocumentBuilderFactory documentBuilderFactory = DocumentBuilderFactory.newInstance();
        // Keep the device's XML from pulling in external entities where the parser allows it
        try {
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-general-entities", false);
            documentBuilderFactory.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
        } catch (ParserConfigurationException ignored) {
            // Parser does not know these features; parsing goes on as before
        }
        DocumentBuilder documentBuilder;
        try {
            documentBuilder = documentBuilderFactory.newDocumentBuilder();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
            return false;
        }
        Document document;
        try {
            document = documentBuilder.parse(new InputSource(new StringReader(xml)));
        } catch (SAXException e) {
            e.printStackTrace();
            return false;
        } catch (IOException ex) {
            ex.printStackTrace();
            return false;
        }
        document.normalize();
        NodeList nodeList = document.getElementsByTagName("SoftwareCapability");
        // Without a SoftwareCapability element the call fails and ready stays false.
        if (nodeList == null || nodeList.getLength() < 1) {
            return false;
        }
        ConfigState configState = profile.getConfigState();
        // Ready is set as soon as SoftwareCapability exists, before isSupportLoginTiming is read.
        // A missing element means busy is false.
        configState.setReady(true);
        NodeList timingList = ((Element) nodeList.item(0)).getElementsByTagName("isSupportLoginTiming");
        if (timingList != null && timingList.getLength() >= 1) {
            String value = timingList.item(0).getFirstChild().getNodeValue();
            // Any case of "true" sets busy, and any other text clears it.
            configState.setBusy("true".equalsIgnoreCase(value));
        } else {
            configState.setBusy(false);
        }
        return true;
    }
}
