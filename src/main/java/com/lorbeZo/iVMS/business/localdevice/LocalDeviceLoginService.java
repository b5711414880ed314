/*
 * Bound service whose LocalBinder lets a client register a DeviceListCallback and start device
 * login work. Each binder call starts a new thread running one task object, which is given the
 * binder itself. Through the binder, a task reaches the service via loginService and the callback
 * via the static accessors.
 */
package com.lorbeZo.iVMS.business.localdevice;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import app.device.config.KeepAliveTask;
import app.device.config.LoginFinishTask;
import app.device.config.ServiceLoginTask;
import app.device.StringPair;
import app.device.VpnProfile;
import app.util.AppLog;

import java.util.List;

public class LocalDeviceLoginService
  extends Service
{
  /**
   * Null until a client sets it through the binder, so code reading it must allow for null.
   */
  public LocalDeviceLoginService.DeviceListCallback deviceListCallback = null;
  
  public LocalDeviceLoginService.LocalBinder binder = new LocalDeviceLoginService.LocalBinder();
  
  public static LocalDeviceLoginService.DeviceListCallback getDeviceListCallback(LocalDeviceLoginService service)
  {
    return service.deviceListCallback;
  }
  
  /**
   * Returns the value it stored, so the call can be used as an expression.
   */
  public static LocalDeviceLoginService.DeviceListCallback setDeviceListCallback(LocalDeviceLoginService service, LocalDeviceLoginService.DeviceListCallback callback)
  {
    service.deviceListCallback = callback;
    return callback;
  }
  
  public IBinder onBind(Intent intent)
  {
    // Every bind returns the same binder, created together with the service.
    return this.binder;
  }
  
  public class LocalBinder
    extends Binder
  {
    /**
     * Gives task code that holds only the binder a path to the enclosing service.
     */
    public LocalDeviceLoginService loginService = LocalDeviceLoginService.this;

    public void setDeviceListCallback(LocalDeviceLoginService.DeviceListCallback callback)
    {
      LocalDeviceLoginService.setDeviceListCallback(LocalDeviceLoginService.this, callback);
    }
    
    public void loginDevice(StringPair stringPair)
    {
      AppLog.logDebug("LocalDeviceLoginService", "startDownload() executed");
      // Each call starts its own unpooled thread, so repeated calls run their tasks at the same
      // time.
      new Thread(new LoginFinishTask(this, stringPair)).start();
    }
    
    public void setLoginInfo(StringPair stringPair)
    {
      new Thread(new KeepAliveTask(this, stringPair)).start();
    }
    
    public void loginAllDevices()
    {
      new Thread(new ServiceLoginTask(this)).start();
    }
  }
  
  public static abstract interface DeviceListCallback
  {
    public abstract void onDeviceListLoaded(List<VpnProfile> list);
  }
}
