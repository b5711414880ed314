/*
 * Follows one live window's bytes from the network callback into the data statistics screen. It
 * counts 3072 bytes while the phone is on mobile data and 2048 bytes after it switches to Wi-Fi.
 * It then checks all six totals and the clear button, whose dialog can be cancelled or confirmed.
 */
package app.liveview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.SurfaceView;

import app.device.VpnProfile;
import app.device.stream.LocalChannel;
import app.effect.EffectFactory;
import app.effect.binding.SimpleBinding;
import app.effect.binding.params.FlaggedParams;
import app.effect.binding.params.IndexedParams;
import app.playback.LivePlayer;
import app.settings.SystemConfig;
import app.traffic.TrafficManager;
import app.ui.widget.CommonDialog;
import app.video.playback.Player2;
import c.b.a.c.usage.TrafficCounter;

import com.lorbeZo.iVMS.AppRun;
import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.config.DataStatisticsActivity;
import com.lorbeZo.iVMS.ui.control.config.Settings;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class LiveTrafficTest {

    /** The accounting runs on its own timer thread, every 3 s. */
    private static void waitUntil(BooleanSupplier counted) {
        // Polls up to 100 times at 100 ms, about 10 s, and returns early once the condition holds;
        // it does not fail by itself, so the asserts after it catch a timeout.
        for (int wait = 0; wait < 100 && !counted.getAsBoolean(); wait++) {
            AppRun.waitFor(100);
        }
    }

    @Test
    public void bytesALiveWindowReceivesShowInTrafficStatisticsUntilCleared() {
        // Drops the counter singleton so totals from an earlier test don't add to this one.
        TrafficCounter.instance = null;
        RootActivity root = Settings.open();
        // A live window's player as SessionManager.startDevicePreview and LivePlayer make it, while its start
        // waits for the first frame and the network SDK hands the stream to the callback it was given.
        SurfaceView window = new SurfaceView(root);
        LivePlayer live = new LivePlayer(window, new VpnProfile(), new LocalChannel(1, "Front door", 0, 1, true), null);
        HikRealPlayLiveView stream = (HikRealPlayLiveView) EffectFactory.create(new SimpleBinding(window.getHolder(),
                new FlaggedParams(0, false, null), new IndexedParams(0, 1, 0)));
        // The live player is wired to the stream view by hand, and its state is set to START so
        // that incoming data is treated as a running stream.
        live.player = stream;
        stream.playState = BasePlayer.PlayState.START;
        Player2 session = new Player2(live);

        // 3072 bytes arrive before any network change, so they count as mobile traffic.
        stream.dataCallback.fRealDataCallBack(0, 2, new byte[3072], 3072);
        // The session's clock is registered with TrafficManager for the counting, and it is
        // removed once both totals are recorded.
        TrafficManager.getInstance().addListener(Player2.clockOf(session));
        waitUntil(() -> SystemConfig.getInstance().getMobileHistoryTraffic() > 0);

        ConnectivityManager network = (ConnectivityManager) root.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo wifi = ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED);
        // Robolectric's shadow is told that Wi-Fi is both the active network and the Wi-Fi entry,
        // and then the connectivity broadcast goes out.
        shadowOf(network).setActiveNetworkInfo(wifi);
        shadowOf(network).setNetworkInfo(ConnectivityManager.TYPE_WIFI, wifi);
        root.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        // Runs the queued work so the broadcast is handled before the next bytes arrive.
        AppRun.waitFor(0);
        stream.dataCallback.fRealDataCallBack(0, 2, new byte[2048], 2048);
        waitUntil(() -> SystemConfig.getInstance().getWifiHistoryTraffic() > 0);
        TrafficManager.getInstance().removeListener(Player2.clockOf(session));

        root.findViewById(R.id.data_statistics_layout).performClick();
        DataStatisticsActivity screen = Settings.next(root, DataStatisticsActivity.class).get();
        // 3072 / 1024 = 3.00KB for today, the month and the history alike, and 2048 / 1024 =
        // 2.00KB on the Wi-Fi side.
        assertEquals("3.00KB", screen.todayFlowView.getText().toString());
        assertEquals("3.00KB", screen.monthFlowView.getText().toString());
        assertEquals("3.00KB", screen.historyFlowView.getText().toString());
        assertEquals("2.00KB", screen.wifiTodayFlowView.getText().toString());
        assertEquals("2.00KB", screen.wifiMonthFlowView.getText().toString());
        assertEquals("2.00KB", screen.wifiHistoryFlowView.getText().toString());
        assertTrue(screen.clearDataView.isEnabled());

        screen.clearDataView.performClick();
        // The negative button keeps the totals, as the unchanged history shows.
        CommonDialog.getNegativeButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        assertEquals("3.00KB", screen.historyFlowView.getText().toString());
        screen.clearDataView.performClick();
        // The positive button sets every total to 0KB and disables the clear button, since there
        // is nothing left to clear.
        CommonDialog.getPositiveButton((CommonDialog) ShadowDialog.getLatestDialog()).performClick();
        assertEquals("0KB", screen.todayFlowView.getText().toString());
        assertEquals("0KB", screen.wifiHistoryFlowView.getText().toString());
        assertFalse(screen.clearDataView.isEnabled());
    }
}
