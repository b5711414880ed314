/*
 * Forwards each real-time preview packet to its HikRealPlayLiveView's feedData, dropping the
 * preview handle argument.
 */
package app.liveview;

import com.hikvision.netsdk.RealPlayCallBack;

public class RealDataCallback implements RealPlayCallBack
{
  public final HikRealPlayLiveView owner;

  public RealDataCallback(HikRealPlayLiveView owner)
  {
    this.owner = owner;
  }

  @Override
  public void fRealDataCallBack(int realHandle, int dataType, byte[] data, int size)
  {
    owner.feedData(dataType, data, size);
  }
}
