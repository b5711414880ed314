/*
 * A WheelView whose gesture detector and animation handler are replaced by NumberPicker variants.
 * Each item change first reaches the wheel's change listeners, then each registered PtzController
 * picker listener, which is told only that something changed.
 */
package com.lorbeZo.iVMS.ui.component.wheel;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.view.GestureDetector;

import app.live.window.PtzController;

import java.util.ArrayList;
import java.util.List;

import wheel.NumberPickerGestureListener;
import wheel.NumberPickerScrollHandler;

/**
 * A digit wheel (PTZ preset number) that also tells its picker listeners after each change.
 */
public class NumberPicker extends WheelView {
    public final List<PtzController.PickerChangeListener> pickerListeners = new ArrayList<PtzController.PickerChangeListener>();

    public NumberPicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        // These assignments overwrite the detector and handler that the WheelView constructor has
        // just set, so every gesture and scroll step goes through the NumberPicker variants.
        gestureDetector = new GestureDetector(context, new NumberPickerGestureListener(this));
        gestureDetector.setIsLongpressEnabled(false);
        animationHandler = new NumberPickerScrollHandler(this) {
            @Override
            public boolean sendMessageAtTime(Message msg, long uptimeMillis) {
                // Adding FRAME_MS delays every message by 16 ms, even one sent for immediate
                // delivery, so steps come at most once per frame.
                return super.sendMessageAtTime(msg, uptimeMillis + FRAME_MS);
            }
        };
    }

    public void addPickerChangeListener(PtzController.PickerChangeListener listener) {
        pickerListeners.add(listener);
    }

    @Override
    public void notifyChanged(int oldValue, int newValue) {
        // The super call runs first, so the wheel's change listeners see the new item before any
        // picker listener is called.
        super.notifyChanged(oldValue, newValue);
        for (PtzController.PickerChangeListener listener : pickerListeners) {
            listener.onPickerChanged();
        }
    }
}
