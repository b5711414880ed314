/*
 * Fetches a device's recording ability through HCNetSDK and caches the parsed resolution entries
 * on the device's ConfigState. checkRecord is the entry point. It checks the network and reuses
 * cached entries when they are already loaded. Otherwise it calls getAbility, which logs the
 * device in, sends the request built by buildAbilityXml, retries once with a larger buffer on SDK
 * error 1001, releases the login and returns the reply text for QualityXmlParser.
 * applyCachedAbility seeds a stream's pending params from the first cached entry and reloads the
 * device's QualitySelection from its config.
 */
package app.ability;

import app.api.RecordChecker;
import app.device.ConfigState;
import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.stream.LocalChannel;
import app.error.ErrorMessageResolver;
import app.playback.quality.QualitySelection;
import app.playback.quality.model.Bitrate2;
import app.playback.quality.model.ResolutionEntry;
import app.playback.quality.xml.QualityXmlParser;
import app.util.ByteUtil;
import app.util.NetworkUtil;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;

import java.io.StringWriter;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * RecordAbility获取器实现
 */
public class RecordAbilityFetcher implements RecordChecker {
    public static RecordChecker instance = null;

    /**
     * Lazily creates the one shared instance; synchronized so that two first calls racing each
     * other cannot create two fetchers.
     */
    public synchronized static RecordChecker getInstance() {
        if (instance == null) {
            instance = new RecordAbilityFetcher();
        }

        return instance;
    }

    /**
     * Builds the request document, an empty RecordAbility root with version 2.0, serialized
     * without an XML declaration, for example <RecordAbility version="2.0"/>; returns null if
     * building or serializing throws.
     */
    public final String buildAbilityXml() {
        String resultXml = null;
        try {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document doc = db.newDocument();
            Element root = doc.createElement("RecordAbility");
            String version = "2.0";
            root.setAttribute("version", version);
            doc.appendChild(root);

            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer t = tf.newTransformer();
            t.setOutputProperty(OutputKeys.ENCODING, "UTF-8");
            t.setOutputProperty(OutputKeys.OMIT_XML_DECLARATION, "yes");
            StringWriter sw = new StringWriter();
            t.transform(new DOMSource(doc), new StreamResult(sw));
            resultXml = sw.toString();

        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }

        return resultXml;
    }

    /**
     * Returns the ability XML, or null on any failure. Once loginDevice succeeds, releaseLogin is
     * called on every exit path.
     */
    public final String getAbility(VpnProfile deviceItem) {
        if (!LocalDeviceBusiness.getInstance().loginDevice(deviceItem)) {
            return null;
        }
        byte[] stringSource = null;
        try {
            String xmlText = buildAbilityXml();
            if (xmlText == null) {
                return null;
            }
            // The UTF-8 bytes, and their byte count rather than the string length, are what the
            // SDK call receives as input.
            stringSource = xmlText.getBytes("UTF-8");
        } catch (Exception e) {
            e.printStackTrace();
            LocalDeviceBusiness.getInstance().releaseLogin(deviceItem);
            return null;
        }

        // The first attempt uses a 64 KiB reply buffer.
        byte[] xmlData = new byte[65536];
        INT_PTR length = new INT_PTR();
        boolean isResultSuccess = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(deviceItem.getLoginId(), 17, stringSource, stringSource.length, xmlData, xmlData.length, length);
        if (!isResultSuccess) {
            int error = HCNetSDK.getInstance().NET_DVR_GetLastError();
            // Only error 1001 leads to a second call, with a fresh 512 KiB buffer; any other
            // error, or a second failure, releases the login and returns null.
            if (1001 == error) {
                xmlData = new byte[524288];
                length = new INT_PTR();
                isResultSuccess = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(deviceItem.getLoginId(), 17, stringSource, stringSource.length, xmlData, 524288, length);
                if (!isResultSuccess) {
                    LocalDeviceBusiness.getInstance().releaseLogin(deviceItem);
                    return null;
                }
            } else {
                LocalDeviceBusiness.getInstance().releaseLogin(deviceItem);
                return null;
            }
        }

        // The login is released before decoding, because decoding needs only the filled buffer.
        LocalDeviceBusiness.getInstance().releaseLogin(deviceItem);
        // copyUntilNull cuts the buffer at the first zero byte so the unused tail is not decoded;
        // new String uses the platform default charset.
        String resultXml = new String(ByteUtil.copyUntilNull(xmlData));
        return resultXml;
    }

    @Override
    public boolean checkRecord(VpnProfile deviceItem, LocalChannel streamItem) {
        // Fails fast with error code 5600 while offline, before any login is attempted.
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }
        ConfigState deviceOptions = deviceItem.getConfigState();
        // Once loaded, no SDK call is made; the cached entries are applied to the stream instead.
        if (deviceOptions.isLoaded()) {
            applyCachedAbility(deviceItem, streamItem);
            return true;
        }

        String xmlText = getAbility(deviceItem);
        // A null parse result counts as failure, including when getAbility returned null.
        ResolutionEntry[] certificates = QualityXmlParser.getInstance().parse(xmlText);
        if (certificates != null) {
            // Caching the entries makes the next checkRecord take the loaded branch.
            deviceOptions.setLoaded(true);
            deviceOptions.setCertificates(certificates);
            return true;
        }

        // Clearing the flag makes the next call fetch again; error code 5607 is recorded for the
        // caller.
        deviceOptions.setLoaded(false);
        ErrorMessageResolver.getInstance().setErrorCode(5607);
        return false;
    }

    /**
     * Returns false when nothing has been cached yet; otherwise it updates the stream and the
     * device's quality selection and returns true.
     */
    public boolean applyCachedAbility(VpnProfile deviceItem, LocalChannel streamItem) {
        ConfigState deviceOptions = deviceItem.getConfigState();
        ResolutionEntry[] certificates = deviceOptions.getCertificates();
        if (certificates == null) {
            return false;
        }
        QualitySelection context = deviceItem.getStats();
        // Only a stream without active params gets a default: the first entry's id, its first
        // frame rate id and its first resolution width. This needs at least one entry, with at
        // least one frame rate and one resolution.
        if (streamItem.getActiveParams() == null) {
            Bitrate2 streamItem1 = new Bitrate2(certificates[0].getId(), certificates[0].getFrameRates()[0].getId(), certificates[0].getResolutions()[0].getWidth());
            streamItem.setPendingParams(streamItem1);
        }

        // The selection is reloaded from the device config together with this stream, then flagged
        // as changed.
        context.loadFrom(deviceItem.getConfigState(), streamItem);
        context.setChanged(true);

        return true;
    }
}
