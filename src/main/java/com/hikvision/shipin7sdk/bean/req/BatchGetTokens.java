/*
 * Request for a batch of tokens that carries a count and a hardware feature code on top of the
 * BaseInfo context.
 */
package com.hikvision.shipin7sdk.bean.req;

import android.content.Context;

import com.hikvision.shipin7sdk.bean.BaseInfo;
import com.hikvision.shipin7sdk.utils.Utils;

public class BatchGetTokens   extends BaseInfo{
	/**
	 * The constructor replaces the 10 default with its count argument and stores it without a
	 * range check.
	 */
	public int count=10;
	public String featureCode;

	public BatchGetTokens(Context context,int count) {
		super();
		// featureCode is derived from the Context through Utils.getHardwareCode at construction.
		this.featureCode=Utils.getHardwareCode(context);
		this.count=count;
	}

	public int getCount() {
		return count;
	}

	public String getFeatureCode() {
		return featureCode;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public void setFeatureCode(String featureCode) {
		this.featureCode = featureCode;
	}
	 
	
}
