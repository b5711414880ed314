/*
 * Manages per-channel StreamConfig objects from the com.mobile.streamconfig library and the device
 * reads and writes behind them, through a lazily created FileDownloader singleton. stopDownload
 * creates a StreamConfig with three adapters that call back through the static forwarders into
 * fetchAbilityXml, readCompressInfo and writeCompressInfo; destroyStreamConfig and clearDownloads
 * release it. The other overrides check the network and arguments, then move data between the
 * StreamConfig, the channel's ResolutionCache and its StreamSelection, storing failure codes in
 * ErrorMessageResolver. The cache's dirty flag, set after a successful ability read, gates
 * startDownload, isDownloading, isFinished and isFailed.
 */
package app.streamconfig;

import app.api.FileDownloader;
import app.device.VpnProfile;
import app.device.config.LocalDeviceBusiness;
import app.device.impl.DeviceManagerImpl;
import app.device.api.DeviceManager;
import app.api.LiveController;
import app.device.stream.BaseChannel;
import app.device.stream.ChannelParams;
import app.device.stream.LocalChannel;
import app.device.stream.ResolutionCache;
import app.device.stream.StreamSelection;
import app.error.ErrorMessageResolver;
import app.util.AppLog;
import app.util.ByteUtil;
import app.util.NetworkUtil;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.INT_PTR;
import com.hikvision.netsdk.NET_DVR_COMPRESSIONCFG_V30;
import com.mobile.streamconfig.StreamConfig;
import com.mobile.streamconfig.StreamPara;

import java.io.StringWriter;
import java.util.ArrayList;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

public class StreamConfigManager implements FileDownloader {

    /**
     * Public and static, so it can be replaced from outside; getInstance creates it only while it
     * is null, under the class lock.
     */
    public static FileDownloader instance = null;

    /**
     * The three static forwarders let the adapter classes reach an owner's instance methods; each
     * passes its arguments through unchanged and returns the instance method's result.
     */
    public static int fetchCompressInfo(StreamConfigManager owner, VpnProfile paramDeviceInfo, LocalChannel paramChannelParams, NET_DVR_COMPRESSIONCFG_V30 paramNetDvrCompressioncfgV30) {
        return owner.readCompressInfo(paramDeviceInfo, paramChannelParams, paramNetDvrCompressioncfgV30);
    }

    public static String fetchVideoAbility(StreamConfigManager owner, VpnProfile paramDeviceInfo, LocalChannel paramChannelParams) {
        return owner.fetchAbilityXml(paramDeviceInfo,paramChannelParams);
    }

    public static int storeCompressInfo(StreamConfigManager owner, VpnProfile paramDeviceInfo, LocalChannel paramChannelParams, NET_DVR_COMPRESSIONCFG_V30 paramNetDvrCompressioncfgV30) {
        return owner.writeCompressInfo(paramDeviceInfo, paramChannelParams, paramNetDvrCompressioncfgV30);
    }

    public synchronized static FileDownloader getInstance() {
        if (instance == null) {
            instance = new StreamConfigManager();
        }
        return instance;
    }

    /**
     * Returns 2 for a ChannelParams and 1 for any other BaseChannel, null included, since
     * instanceof is false for null.
     */
    @Override
    public int getDownloadCount(BaseChannel paramParams) {
        if ((paramParams instanceof ChannelParams))
        {
            return 2;
        }
        return 1;
    }

    /**
     * Returns 0 on success. When loginDevice fails, returns the stored error code, or -1
     * if none is set, so that path never returns 0. Returns the SDK's last error when the read
     * fails.
     */
    public final int readCompressInfo(VpnProfile paramDeviceInfo, LocalChannel paramChannelParams, NET_DVR_COMPRESSIONCFG_V30 paramNetDvrCompressioncfgV30) {

        LiveController devBusiness = LocalDeviceBusiness.getInstance();

        if (!devBusiness.loginDevice(paramDeviceInfo)) {
            int errorCode = ErrorMessageResolver.getInstance().getErrorCode();

            if (errorCode == 0) {
                return -1;
            }

            return errorCode;
        }
        
        // Reads into the caller's structure with command 1040 on the channel's number; the login
        // is released on both the failure and the success path.
        boolean resultGet = HCNetSDK.getInstance().NET_DVR_GetDVRConfig(paramDeviceInfo.getUserId(), 1040, paramChannelParams.getChannelNo(), paramNetDvrCompressioncfgV30);
        if(!resultGet){
            devBusiness.releaseLogin(paramDeviceInfo);
            return HCNetSDK.getInstance().NET_DVR_GetLastError();
        }
        devBusiness.releaseLogin(paramDeviceInfo);
        
        // The stream settings are marked ready only after a successful read, and isFailed depends
        // on this after clearing the flag.
        paramChannelParams.getStreamSettings().setReady(true);
        
        return 0;
    }

    /**
     * Builds a request with an AudioVideoCompressInfo root holding one VideoChannelNumber element
     * whose text is paramInt, so channel 1 gives the text "1". Any parser or transformer exception
     * is printed and turns into null.
     */
    public final String buildAbilityXml(int paramInt)
    {
        String str;

        try
        {
            DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
            DocumentBuilder db = dbf.newDocumentBuilder();
            Document dom = db.newDocument();
            Element root = dom.createElement("AudioVideoCompressInfo");
            Element videoChnColumns = dom.createElement("VideoChannelNumber");
            videoChnColumns.setTextContent(String.valueOf(paramInt));
            root.appendChild(videoChnColumns);
            dom.appendChild(root);
            TransformerFactory tf = TransformerFactory.newInstance();
            Transformer transformer = tf.newTransformer();
            transformer.setOutputProperty("encoding", "UTF-8");
            // Leaving out the declaration makes the output begin directly with the root element.
            transformer.setOutputProperty("omit-xml-declaration", "yes");
            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(dom), new StreamResult(writer));
            str = writer.toString();
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            return null;
        }
        return str;
    }

    @Override
    public void clearDownloads() {
        // Walks every stored device and each of its active routes; null or empty lists are skipped
        // and channels without a StreamConfig are left alone.
        DeviceManager deviceManager = DeviceManagerImpl.getInstance();
        ArrayList<VpnProfile> deviceInfoList = deviceManager.getDevices();

        if ((null == deviceInfoList) || (deviceInfoList.isEmpty())) {
            return;
        }

        for (VpnProfile storedDevice: deviceInfoList) {
            ArrayList<LocalChannel> channels = storedDevice.getActiveRoutes();
            if ((null == channels) || (channels.isEmpty())) {
                continue;
            }
            for (LocalChannel storedChannel: channels) {
                if(null == storedChannel.getStreamConfig())
                    continue;
                // destroyStreamConfig keeps a config whose streamConfigCount is not zero, so some
                // configs can survive this pass.
                destroyStreamConfig(storedChannel);
            }
        }
    }

    @Override
    public void startDownload(LocalChannel paramChannelParams) {
        if ((null == paramChannelParams) || (null == paramChannelParams.getStreamConfig())) {
            return;
        }

        // Acts only when the resolution cache is dirty; otherwise the StreamConfig and the
        // auto-select flag stay unchanged.
        ResolutionCache resolutionCache = paramChannelParams.getResolutionCache();
        if (!resolutionCache.isDirty()) {
            return;
        }

        StreamConfig streamConfig = paramChannelParams.getStreamConfig();
        // Marks the StreamConfig as lacking sub-stream support and turns off auto-select, the flag
        // that pauseDownload and resumeDownload check before accepting mode 1.
        streamConfig.setNotSupportSubStream();
        resolutionCache.setAutoSelect(false);
        return;
    }

    @Override
    public boolean pauseDownload(BaseChannel paramParams, int paramInt) {
        

        // Checks run in order: network (5600), null channel (5606), mode already equal to paramInt
        // (5606), then mode 1 on a LocalChannel without auto-select (5606); each failure stores
        // its code and returns false before anything changes.
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        if (null == paramParams) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        
        if (paramParams.getMode() == paramInt) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        if ((paramParams instanceof LocalChannel)) {
            LocalChannel localChannel = (LocalChannel)paramParams;
            if(!localChannel.getResolutionCache().isAutoSelect() && (1 == paramInt)){
                ErrorMessageResolver.getInstance().setErrorCode(5606);
                return false;
            }
        }

        paramParams.setMode(paramInt);
        paramParams.setMaxValue(paramInt);
        
        // A ChannelParams is updated in memory only; any other channel is cast to LocalChannel and
        // persisted through DeviceManager.saveChannel.
        if ((paramParams instanceof ChannelParams)) {
            return true;
        }
        
        DeviceManager deviceManager = DeviceManagerImpl.getInstance();
        deviceManager.saveChannel((LocalChannel)paramParams);
        return true;
    }

    @Override
    public boolean isDownloading(VpnProfile paramDeviceInfo, LocalChannel paramChannelParams) {

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        if ((null == paramDeviceInfo) || (null == paramChannelParams) || (null == paramChannelParams.getStreamConfig())) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        StreamConfig streamConfig = paramChannelParams.getStreamConfig();
        ResolutionCache resolutionCache = paramChannelParams.getResolutionCache();
        // The ability is flagged for refresh and isSupportSubStream is called with its result
        // ignored, before the cache is checked.
        streamConfig.setNeedtoUpdateAbility();
        streamConfig.isSupportSubStream();

        // fetchAbilityXml sets the dirty flag after a successful ability read, so a cache still
        // clean here counts as failure and the StreamConfig's last error is stored.
        if (!paramChannelParams.getResolutionCache().isDirty()) {
            ErrorMessageResolver.getInstance().setErrorCode(streamConfig.getLastError());
            return false;
        }

        // Index 0 fills the main-stream list and 1 the sub-stream list, and auto-select follows
        // whether the sub stream is supported.
        resolutionCache.setMainResolutions(streamConfig.getSupportedResolutions(0));
        resolutionCache.setSubResolutions(streamConfig.getSupportedResolutions(1));
        resolutionCache.setAutoSelect(streamConfig.isSupportSubStream());
        
        return true;
    }

    @Override
    public int getDownloadState(BaseChannel paramParams) {
        // Returns 1 for a ChannelParams and 0 otherwise, null included.
        if ((paramParams instanceof ChannelParams)) {
            return 1;
        }
        return 0;
    }

    /**
     * Writes the caller's structure with command 1041 on the channel's number and returns 0 on
     * success or the SDK's last error on failure. A failed login returns the stored code, with 0
     * replaced by -1 so it cannot read as success. Unlike readCompressInfo it leaves the ready
     * flag untouched.
     */
    public final int writeCompressInfo(VpnProfile paramDeviceInfo, LocalChannel paramChannelParams, NET_DVR_COMPRESSIONCFG_V30 paramNetDvrCompressioncfgV30) {
        
        LiveController devOpt = LocalDeviceBusiness.getInstance();        
        if (!devOpt.loginDevice(paramDeviceInfo)) {
            int errorCode = ErrorMessageResolver.getInstance().getErrorCode();

            if (errorCode == 0) {
                return -1;
            }

            return errorCode;
        }
        
        boolean resultSet = HCNetSDK.getInstance().NET_DVR_SetDVRConfig(paramDeviceInfo.getUserId(), 1041, paramChannelParams.getChannelNo(), paramNetDvrCompressioncfgV30);
        if(!resultSet){
            devOpt.releaseLogin(paramDeviceInfo);
            return HCNetSDK.getInstance().NET_DVR_GetLastError();
        }
        devOpt.releaseLogin(paramDeviceInfo);
        return 0;
    }

    @Override
    public void stopDownload(VpnProfile paramDevice, LocalChannel paramChannelParams) {

        // Creates at most one StreamConfig per channel: an existing one returns early, and only
        // stream type 1 gets one.
        if((null == paramDevice) || (null == paramChannelParams))
            return;

        if(null != paramChannelParams.getStreamConfig())
            return;

        if (1 ==  (paramChannelParams).getStreamType()) {
        	AppLog.logInfo("CustomLog","CustomLog 创建StreamConfig");
            // All three adapters hold this manager, device and channel, so the library's ability
            // and compression callbacks run fetchAbilityXml, readCompressInfo and
            // writeCompressInfo for this pair.
            paramChannelParams.setStreamConfig(StreamConfig.createStreamConfigInstance(
                    paramChannelParams.getChannelNo(),
                    new VideoAbilityAdapter(this, paramDevice, paramChannelParams),
                    new CompressInfoGetter(this, paramDevice, paramChannelParams),
                    new CompressInfoSetter(this, paramDevice, paramChannelParams)));

        }
    }

    /**
     * Same checks as pauseDownload except that the current mode may be set again; only the mode is
     * stored, without setMaxValue or saving the channel.
     */
    @Override
    public boolean resumeDownload(BaseChannel paramParams, int paramInt) {

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        if (null == paramParams) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }
        
        if ((paramParams instanceof LocalChannel)) {
            LocalChannel localChannel = (LocalChannel)paramParams;
            if(!localChannel.getResolutionCache().isAutoSelect() && (1 == paramInt)){
                ErrorMessageResolver.getInstance().setErrorCode(5606);
                return false;
            }
        }
        
        paramParams.setMode(paramInt);
        
        if ((paramParams instanceof ChannelParams)) {
        }

        return true;
    }

    /**
     * Pushes the channel's StreamSelection parameters into the StreamConfig. Fails with 5600
     * without network, 5606 for a null channel or missing config and 5607 while the cache is not
     * dirty; a rejected set stores the StreamConfig's last error.
     */
    @Override
    public boolean isFinished(LocalChannel paramChannelParams) {
        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }
        if ((null == paramChannelParams) || (null == paramChannelParams.getStreamConfig())) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        ResolutionCache resolutionCache = paramChannelParams.getResolutionCache();
        if (!resolutionCache.isDirty()) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }

        StreamConfig streamConfig = paramChannelParams.getStreamConfig();
        if (!streamConfig.setStreamParameter(paramChannelParams.getStreamSettings().getStreamPara())) {
            ErrorMessageResolver.getInstance().setErrorCode(streamConfig.getLastError());
            return false;
        }

        return true;
    }

    /**
     * Returns the ability XML for the channel, or null when loginDevice fails, the request cannot
     * be built or the SDK call fails.
     */
    public final String fetchAbilityXml(VpnProfile paramDeviceInfo, LocalChannel paramChannelParams) {

        LiveController devOpt = LocalDeviceBusiness.getInstance();

        if (!devOpt.loginDevice(paramDeviceInfo)) {
            return null;
        }

        // The request XML is sent to the SDK as UTF-8 bytes; a null request from buildAbilityXml
        // returns null at once.
        byte[] xmlInArray;
        try
        {
            String xmlInStr = buildAbilityXml(paramChannelParams.getChannelNo());
            if (null == xmlInStr) {
                return null;
            }
            xmlInArray = xmlInStr.getBytes("UTF-8");
        }
        catch (Exception localException)
        {
            localException.printStackTrace();
            devOpt.releaseLogin(paramDeviceInfo);
            return null;
        }

        // The first attempt uses a 65536-byte buffer; on success the dirty flag is set before the
        // text is returned.
        byte[] xmlOutArray = new byte[65536];
        INT_PTR intv = new INT_PTR();
        boolean valueSuccess = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(paramDeviceInfo.getUserId(), 8, xmlInArray, xmlInArray.length, xmlOutArray, 65536, intv);
        if (valueSuccess) {
            paramChannelParams.getResolutionCache().setDirty(true);
            devOpt.releaseLogin(paramDeviceInfo);
            // new String(byte[]) decodes the copied bytes with the platform default charset.
            String outputStr = new String(ByteUtil.copyUntilNull(xmlOutArray));
            return outputStr;
        }

        // Only error 1001 leads to a second attempt; any other failure releases the login and
        // returns null.
        if (1001 != HCNetSDK.getInstance().NET_DVR_GetLastError()) {
            devOpt.releaseLogin(paramDeviceInfo);
            return null;
        }

        // The first buffer was too small: retry with a larger one
        xmlOutArray = new byte[131072];
        intv = new INT_PTR();


        // The retry uses 131072 bytes and is the last attempt; a second failure releases the login
        // and returns null.
        valueSuccess = HCNetSDK.getInstance().NET_DVR_GetXMLAbility(paramDeviceInfo.getUserId(), 8, xmlInArray, xmlInArray.length, xmlOutArray, 131072, intv);
        if (!valueSuccess) {
            devOpt.releaseLogin(paramDeviceInfo);
            return null;
        }

        paramChannelParams.getResolutionCache().setDirty(true);
        devOpt.releaseLogin(paramDeviceInfo);
        String outputStr = new String(ByteUtil.copyUntilNull(xmlOutArray));
        return outputStr;
    }

    /**
     * Loads the device's current stream parameters into the channel's StreamSelection, after the
     * same network, argument and dirty-cache checks as isFinished.
     */
    @Override
    public boolean isFailed(LocalChannel paramChannelParams) {

        if (!NetworkUtil.isNetworkConnected()) {
            ErrorMessageResolver.getInstance().setErrorCode(5600);
            return false;
        }

        if ((null == paramChannelParams) || (null == paramChannelParams.getStreamConfig())) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        ResolutionCache resolutionCache = paramChannelParams.getResolutionCache();
        if (!resolutionCache.isDirty()) {
            ErrorMessageResolver.getInstance().setErrorCode(5607);
            return false;
        }

        StreamSelection streamSettings = paramChannelParams.getStreamSettings();
        // Clearing ready first means isReady below is true only if it is set again during
        // getStreamParameter; readCompressInfo does so after a successful read, so a stale true
        // from an earlier read cannot pass.
        streamSettings.setReady(false);
        AppLog.logInfo("CustomLog", "CustomLog streamConfig 1 : "+streamSettings.isReady());
        StreamPara streamParameter = paramChannelParams.getStreamConfig().getStreamParameter();
        AppLog.logInfo("CustomLog", "CustomLog streamConfig 3 : "+streamSettings.isReady());
        // Success needs both the ready flag and a non-null StreamPara, which is then loaded
        // together with the resolution cache.
        if ((streamSettings.isReady()) && (null != streamParameter)){
            streamSettings.load(streamParameter, paramChannelParams.getResolutionCache());
            return true;
        }

        ErrorMessageResolver.getInstance().setErrorCode(paramChannelParams.getStreamConfig().getLastError());
        return false;
    }

    /**
     * Destroys and detaches the channel's StreamConfig only when streamConfigCount is 0; a null
     * channel, a missing config or a nonzero count leave everything as is.
     */
    public void destroyStreamConfig(LocalChannel paramChannelParams) {
        if(null == paramChannelParams)
            return;

        if(null == paramChannelParams.getStreamConfig())
            return;

        if(0 == paramChannelParams.streamConfigCount){
            AppLog.logInfo("CustomLog","CustomLog 销毁StreamConfig");
            StreamConfig.destroyStreamConfigInstance(paramChannelParams.getStreamConfig());
            // Clearing the reference lets stopDownload create a fresh StreamConfig for this
            // channel later.
            paramChannelParams.setStreamConfig(null);
        }
    }


}
