/*
 * Runs the XMPP push connection inside a started foreground service. onCreate hands an
 * XmppServiceRunner to the single-thread pool and puts the service in the foreground. onDestroy
 * stops XmppPushManager before leaving the foreground. Binding is not supported, since onBind
 * returns null.
 */
package com.lorbeZo.iVMS.business.cloudmessage.xmpp;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;
import android.util.Log;

import app.push.xmpp.XmppPushManager;
import app.push.xmpp.XmppServiceRunner;
import app.util.ThreadPoolManager;

import com.lorbeZo.iVMS.app.CustomApplication;

public class XMPPIntentService
  extends Service
{
  public static Intent newIntent()
  {
    // Built from the action string and limited to this app, as service intents must be explicit.
    return new Intent("com.lorbeZo.iVMS.business.cloudmessage.xmpp.XMPPIntentService").setPackage(CustomApplication.getInstance().getPackageName());
  }
  
  public void startXmpp()
  {
    Log.i("XMPPIntentService", "XMPPIntentService  开启服务");
    XmppPushManager.getInstance().start2();
  }
  
  public void stopXmpp()
  {
    Log.i("XMPPIntentService", "XMPPIntentService  关闭服务");
    XmppPushManager.getInstance().stop();
  }
  
  public IBinder onBind(Intent intent)
  {
    return null;
  }
  
  public void onCreate()
  {
    super.onCreate();
    Log.i("XMPPIntentService", "XMPPIntentService  onCreate");
    // The runner goes to the shared single-thread pool, so its work stays off the main thread that
    // calls onCreate.
    ThreadPoolManager.getInstance().submitToSingleThread(new XmppServiceRunner(this));
    // A foreground id must not be 0; 5 is past the alarm notifications' ids 0-4 (MessageIdPool).
    startForeground(5, new Notification());
  }
  
  public void onDestroy()
  {
    Log.i("XMPPIntentService", "XMPPIntentService  onDestroy");
    // Push is stopped before stopForeground(true), which also removes the notification.
    stopXmpp();
    stopForeground(true);
    super.onDestroy();
  }
  
  public void onStart(Intent intent, int startId)
  {
    super.onStart(intent, startId);
  }
  
  public int onStartCommand(Intent intent, int flags, int startId)
  {
    Log.i("XMPPIntentService", "XMPPIntentService  onStartCommand");
    // The flags passed in are replaced by 0 before the default handling runs.
    return super.onStartCommand(intent, 0, startId);
  }
}
