package app.api;

import com.hikvision.shipin7sdk.bean.resp.SearchDevice;

/**
 * 设备搜索器接口
 * 
 * <p>支持通过序列号搜索设备以及对设备进行验证码校验。</p>
 * 
 */
public interface DeviceSearcher {

    /**
     * 搜索设备
     * 
     * @param serialNo 设备序列号
     * @return 搜索到的设备信息
     */
    SearchDevice searchDevice(String serialNo);

    /**
     * 验证设备
     * 
     * @param serialNo 设备序列号
     * @param verifyCode 验证码
     * @return true 验证成功
     */
    boolean verifyDevice(String serialNo, String verifyCode);
}
