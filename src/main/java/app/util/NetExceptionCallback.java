package app.util;

import app.util.ExceptionManager.ExceptionListener;

import com.hikvision.netsdk.ExceptionCallBack;

import java.util.ArrayList;

public class NetExceptionCallback implements ExceptionCallBack {
	public final ExceptionManager manager;
	
	public NetExceptionCallback(ExceptionManager manager){
		this.manager = manager;
	}

	@Override
	public void fExceptionCallBack(int iType, int iUserID, int iHandle) {
		// A copy of the manager's list, taken under the lock that adding and removing hold, so a
		// listener can come or go on another thread meanwhile. Listeners are called in the order
		// they registered, on the SDK's callback thread.
		ArrayList<ExceptionListener> listeners;
		synchronized (this.manager) {
			listeners = new ArrayList<ExceptionListener>(ExceptionManager.getListeners(this.manager));
		}
		for(ExceptionListener listener : listeners){
			listener.onException(iType, iUserID, iHandle);
		} 		
	}
}
