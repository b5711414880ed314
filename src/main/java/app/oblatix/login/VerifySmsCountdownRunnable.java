/*
 * Background loop that drives the SMS countdown on the verification activity. It sends a message
 * with what = 1 to the activity's handler once per second and decrements the activity's counter
 * after each message.
 */
package app.oblatix.login;

import android.os.Message;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXVerifySMSActivity;

public class VerifySmsCountdownRunnable implements Runnable {

	public final OBLATIXVerifySMSActivity activity;

	public VerifySmsCountdownRunnable(OBLATIXVerifySMSActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Posts one tick per second until the countdown drops below zero.
		while (activity.getCountdown() >= 0) {
			Message msg = new Message();
			msg.what = 1;
			// With no handler the message is skipped, but the countdown still decrements.
			if (activity.getHandler() != null) {
				activity.getHandler().sendMessage(msg);
			}
			// No sleep at zero, so a countdown of 2 sends three messages (at 2, 1 and 0) over
			// about two seconds, then reaches -1 and stops.
			if (activity.getCountdown() != 0) {
				try {
					Thread.sleep(1000L);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
			activity.decCountdown();
		}
	}

}
