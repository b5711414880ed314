/*
 * Scans QR codes with the camera and routes the decoded text by scan type. The camera opens in
 * onResume if a preview surface already exists; otherwise it opens in surfaceCreated, and a
 * DecodeHandler is then created with this activity and the decode settings. handleDecode takes
 * each decoded result, beeps and vibrates, and starts the next screen or returns a result. onPause
 * quits the decoder and closes the camera, and onDestroy stops the inactivity timer and releases
 * the beep player. CameraManager.init in onCreate must come before any CameraManager.get().
 */
package com.lorbeZo.iVMS.ui.control.devices;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Vibrator;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import app.device.ui.handlers.CaptureActivityClickListener;
import app.device.ui.handlers.CaptureActivityRestartTask;
import app.device.ui.handlers.ReplayOnCompletionListener;
import app.ui.widget.ToastUtil;
import app.device.config.SadpWifiConfigurator;
import com.scan.barcode.capture.camera.CameraManager;
import com.scan.barcode.capture.decoding.DecodeHandler;
import com.scan.barcode.capture.decoding.InactivityTimer;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXAddDeviceActivity;
import com.lorbeZo.iVMS.ui.control.main.BaseActivity;
import com.zijunlin.Zxing.Demo.view.ViewfinderView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Vector;

/**
 * QR scanner whose title buttons and decode handling depend on the "scan_device_qrcode_type"
 * extra: OBLATIX, local_device or scan_device_info. Any other value leaves the title views as laid
 * out and just finishes after a decode.
 */
public class CaptureActivity extends BaseActivity implements
        SurfaceHolder.Callback {
    /**
     * Survives onPause, so the next onResume can open the camera at once instead of waiting for
     * surfaceCreated.
     */
    public boolean hasSurface;

    public Vector<BarcodeFormat> decodeFormats;

    public String characterSet;

    public InactivityTimer inactivityTimer;

    public MediaPlayer mediaPlayer;

    public boolean playBeep;

    public boolean vibrate;

    public ViewfinderView viewfinderView;

    public DecodeHandler decodeHandler;

    /**
     * Replaced by the launching intent in onCreate, so a returned serial number travels back
     * alongside the original extras.
     */
    public Intent resultIntent = new Intent();

    //Layout Views

    public LinearLayout maskLayout;

    public Button knowButton;

    public Handler handler = new Handler();

    public String scanType = null;

    // Accessors used by the listeners of this screen
    public static ImageView getLeftButton(CaptureActivity activity) {
        return activity.leftButton;
    }

    public static ImageView getRightButton(CaptureActivity activity) {
        return activity.rightButton;
    }

    public static Button getKnowButton(CaptureActivity activity) {
        return activity.knowButton;
    }

    public static LinearLayout getMaskLayout(CaptureActivity activity) {
        return activity.maskLayout;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.capture_activity);

        CameraManager.init(this);
        resultIntent = getIntent();

        // The shared title bar is hidden, and the inherited title fields are re-pointed at this
        // layout's own views, which the static getters above return.
        titleBar.setVisibility(View.GONE);

        centerTitle = (TextView)findViewById(R.id.capture_center_title);
        leftButton = (ImageView)findViewById(R.id.capture_left_button);
        rightButton = (ImageView)findViewById(R.id.capture_right_button);
        scanType = resultIntent.getStringExtra("scan_device_qrcode_type");
        if ("OBLATIX".equals(scanType)) {
            leftButton.setVisibility(View.VISIBLE);
            // clickListener is a field initializer, so it is already set here even though it is
            // declared after onCreate.
            leftButton.setOnClickListener(clickListener);
            rightButton.setOnClickListener(clickListener);
            centerTitle.setVisibility(View.GONE);
        } else if ("local_device".equals(scanType)) {
            leftButton.setOnClickListener(clickListener);
            rightButton.setVisibility(View.GONE);
            centerTitle.setVisibility(View.GONE);
        } else if ("scan_device_info".equals(scanType)) {
            leftButton.setOnClickListener(clickListener);
            rightButton.setVisibility(View.GONE);
            centerTitle.setVisibility(View.GONE);
            // The mask and its button are looked up only in this mode; in any other mode they stay
            // null and their getters return null.
            maskLayout = (LinearLayout)findViewById(R.id.mask_capture_layout);
            maskLayout.setVisibility(View.VISIBLE);
            knowButton = (Button)findViewById(R.id.btn_know_in_mask_captrue);
            knowButton.setOnClickListener(clickListener);
        }

        viewfinderView = (ViewfinderView) findViewById(R.id.viewfinder_view);

        hasSurface = false;
        inactivityTimer = new InactivityTimer(this);
    }

    public View.OnClickListener clickListener = new CaptureActivityClickListener(this);

    public void startActivityAndFinish(Context context, Class<?> cls) {
        try {
            Intent intent = new Intent();
            intent.setClass(context, cls);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void startActivityWithExtra(Context context, Class<?> cls, String tag,
            String extraInfo) {
        try {
            Intent intent = new Intent();
            // The extra is added only with a non-null tag; its value may be null, as in a blank
            // OBLATIX scan.
            if (null != tag) {
                intent.putExtra(tag, extraInfo);
            }
            intent.setClass(context, cls);
            startActivity(intent);
            finish();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        SurfaceView surfaceView = (SurfaceView) findViewById(R.id.preview_view);
        SurfaceHolder surfaceHolder = surfaceView.getHolder();
        // After a pause the surface may still exist, so the camera opens now. Otherwise this
        // activity registers as the holder's callback and waits for surfaceCreated. The
        // push-buffers type is needed for camera preview on older Android versions.
        if (hasSurface) {
            initCamera(surfaceHolder);
        } else {
            surfaceHolder.addCallback(this);
            surfaceHolder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        }
        // Both are null on every resume, so a decoder created later gets no format or charset
        // limits.
        decodeFormats = null;
        characterSet = null;

        playBeep = true;
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // The beep plays only in normal ringer mode; silent and vibrate modes mute it, while
        // vibration stays on.
        if (audioService.getRingerMode() != AudioManager.RINGER_MODE_NORMAL) {
            playBeep = false;
        }
        initBeepSound();
        vibrate = true;
    }

    @Override
    public void onPause() {
        super.onPause();
        // The decoder is stopped before the camera closes, and nulling it makes initCamera build a
        // new one after the next resume.
        if (decodeHandler != null) {
            decodeHandler.quitSynchronously();
            decodeHandler = null;
        }
        CameraManager.get().closeDriver();
    }

    @Override
    public void onDestroy() {
        inactivityTimer.shutdown();
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    public void handleDecode(Result obj, Bitmap barcode) {
        inactivityTimer.onActivity();
        playBeepAndVibrate();
        String type = obj.getText();

        // Only the length of the decoded text is logged.
        Log.e("SCAN_TWO_DIMENSIONS", "SCAN_TWO_DIMENSIONS length : " + (type == null ? 0 : type.length()));
        // The decoded device list is passed on to ScanResultActivity, and this screen finishes.
        if ("scan_device_info".equals(scanType)) {
            Intent showInfoIntent = new Intent(this, ScanResultActivity.class);
            // parseScanList never returns null, so ScanResultActivity always receives a list,
            // possibly empty.
            showInfoIntent.putExtra("scanlist", parseScanList(type));
            startActivity(showInfoIntent);
        } else if ("OBLATIX".equals(scanType)) {
            String oblatixDeviceInfo = type;
            // Blank text sends a null extra. Text with "\r" and more than two parts uses the
            // second part, otherwise the first. For example, "A\rB\rC" gives "B", "A\rB" gives
            // "A", and text without "\r" is sent whole.
            if ((type == null) || ("".equals(type))) {
                oblatixDeviceInfo = null;
            } else {
                if (type.contains("\r")) {
                    String[] scanContent = type.split("\r");
                    if (scanContent.length > 2) {
                        oblatixDeviceInfo = scanContent[1];
                    } else {
                        oblatixDeviceInfo = scanContent[0];
                    }
                }
            }
            startActivityWithExtra(this, OBLATIXAddDeviceActivity.class, "OBLATIX", oblatixDeviceInfo);
        } else if ("local_device".equals(scanType)) {
            String serialNo = type;
            if ((type == null) || ("".equals(type))) {
                serialNo = null;
            } else {
                if (type.contains("\r")) {
                    String[] scanContent = type.split("\r");

                    // Two or more parts take the second as the serial, e.g. "X\rSN01" gives
                    // "SN01"; a single part or text without "\r" is used whole.
                    if (scanContent.length > 1) {
                        serialNo = scanContent[1];
                    }

                }
            }
            // The serial number is returned only if isValidSerialNumber accepts it. Otherwise a
            // toast shows, the restart task runs after 1.8 s, and the return skips finish so the
            // screen stays open.
            if (SadpWifiConfigurator.getInstance().isValidSerialNumber(serialNo)) {
                resultIntent.putExtra("two_dimension_code_key", serialNo);
                setResult(RESULT_OK, resultIntent);
            } else {
                ToastUtil.showToast(CaptureActivity.this, R.string.kSerialNoInvalid, Toast.LENGTH_SHORT);
                handler.postDelayed(new CaptureActivityRestartTask(this), 1800);
                return;
            }
        }
        // Every path except the invalid-serial one ends here, including unknown scan types.
        finish();
    }

    public final void initCamera(SurfaceHolder surfaceHolder) {
        try {
            // An IOException or RuntimeException from opening the camera returns without creating
            // a decoder, so nothing is decoded.
            CameraManager.get().openDriver(surfaceHolder);
        } catch (IOException ioe) {
            return;
        } catch (RuntimeException e) {
            return;
        }
        // The decoder is created only once; onPause nulls it so the next open creates a fresh one.
        if (decodeHandler == null) {
            decodeHandler = new DecodeHandler(this, decodeFormats, characterSet);
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        // Guards against opening the camera twice if the callback repeats while a surface already
        // exists.
        if (!hasSurface) {
            hasSurface = true;
            initCamera(holder);
        }

    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        // Cleared so the next onResume registers and waits for a new surface.
        hasSurface = false;

    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width,
            int height) {

    }

    public Handler getDecodeHandler() {
        return decodeHandler;
    }

    public final MediaPlayer.OnCompletionListener beepCompletionListener = new ReplayOnCompletionListener(this);

    public final void initBeepSound() {
        // The player is built only when beeping is allowed and none exists yet. After an
        // IOException the field is null, so playBeepAndVibrate skips the sound.
        if (playBeep && mediaPlayer == null) {
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(beepCompletionListener);

            AssetFileDescriptor file = getResources().openRawResourceFd(
                    R.raw.beep);
            try {
                mediaPlayer.setDataSource(file.getFileDescriptor(),
                        file.getStartOffset(), file.getLength());
                file.close();
                // Plays at 10% volume on the music stream, whose level the hardware volume keys
                // control on this screen.
                mediaPlayer.setVolume(0.10f, 0.10f);
                mediaPlayer.prepare();
            } catch (IOException e) {
                mediaPlayer = null;
            }
        }
    }

    private static final long VIBRATE_DURATION = 200L;

    public final void playBeepAndVibrate() {
        // Both the flag and a prepared player are required, since setup may have failed.
        if (playBeep && mediaPlayer != null) {
            mediaPlayer.start();
        }
        if (vibrate) {
            Vibrator vibrator = (Vibrator) getSystemService(VIBRATOR_SERVICE);
            vibrator.vibrate(VIBRATE_DURATION);
        }
    }

    public void drawViewfinder() {
        viewfinderView.drawViewfinder();
    }

    public ViewfinderView getViewfinderView() {
        return viewfinderView;
    }

    /**
     * A device-list code holds a JSON array of ScanResult2 fields (name, type, address, port,
     * host, username, password); text that is not such an array gives an empty list.
     */
    public final ArrayList<ScanResultActivity.ScanResult2> parseScanList(String text) {
        ArrayList<ScanResultActivity.ScanResult2> list = null;
        try {
            // Gson reads the text as the list type from ScanListTypeToken. A null or empty text
            // yields null, which is turned into an empty list below, as is a parse failure.
            list = new Gson().fromJson(text, new ScanListTypeToken(this).getType());
        } catch (JsonParseException e) {
            list = null;
        }
        return list == null ? new ArrayList<ScanResultActivity.ScanResult2>() : list;
    }
}
