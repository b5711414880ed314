/*
 * TextView that always reports itself focused. Focus-dependent TextView behaviour, such as marquee
 * scrolling, therefore runs even when the view lacks real focus.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class AlwaysMarqueeTextView
  extends TextView
{
  public AlwaysMarqueeTextView(Context context)
  {
    super(context);
  }
  
  public AlwaysMarqueeTextView(Context context, AttributeSet attrs)
  {
    super(context, attrs);
  }
  
  public AlwaysMarqueeTextView(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
  }
  
  public boolean isFocused()
  {
    return true;
  }
}
