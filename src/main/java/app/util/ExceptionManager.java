/*
 * Receives connection exceptions from HCNetSDK and fans them out to registered listeners. Creating
 * the one shared instance registers a NetExceptionCallback with the SDK. That callback copies the
 * listener list while holding the manager's lock, the same lock addListener and removeListener
 * take, and then notifies each listener.
 */
package app.util;

import com.hikvision.netsdk.HCNetSDK;

import java.util.ArrayList;

public class ExceptionManager {

	public static ExceptionManager instance;
	public final ArrayList<ExceptionListener> listeners = new ArrayList<ExceptionListener>();
	
	public ExceptionManager(){
		this.listeners.clear();
		HCNetSDK.getInstance().NET_DVR_SetExceptionCallBack(new NetExceptionCallback(this));
	}
	
	public synchronized static ExceptionManager getInstance(){
		if(ExceptionManager.instance == null){
			ExceptionManager.instance = new ExceptionManager();
		}
		return ExceptionManager.instance;
	}
	
	public static ArrayList<ExceptionListener> getListeners(ExceptionManager manager){
		return manager.listeners;
	}
	
	public synchronized void addListener(ExceptionListener listener){
		if(listener != null){
			// Null is ignored, but the same listener can be added twice and is then notified twice
			// per exception. A single remove call removes only one of the copies.
			this.listeners.add(listener);
		}
	}
	
	public synchronized void removeListener(ExceptionListener listener){
		this.listeners.remove(listener);
	}
	
	public interface ExceptionListener{
		void onException(int eType, int lUserID, int lHandle);
	}
}
