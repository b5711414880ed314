package app.api;

/**
 * 账号会话接口
 * 
 * <p>提供用户账号的会话管理能力，支持登录状态查询、登录验证、
 * 注销操作以及登录状态监听。</p>
 * 
 */
public interface AccountSession {

    /**
     * 检查用户是否已登录
     * 
     * <p>检查指定用户名或邮箱是否已登录。</p>
     * 
     * @param userOrEmail 用户名或邮箱地址
     * @return true 用户已登录
     */
    boolean isLoggedIn(String userOrEmail);

    /**
     * 用户登录验证
     * 
     * <p>验证用户名和密码是否正确。</p>
     * 
     * @param userOrEmail 用户名或邮箱地址
     * @param password 密码
     * @return true 登录验证成功
     */
    boolean login(String userOrEmail, String password);

    /**
     * 用户注销
     * 
     * <p>执行用户注销操作。</p>
     */
    void logout();

    /**
     * 添加登录状态监听器
     * 
     * @param listener 会话监听器
     */
    void addListener(AccountSession.SessionListener listener);

    /**
     * 账号会话监听器接口
     */
    public interface SessionListener {
        void onDeviceFound(app.device.VpnProfile device);
    }
}
