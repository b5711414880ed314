package app.api;

import android.content.Context;
import android.content.Intent;

import app.device.ServerItem;

/**
 * Activity启动器接口
 * 
 * <p>提供Activity启动和Intent管理能力，支持启动Intent、
 * 根据名称创建Intent、以及解析Intent中的服务器信息。</p>
 * 
 */
public interface ActivityLauncher {

    /**
     * 启动指定的Intent
     * 
     * @param intent 要启动的Intent
     */
    void parse(Intent intent);

    /**
     * 创建指定名称的Intent
     * 
     * <p>根据名称创建对应的Intent对象。</p>
     * 
     * @param intentName Intent名称
     * @return 创建的Intent对象
     */
    Intent createErrorIntent(String intentName);

    /**
     * 从Intent解析服务器信息
     * 
     * <p>从Intent中提取服务器信息对象。</p>
     * 
     * @param context Android上下文
     * @param intent 要解析的Intent
     * @return 服务器信息对象
     */
    ServerItem parseMessage(Context context, Intent intent);
}
