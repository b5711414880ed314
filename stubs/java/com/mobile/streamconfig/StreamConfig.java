// Stand-in for the stream configuration helper library (a channel's stream choices and settings), not the vendor library.
package com.mobile.streamconfig;

import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.hikvision.netsdk.NET_DVR_COMPRESSION_INFO_V30;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;

import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Reads the channel's ability XML in this form (sub channel optional):
 * <AudioVideoCompressInfo><MainChannel><Resolution index="19" name="1280*720"><FrameRate index="0" name="Full"/>
 * <Bitrate index="23" kbps="2048" name="2048K"/></Resolution>...</MainChannel><SubChannel>...</SubChannel></AudioVideoCompressInfo>
 */
public class StreamConfig {

    public static final int STREAMCONFIG_NOERROR = 0;
    public static final int STREAMCONFIG_GET_ABILITY_FAILED = 7001;
    public static final int STREAMCONFIG_ABILITY_PARSE_FAILED = 7002;
    public static final int STREAMCONFIG_PARAM_ERROR = 7003;

    private final int channel;
    private IGetVideoAbility abilityGetter;
    private IGetCompressInfo compressGetter;
    private ISetCompressInfo compressSetter;
    private boolean needUpdateAbility = true;
    private boolean subStreamRefused = false;
    private Resolution[] mainResolutions = new Resolution[0];
    private Resolution[] subResolutions = new Resolution[0];
    private int lastError = STREAMCONFIG_NOERROR;

    private StreamConfig(int channel, IGetVideoAbility abilityGetter, IGetCompressInfo compressGetter, ISetCompressInfo compressSetter) {
        this.channel = channel;
        this.abilityGetter = abilityGetter;
        this.compressGetter = compressGetter;
        this.compressSetter = compressSetter;
    }

    public static StreamConfig createStreamConfigInstance(int channel, IGetVideoAbility abilityGetter, IGetCompressInfo compressGetter, ISetCompressInfo compressSetter) {
        if (abilityGetter == null || compressGetter == null || compressSetter == null) {
            return null;
        }
        return new StreamConfig(channel, abilityGetter, compressGetter, compressSetter);
    }

    public static void destroyStreamConfigInstance(StreamConfig config) {
        if (config != null) {
            synchronized (config) {
                config.abilityGetter = null;
                config.compressGetter = null;
                config.compressSetter = null;
            }
        }
    }

    public synchronized int getLastError() {
        return lastError;
    }

    public synchronized void setNotSupportSubStream() {
        subStreamRefused = true;
    }

    /** The ability is fetched again at the next query. */
    public synchronized void setNeedtoUpdateAbility() {
        needUpdateAbility = true;
    }

    public synchronized boolean isSupportSubStream() {
        updateAbility();
        return !subStreamRefused && subResolutions.length > 0;
    }

    public synchronized Resolution[] getSupportedResolutions(int stream) {
        updateAbility();
        return (stream == 1 ? subResolutions : mainResolutions).clone();
    }

    private void updateAbility() {
        if (!needUpdateAbility) {
            return;
        }
        String xml = abilityGetter == null ? null : abilityGetter.GetVideoAbilityImpl(channel);
        if (xml == null || xml.isEmpty()) {
            lastError = STREAMCONFIG_GET_ABILITY_FAILED;
            return;
        }
        try {
            Element root = DocumentBuilderFactory.newInstance().newDocumentBuilder()
                    .parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8))).getDocumentElement();
            mainResolutions = resolutionsOf(root, "MainChannel");
            subResolutions = resolutionsOf(root, "SubChannel");
            needUpdateAbility = false;
        } catch (Exception e) {
            lastError = STREAMCONFIG_ABILITY_PARSE_FAILED;
        }
    }

    private static Resolution[] resolutionsOf(Element root, String channelTag) {
        NodeList channels = root.getElementsByTagName(channelTag);
        if (channels.getLength() == 0) {
            return new Resolution[0];
        }
        NodeList entries = ((Element) channels.item(0)).getElementsByTagName("Resolution");
        Resolution[] resolutions = new Resolution[entries.getLength()];
        for (int i = 0; i < resolutions.length; i++) {
            Element entry = (Element) entries.item(i);
            NodeList rates = entry.getElementsByTagName("FrameRate");
            FrameRate[] frameRates = new FrameRate[rates.getLength()];
            for (int j = 0; j < frameRates.length; j++) {
                Element rate = (Element) rates.item(j);
                frameRates[j] = new FrameRate(Integer.parseInt(rate.getAttribute("index")), rate.getAttribute("name"));
            }
            NodeList bits = entry.getElementsByTagName("Bitrate");
            Bitrate[] bitrates = new Bitrate[bits.getLength()];
            for (int j = 0; j < bitrates.length; j++) {
                Element bit = (Element) bits.item(j);
                bitrates[j] = new Bitrate(Integer.parseInt(bit.getAttribute("index")), Integer.parseInt(bit.getAttribute("kbps")), bit.getAttribute("name"));
            }
            resolutions[i] = new Resolution(Integer.parseInt(entry.getAttribute("index")), entry.getAttribute("name"), frameRates, bitrates);
        }
        return resolutions;
    }

    /** Reads the channel's settings: main stream from the record parameters, sub stream from the network parameters. */
    public synchronized StreamPara getStreamParameter() {
        NET_DVR_COMPRESSIONCFG_V30 cfg = readCompressInfo();
        if (cfg == null) {
            return null;
        }
        StreamPara para = new StreamPara();
        load(para, 0, cfg.struNormHighRecordPara);
        load(para, 1, cfg.struNetPara);
        return para;
    }

    /** Writes the given choices over the channel's current settings. */
    public synchronized boolean setStreamParameter(StreamPara para) {
        if (para == null || compressSetter == null) {
            lastError = STREAMCONFIG_PARAM_ERROR;
            return false;
        }
        NET_DVR_COMPRESSIONCFG_V30 cfg = readCompressInfo();
        if (cfg == null) {
            return false;
        }
        store(para, 0, cfg.struNormHighRecordPara);
        store(para, 1, cfg.struNetPara);
        int ret = compressSetter.SetCompressInfoImpl(channel, cfg);
        if (ret != 0) {
            lastError = ret;
            return false;
        }
        return true;
    }

    private NET_DVR_COMPRESSIONCFG_V30 readCompressInfo() {
        if (compressGetter == null) {
            lastError = STREAMCONFIG_PARAM_ERROR;
            return null;
        }
        NET_DVR_COMPRESSIONCFG_V30 cfg = new NET_DVR_COMPRESSIONCFG_V30();
        int ret = compressGetter.GetCompressInfoImpl(channel, cfg);
        if (ret != 0) {
            lastError = ret;
            return null;
        }
        return cfg;
    }

    private static void load(StreamPara para, int stream, NET_DVR_COMPRESSION_INFO_V30 info) {
        para.SetResolution(stream, info.byResolution & 0xFF);
        para.SetFrameRate(stream, info.dwVideoFrameRate);
        para.SetBitrate(stream, info.dwVideoBitrate);
    }

    private static void store(StreamPara para, int stream, NET_DVR_COMPRESSION_INFO_V30 info) {
        info.byResolution = (byte) para.GetResolution(stream);
        info.dwVideoFrameRate = para.GetFrameRate(stream);
        info.dwVideoBitrate = para.GetBitrate(stream);
    }
}
