/*
 * Delete-device request carrying BaseDevInfo's serial and context plus a hardware feature code set
 * through setFeatureCode.
 */
package com.hikvision.shipin7sdk.bean.req;

public class DelDev extends BaseDevInfo {
	   public String featureCode;      //硬件标识码
	   
	    public String getFeatureCode(){
	    	return featureCode;
	    }
	    
	    public void setFeatureCode(String code){
	    	this.featureCode=code;
	    }

}
