/*
 * Handles two broadcast actions. A cloud message broadcast is parsed into a ServerItem. It is
 * queued with CloudMessageManager while a login is active, and handed to CloudMessageHandler
 * otherwise. An error broadcast shows a toast only when its registration error extra reads
 * ACCOUNT_MISSING. Any exception is caught and printed, so none escapes onReceive.
 */
package com.lorbeZo.iVMS.app.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import app.cloud.device.CloudMessageParser;
import core.base.app.handler.CloudMessageHandler;
import app.device.ServerItem;
import app.push.message.CloudMessageManager;
import app.ui.widget.ToastUtil;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.app.CustomApplication;

import java.util.Locale;

public class CloudMessageReceiver
  extends BroadcastReceiver
{
  public void onReceive(Context context, Intent intent)
  {
    try
    {
      String action = intent.getAction();
      if ("com.lorbeZo.iVMS.app.receiver.CloudMessageReceiver".equals(action))
      {
        ServerItem message = CloudMessageParser.getInstance().parseMessage(context, intent);
        // A null parse result ends handling with no further work.
        if (message == null) {
          return;
        }
        if (CustomApplication.getInstance().getLoginManager().isLoggedIn()) {
          CloudMessageManager.getInstance().addMessage(message);
        } else {
          CloudMessageHandler.getInstance().handleMessage(message);
        }
        return;
      }
      if ("com.lorbeZo.iVMS.cloudmessage.ERROR_INFO".equals(action))
      {
        // Locale.ROOT makes the uppercase match independent of the device locale. A missing extra
        // throws here and lands in the catch below.
        boolean accountMissing = "ACCOUNT_MISSING".equals(intent.getStringExtra("get_registerid_error").toUpperCase(Locale.ROOT));
        if (accountMissing) {
          ToastUtil.createToast(context, R.string.kNeedGMailAccount, 0).show();
        }
      }
      return;
    }
    catch (Exception e)
    {
      e.printStackTrace();
    }
  }
}
