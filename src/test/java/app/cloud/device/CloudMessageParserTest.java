/*
 * Feeds push intents carrying a type string and a comma-separated payload of serial, ISO time,
 * channel and version to CloudMessageParser. It checks the resulting ServerItem fields, and checks
 * which messages come back null. A recorder with serial SN1, alarm push on and two routes sits in
 * the shared device list. The JVM default zone is pinned for each test and restored afterwards.
 */
package app.cloud.device;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Intent;

import app.device.ServerItem;
import app.device.VpnProfile;
import app.device.impl.DeviceManagerImpl;
import app.device.stream.LocalChannel;

import com.lorbeZo.iVMS.PushRun;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CloudMessageParserTest {

    private final TimeZone phoneZone = TimeZone.getDefault();
    private final Locale phoneLocale = Locale.getDefault();
    private VpnProfile recorder;

    @Before
    public void aRecorderWithPushOnAndTwoCamerasOnAPhoneInIndia() throws Exception {
        // Both times are checked against an Indian default zone, which has no summer time.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Kolkata"));
        PushRun.install();
        recorder = new VpnProfile();
        recorder.setSerialNumber("SN1");
        recorder.setTitle("Shop");
        recorder.setAlarmPushFlag(1);
        recorder.addRoute(new LocalChannel(1, "Front door", 1, 1, true));
        recorder.addRoute(new LocalChannel(1, "IP camera 1", 0, 33, true));
        DeviceManagerImpl.getInstance().devices.add(recorder);
    }

    @After
    public void restoreTheZone() {
        TimeZone.setDefault(phoneZone);
        Locale.setDefault(phoneLocale);
    }

    /**
     * Builds the intent the parser reads, with "message" holding the type and "ext" holding the
     * payload.
     */
    private static ServerItem parse(String type, String ext) {
        Intent intent = new Intent().putExtra("message", type).putExtra("ext", ext);
        return CloudMessageParser.getInstance().parseMessage(RuntimeEnvironment.getApplication(), intent);
    }

    @Test
    public void aMessageTakesItsTypeChannelAndTimesFromThePayload() {
        ServerItem message = parse("FieldDetection", "SN1,2024-01-01T08:15:00+08:00,33,V1.0");
        assertEquals("Shop-IP camera 1", message.getDeviceName() + "-" + message.getChannelName());
        // The test expects FieldDetection to map to type index 8.
        assertEquals(8, message.getMessageTypeIndex());
        assertEquals("V1.0", message.getVersion());
        // Device time keeps the payload's wall-clock time: formatted in the default zone it reads
        // 08:15:00, whatever the payload's offset.
        assertEquals("2024-01-01 08:15:00", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(message.getDeviceTime())));
        // App time is the absolute instant: 08:15+08:00 is 00:15 UTC, and 1704067200 (2024-01-01
        // 00:00 UTC) + 900 = 1704068100.
        assertEquals(1704068100L, message.getAppTime() / 1000);

        // The test expects a payload channel of 0 to come back as channel number 1.
        assertEquals(1, parse("vmd", "SN1,2024-01-01T08:15:00Z,0,V1.0").getChannelNumber());
        assertEquals(1704096900L, parse("vmd", "SN1,2024-01-01T08:15:00Z,0,V1.0").getAppTime() / 1000);
        // 08:15-05:30 is 13:45 UTC, so 1704067200 + 49500 = 1704116700.
        assertEquals(1704116700L, parse("vmd", "SN1,2024-01-01T08:15:00-05:30,1,V1.0").getAppTime() / 1000);

        // 196610 is 3×65536 + 2, and the test expects channel 3 and priority 2 from it, with no
        // channel name.
        ServerItem input = parse("IO", "SN1,2024-01-01T08:15:00Z,196610,V1.0");
        assertEquals(3, input.getChannelNumber());
        assertEquals(2, input.getPriority());
        assertNull(input.getChannelName());
    }

    @Test
    public void aPhoneOnSummerTimeOrInTurkishStillReadsTheAlarm() {
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        // 08:15+08:00 on 1 July is 00:15 UTC, so 1719792000 + 900 = 1719792900, even though Berlin
        // is then on summer time.
        assertEquals(1719792900L, parse("vmd", "SN1,2024-07-01T08:15:00+08:00,1,V1.0").getAppTime() / 1000);

        // Under the Turkish locale, case rules for the letter i differ, and the type "IO" must
        // still be recognised.
        Locale.setDefault(new Locale("tr", "TR"));
        assertEquals(3, parse("IO", "SN1,2024-01-01T08:15:00Z,196610,V1.0").getChannelNumber());
    }

    @Test
    public void messagesForUnknownDevicesTypesOrChannelsOrWithPushOffAreDropped() {
        // The serial is unknown, then the type is unknown, then no route has channel 5, then the
        // payload is empty, and last the device has push switched off.
        assertNull(parse("vmd", "SN2,2024-01-01T08:15:00Z,1,V1.0"));
        assertNull(parse("smoke", "SN1,2024-01-01T08:15:00Z,1,V1.0"));
        assertNull(parse("vmd", "SN1,2024-01-01T08:15:00Z,5,V1.0"));
        assertNull(parse("vmd", ""));
        recorder.setAlarmPushFlag(0);
        assertNull(parse("vmd", "SN1,2024-01-01T08:15:00Z,1,V1.0"));
    }
}
