/*
 * TextView that draws only an oval in a fixed colour, spanning its measured width and height, so
 * the oval is a circle when the view is square. onDraw does not call super, so the TextView's own
 * text is not drawn.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.widget.TextView;

public class CirCle
  extends TextView
{
  public ShapeDrawable shapeDrawable;
  
  public CirCle(Context context)
  {
    super(context);
    initShape();
  }
  
  public CirCle(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    initShape();
  }
  
  public CirCle(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    initShape();
  }
  
  public final void initShape()
  {
    this.shapeDrawable = new ShapeDrawable(new OvalShape());
  }
  
  public void onDraw(Canvas canvas)
  {
    this.shapeDrawable.setBounds(0, 0, getMeasuredWidth(), getMeasuredHeight());
    this.shapeDrawable.getPaint().setColor(-65536);
    this.shapeDrawable.draw(canvas);
  }
}
