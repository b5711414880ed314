/*
 * Lazily created singleton that writes a captured frame's JPEG bytes either unchanged as the
 * picture or scaled down as a thumbnail. Each write creates the parent folders first, reports
 * success as a boolean, and closes the stream in finally.
 */
package app.player.render;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.liveview.FrameBuffer;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Writes captured frames to disk. A frame holds JPEG data; its first type bytes are the picture.
 */
public class MediaCache {

    /**
     * Thumbnails are this many pixels wide; their height follows the picture's aspect ratio.
     */
    public static final int THUMBNAIL_WIDTH = 160;

    public static MediaCache instance;

    public static synchronized MediaCache getInstance() {
        if (instance == null) {
            instance = new MediaCache();
        }
        return instance;
    }

    public boolean savePicture(FrameBuffer frame, String path) {
        FileOutputStream out = null;
        try {
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            // Only the first frame.type bytes of frame.data are written.
            out.write(frame.data, 0, frame.type);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    public boolean saveThumbnail(FrameBuffer frame, String path) {
        Bitmap picture = BitmapFactory.decodeByteArray(frame.data, 0, frame.type);
        if (picture == null) {
            return false;
        }
        // Multiplying before dividing keeps integer precision. For example, 1280x720 gives
        // 720*160/1280 = 90. Math.max keeps a very wide picture, such as 1000x5, at a height of 1
        // instead of 0.
        int height = Math.max(1, picture.getHeight() * THUMBNAIL_WIDTH / picture.getWidth());
        Bitmap thumbnail = Bitmap.createScaledBitmap(picture, THUMBNAIL_WIDTH, height, true);
        FileOutputStream out = null;
        try {
            new File(path).getParentFile().mkdirs();
            out = new FileOutputStream(path);
            // JPEG quality 80. The result is compress's own success flag.
            return thumbnail.compress(Bitmap.CompressFormat.JPEG, 80, out);
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        } finally {
            close(out);
        }
    }

    // Called by the players under these names: contains writes the thumbnail, load the picture.
    public boolean contains(FrameBuffer frame, String path) {
        return saveThumbnail(frame, path);
    }

    public boolean load(FrameBuffer frame, String path) {
        return savePicture(frame, path);
    }

    /**
     * A failure to close is printed and swallowed, so it never changes the result already
     * returned.
     */
    private static void close(FileOutputStream out) {
        if (out != null) {
            try {
                out.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
