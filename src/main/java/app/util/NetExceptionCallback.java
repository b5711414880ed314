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
		// This is the manager's live list, not a copy. Listeners are called in the order they
		// registered, on the SDK's callback thread.
		ArrayList<ExceptionListener> listeners = ExceptionManager.getListeners(this.manager);
		for(ExceptionListener listener : listeners){
			listener.onException(iType, iUserID, iHandle);
		} 		
	}
}
