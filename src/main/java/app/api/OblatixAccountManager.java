package app.api;

import com.hikvision.shipin7sdk.bean.resp.RegisterRespInfo;

import app.device.cloud.ServerHolder;
import app.device.cloud.ServerInfoWrapper;

/**
 * 萤石云账号管理器接口
 * 
 * <p>提供萤石云平台账号的管理能力，包括账号注册、登录、验证、
 * 绑定、以及登录状态管理等功能。</p>
 * 
 */
public interface OblatixAccountManager {

    /**
     * 检查用户名是否尚未被注册
     * 
     * @param userName 要注册的用户名
     * @return true 用户名可用（未被占用）
     */
    boolean isUserNameAvailable(String userName);

    /**
     * 通过验证码重置密码
     * 
     * @param userOrEmail 用户名、邮箱或手机号
     * @param newPassword 新密码
     * @param code 验证码
     * @return true 密码重置成功
     */
    boolean resetPassword(String userOrEmail, String newPassword, String code);

    /**
     * 校验账号密码后发送短信验证码
     * 
     * @param userOrEmail 用户名、邮箱或手机号
     * @param password 密码
     * @return true 验证码已发送
     */
    boolean requestSmsCode(String userOrEmail, String password);

    /**
     * 校验短信验证码
     * 
     * @param userOrEmail 用户名、邮箱或手机号
     * @param code 验证码
     * @return true 验证码正确
     */
    boolean verifySmsCode(String userOrEmail, String code);

    /**
     * 修改密码
     * 
     * @param oldPassword 原密码
     * @param newPassword 新密码
     * @return true 密码修改成功
     */
    boolean changePassword(String oldPassword, String newPassword);

    /**
     * 获取用户信息
     * 
     * @return 用户信息持有者对象
     */
    ServerHolder getUserInfo();

    /**
     * 获取登录状态
     * 
     * @return 登录状态枚举值
     */
    OblatixAccountManager.OblatixLoginState getLoginState();

    /**
     * 退出登录
     * 
     * @param deleteCloudChannels true 同时删除云通道
     */
    void logout(boolean deleteCloudChannels);

    /**
     * 账号注册
     * 
     * @param byPhone true 通过手机号注册，false 通过邮箱注册
     * @param userName 用户名
     * @param password 密码
     * @param phoneNumber 手机号
     * @param smsCode 短信验证码
     * @param email 邮箱地址
     * @param emailCode 邮箱验证码
     * @return 注册响应信息
     */
    RegisterRespInfo register(boolean byPhone, String userName, String password,
                               String phoneNumber, String smsCode, String email,
                               String emailCode);

    /**
     * 获取区域信息
     * 
     * @param force true 强制重新获取
     * @return 服务器信息包装类
     */
    ServerInfoWrapper getRegionInfo(boolean force);

    /**
     * 移除登录状态监听器
     * 
     * @param listener 登录监听器
     */
    void removeLoginListener(OblatixAccountManager.OblatixLoginListener listener);

    /**
     * 添加登录状态监听器
     * 
     * @param listener 登录监听器
     */
    void addLoginListener(OblatixAccountManager.OblatixLoginListener listener);

    /**
     * 萤石云登录状态枚举
     */
    static enum OblatixLoginState {
        /** 未登录状态 */
        OBLATIX_LOGOUT,
        /** 加载中状态 */
        OBLATIX_LOADING,
        /** 已登录状态 */
        OBLATIX_LOGIN
    }

    /**
     * 登录状态监听器接口
     */
    public interface OblatixLoginListener {

        /**
         * 登录状态变化回调
         * 
         * @param state 新的登录状态
         */
        void onLoginStateChanged(OblatixLoginState state);
    }
}
