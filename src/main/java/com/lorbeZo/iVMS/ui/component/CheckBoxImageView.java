/*
 * ImageView showing one of three checkbox backgrounds chosen by an integer type. Types 0 and 1
 * pick their own drawables, and any other value falls back to type 2 with list_checkbox_btn. The
 * starting type is the first attribute of the CustomCheckBox styleable, 2 when it is absent, and
 * setCheckBoxType changes it later.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.ImageView;



import com.lorbeZo.iVMS.R;

public class CheckBoxImageView
  extends ImageView
{
  public int type = 2;
  
  public CheckBoxImageView(Context context)
  {
    this(context, null);
  }
  
  public CheckBoxImageView(Context context, AttributeSet attrs)
  {
    this(context, attrs, R.attr.customCheckBoxStyle);
  }
  
  public CheckBoxImageView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    // defStyleAttr only resolves the styled attributes below; it is not passed to super.
    super(context, attrs);
    TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.CustomCheckBox, defStyleAttr, 0);
    setBackGroundType(array.getInt(0, 2));
    array.recycle();
  }
  
  private void setBackGroundType(int backgroundType)
  {
    switch (backgroundType)
    {
    default: 
      this.type = 2;
      setBackgroundResource(R.drawable.list_checkbox_btn);
      return;
    case 1: 
      this.type = 1;
      setBackgroundResource(R.drawable.list_rabiobox_btn_sel);
      return;
    case 0: 
      this.type = 0;
      setBackgroundResource(R.drawable.list_checkbox_btn_sel);
    }
  }
  
  public int getCheckBoxType()
  {
    return this.type;
  }
  
  public void setCheckBoxType(int checkBoxType)
  {
    setBackGroundType(checkBoxType);
  }
}
