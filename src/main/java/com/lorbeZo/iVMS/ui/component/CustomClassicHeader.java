/*
 * Subclass of h that, in every constructor, assigns fixed English strings and the "M-d HH:mm"
 * pattern to static fields of h. It also overrides a(Date) to show and store a last update time.
 * Because the fields are static, creating any instance changes them for every user of h.
 */
package com.lorbeZo.iVMS.ui.component;

import android.content.Context;
import android.util.AttributeSet;

import c.a.a.a.d.h;

import java.util.Date;

public class CustomClassicHeader
  extends h
{
  public CustomClassicHeader(Context context)
  {
    super(context);
    h.a = "Pull down to refresh.";
    h.b = "Refreshing...";
    h.c_4 = "Loading...";
    h.d = "Release to refresh.";
    h.e = "Refreshed";
    h.f = "Failed to refresh.";
    h.g_3 = "M-d HH:mm";
  }
  
  public CustomClassicHeader(Context context, AttributeSet attrs)
  {
    super(context, attrs);
    h.a = "Pull down to refresh.";
    h.b = "Refreshing...";
    h.c_4 = "Loading...";
    h.d = "Release to refresh.";
    h.e = "Refreshed";
    h.f = "Failed to refresh.";
    h.g_3 = "M-d HH:mm";
  }
  
  public CustomClassicHeader(Context context, AttributeSet attrs, int defStyleAttr)
  {
    super(context, attrs, defStyleAttr);
    h.a = "Pull down to refresh.";
    h.b = "Refreshing...";
    h.c_4 = "Loading...";
    h.d = "Release to refresh.";
    h.e = "Refreshed";
    h.f = "Failed to refresh.";
    h.g_3 = "M-d HH:mm";
  }
  
  public CustomClassicHeader(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
  {
    super(context, attrs, defStyleAttr, defStyleRes);
    h.a = "Pull down to refresh.";
    h.b = "Refreshing...";
    h.c_4 = "Loading...";
    h.d = "Release to refresh.";
    h.e = "Refreshed";
    h.f = "Failed to refresh.";
    h.g_3 = "M-d HH:mm";
  }
  
  /**
   * Stores date in i and sets k's text to "Last Update " followed by s's formatting of the date.
   * Unless the view is in edit mode and n is non-null, it writes i.getTime() through n's editor
   * under key h_3. It returns this for chaining.
   */
  public h a(Date date)
  {
    this.i = date;
    this.k.setText(String.format("Last Update %s", new Object[] { this.s.format(date) }));
    if ((this.n != null) && (!isInEditMode())) {
      this.n.edit().putLong(h_3, this.i.getTime()).apply();
    }
    return this;
  }
}
