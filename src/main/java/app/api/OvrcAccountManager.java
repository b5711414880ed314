package app.api;

import app.device.StringPair;

public interface OvrcAccountManager {
    
    OvrcLoginState getLoginState();
    
    /**
     * 设置自动登录
     */
    void setAutoLogin(boolean autoLogin);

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
