/*
 * Plain holder for one frame: its bytes, type code, width and height.
 */
package app.liveview;

public class FrameBuffer {
	public byte[] data = null;
	public int type = 0;
	public int width = 0;
	public int height = 0;
}
