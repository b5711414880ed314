/*
 * An ImageView used as a two-state check box whose background follows checkBoxType: 0 shows the
 * selected drawable and any other value the unselected one, and construction starts it unselected.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lorbeZo.iVMS.R;

public class ScanRusultCheckBox extends ImageView {
	public int checkBoxType;
	public ScanRusultCheckBox(Context context){
		this(context,null);
	}
	public ScanRusultCheckBox(Context context, AttributeSet attrs){
		this(context, attrs, R.attr.customCheckBoxStyle);
	}
	public ScanRusultCheckBox(Context context, AttributeSet attrs, int defstyle){
		super(context, attrs);
		checkBoxType = 1;
		setBackGroundType(checkBoxType);
	}
	/**
	 * Any value other than 0 is stored as 1, so getCheckBoxType returns only 0 or 1; for example
	 * setCheckBoxType(5) stores 1 and shows list_checkbox_btn.
	 */
	private void setBackGroundType(int checkBoxType){
		switch(checkBoxType){
		case 0:
			this.checkBoxType = 0;
			setBackgroundResource(R.drawable.list_checkbox_btn_sel);
			break;
		default:
			this.checkBoxType = 1;
			setBackgroundResource(R.drawable.list_checkbox_btn);
			break;
		}
	}
	public int getCheckBoxType(){
		return this.checkBoxType;
	}
	public void setCheckBoxType(int checkBoxType){
		setBackGroundType(checkBoxType);
	}
	
	

}
