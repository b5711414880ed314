/*
 * Callback that receives an Intent together with its Context.
 */
package app.live.window;

import android.content.Context;
import android.content.Intent;

public interface IntentReceiver {
    void onReceive(Context context, Intent intent);
}
