/*
 * Holds a frame's key-frame flag and length; setLength changes the length.
 */
package app.device.stream;

public class FrameInfo {
    public boolean keyFrame;
    public int length;

    public FrameInfo(boolean flag, int len){
        keyFrame = flag;
        length = len;
    }

    public void setLength(int v){
        length = v;
    }
}
