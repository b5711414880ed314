package app.api;

import app.device.StringPair;

public interface OvrcAccountManager {
    
    OvrcLoginState getLoginState();
    
    /**
     * 退出登录，removeUidDevices 为 true 时同时移除 UID 设备
     */
    void logout(boolean removeUidDevices);

    /**
     * OVRC账号登录
     */
    boolean loginOvrc(StringPair accountInfo);

    /**
     * 移除登录状态监听
     */
    void removeLoginListener(OvrcLoginListener listener);
    
    /**
     * 添加登录状态监听
     */
    void addLoginListener(OvrcLoginListener listener);

    /**
     * Mirrors OblatixLoginState: logged out, loading, logged in, declared in the same order, so the
     * ordinals line up.
     */
    public static enum OvrcLoginState {
        OVRC_LOGOUT,
        OVRC_LOADING,
        OVRC_LOGIN
    }
    
    public interface OvrcLoginListener {
        void onLoginStateChanged(OvrcLoginState state);
    }
    

}
