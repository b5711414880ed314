/*
 * Handles Google Cloud Messaging callbacks, logging each one and forwarding it inside the app. For
 * a message, the message-type and ext extras are copied into a new broadcast with a fixed action,
 * limited to this package. Errors become a broadcast built by CloudMessageParser. Registration IDs
 * go to CloudRegistrationManager on register and are cleared there on unregister.
 */
package com.lorbeZo.iVMS;

import android.content.Context;
import android.content.Intent;

import app.cloud.device.CloudMessageParser;
import app.ivms.core.business.cloud.CloudRegistrationManager;
import app.util.AppLog;
import app.device.model.PushMessageKeys;

import com.google.android.gcm.GCMBaseIntentService;

/**
 * GCM消息推送处理类
 */
public class GCMIntentService extends GCMBaseIntentService {

    public GCMIntentService() {
        super("YOUR_GCM_SENDER_ID");
    }

    @Override
    public void onCreate() {
        AppLog.logInfo("GCMIntentService", "GCMIntentService onCreate");
        super.onCreate();
    }

    @Override
    public void onDeletedMessages(Context context, int total) {
        AppLog.logInfo("GCMIntentService", "onDeletedMessages: " + total);
        super.onDeletedMessages(context, total);
    }

    @Override
    public void onError(Context context, String errorId) {
        AppLog.logInfo("GCMIntentService", "onError: " + errorId);
        // setPackage limits the error broadcast to receivers inside this app.
        context.sendBroadcast(CloudMessageParser.getInstance().createErrorIntent(errorId).setPackage(context.getPackageName()));
    }

    @Override
    public void onMessage(Context context, Intent intent) {
        AppLog.logInfo("GCMIntentService", " onMessage: " + intent + " 消息类型: "
                + intent.getStringExtra(PushMessageKeys.messageKey) + " ext: "
                + intent.getStringExtra(PushMessageKeys.extKey) + " from: "
                + intent.getStringExtra(PushMessageKeys.fromKey) + " COLLAPSE_KEY: "
                + intent.getStringExtra(PushMessageKeys.collapseKey) + " action: "
                + intent.getAction());
        // Only the message type and ext are forwarded; the from and collapse-key extras are only
        // logged.
        String messageType = intent.getStringExtra(PushMessageKeys.messageKey);
        String ext = intent.getStringExtra(PushMessageKeys.extKey);
        Intent receiverIntent = new Intent();
        // Delivered to receivers registered for this action string, and only within this app's
        // package.
        receiverIntent.setAction("com.lorbeZo.iVMS.app.receiver.CloudMessageReceiver");
        receiverIntent.setPackage(context.getPackageName());
        receiverIntent.putExtra(PushMessageKeys.messageKey, messageType);
        receiverIntent.putExtra(PushMessageKeys.extKey, ext);
        context.sendBroadcast(receiverIntent);
    }

    @Override
    public boolean onRecoverableError(Context context, String errorId) {
        AppLog.logInfo("GCMIntentService", "onRecoverableError: " + errorId);
        // The retry decision is left to the base class.
        return super.onRecoverableError(context, errorId);
    }

    @Override
    public void onRegistered(Context context, String registrationId) {
        // Logged under a different tag from the other callbacks.
        AppLog.logInfo("4500_CLOUD_MESSAGE", "4500_CLOUD_MESSAGEonRegistered: " + registrationId);
        // 保存
        CloudRegistrationManager.getInstance().setRegisterId(registrationId);
    }

    @Override
    public void onUnregistered(Context context, String registrationId) {
        AppLog.logInfo("GCMIntentService", "onUnregistered: " + registrationId);
        CloudRegistrationManager.getInstance().clearRegisterId(registrationId);
    }
}
