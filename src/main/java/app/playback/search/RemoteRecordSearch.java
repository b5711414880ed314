/*
 * Searches a device's recordings through the CASClient record-search call, 100 files per request,
 * and stores the resulting segments on a ChannelParams. Request fields come from ProfileInfo
 * accessors, and the session id comes from Shipin7NetSDK. Times travel as 16-character strings
 * built by formatTime and read back by parseTime. Each page restarts the search at the previous
 * page's last stop time. The inherited CalendarClamp methods trim the first and last segments to
 * the requested window before they are stored.
 */
package app.playback.search;

import app.device.ProfileInfo;
import app.device.TimeRange;
import app.device.stream.ChannelParams;
import app.error.ErrorMessageResolver;

import com.hik.CASClient.CASClient;
import com.hik.CASClient.ST_DEV_INFO;
import com.hik.CASClient.ST_FINDFILE_V17;
import com.hik.CASClient.ST_SEARCH_RECORD_INFO;
import com.hik.CASClient.ST_SERVER_INFO;
import com.hikvision.shipin7sdk.Shipin7NetSDK;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

/**
 * <p>Description: 本类主要完成对远程录像的搜索操作</p>
 */
public class RemoteRecordSearch extends CalendarClamp {

    public static RemoteRecordSearch instance = null;

    public static synchronized RemoteRecordSearch getInstance() {

        if (instance == null) {
            instance = new RemoteRecordSearch();
        }

        return instance;
    }

    public final String formatTime(Calendar calendar) {

        // The comma and the dot are placeholders replaced by T and Z, giving yyyyMMdd, T, HHmmss,
        // Z, 16 characters in all. The time is formatted in the default time zone.
        SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd,HHmmss.", Locale.US);
        return format.format(calendar.getTime()).replace(',', 'T').replace('.', 'Z');
    }

    public final Calendar parseTime(String timeString) {

        // Only the 16-character form is accepted and anything else yields null. Index 8 (T) and
        // index 15 (Z) are skipped, and non-digit fields make Integer.valueOf throw.
        if (timeString == null || 16 != timeString.length()) {
            return null;
        }

        String year = timeString.substring(0, 4);
        String month = timeString.substring(4, 6);
        String day = timeString.substring(6, 8);
        String hour = timeString.substring(9, 11);
        String minute = timeString.substring(11, 13);
        String second = timeString.substring(13, 15);

        return new GregorianCalendar(Integer.valueOf(year),
                Integer.valueOf(month) - 1, Integer.valueOf(day),
                Integer.valueOf(hour), Integer.valueOf(minute), Integer.valueOf(second));
    }

    public final void convertFiles(final List<ST_FINDFILE_V17> files, LinkedList<TimeRange> frames) {

        for (int index = 0; index < files.size(); ++index) {

            ST_FINDFILE_V17 finddata = files.get(index);
            // A malformed time string gives a null bound for the segment.
            Calendar calendar1 = parseTime(finddata.szStartTime);
            Calendar calendar2 = parseTime(finddata.szStopTime);

            TimeRange frame = new TimeRange(calendar1, calendar2);
            // The file type becomes the segment state, as byFileType does in the local search.
            frame.setState(finddata.iFileType);
            frames.add(frame);
        }

    }

    public boolean searchRemoteRecords(ProfileInfo profileInfo, ChannelParams stream, Calendar startTime,
                            Calendar stopTime, int recordChannel) {

        // Error 5606 covers a missing profile, a missing channel or a missing host.
        if (profileInfo == null || stream == null || profileInfo.getHost() == null) {
            ErrorMessageResolver.getInstance().setErrorCode(5606);
            return false;
        }

        stream.setSearchStopped(false);
        stream.clearFrames();

        // A negative recordChannel means the channel's own index is used.
        int channelIndex = recordChannel < 0 ? stream.getIndex() : recordChannel;
        String sessionID = Shipin7NetSDK.getSessionId();

        ST_SERVER_INFO server = new ST_SERVER_INFO();
        // The server address and port come from getToken and getConnectionMode.
        server.szServerIP = profileInfo.getToken();
        server.nServerPort = profileInfo.getConnectionMode();

        ST_DEV_INFO deviceInfo = new ST_DEV_INFO();
        deviceInfo.szDevSerial = profileInfo.getDeviceSerial();

        ST_SEARCH_RECORD_INFO recordInfo = new ST_SEARCH_RECORD_INFO();

        recordInfo.iChannelNo = channelIndex;
        recordInfo.szDevSerial = profileInfo.getDeviceSerial();
        recordInfo.iRecordType = 0x000000FF;
        recordInfo.szRes = "";
        recordInfo.iSearchType = 1;

        String start = formatTime(startTime);
        String stop = formatTime(stopTime);

        recordInfo.szStartTime = start;
        recordInfo.szStopTime = stop;

        LinkedList<TimeRange> frames = new LinkedList<>();
        List<ST_FINDFILE_V17> filesAll = new ArrayList<>();

        // Pages through up to 100 files per request. A result of 1 is the last page, 0 means more
        // remain, and anything else is an error. The loop also ends if the stream is marked search-stopped
        // meanwhile, keeping the pages gathered so far.
        while (!stream.isSearchStopped()) {

            // These fields are reloaded from the profile before every page request.
            deviceInfo.szOperationCode = profileInfo.getHost();
            deviceInfo.szKey = profileInfo.getLabel();
            deviceInfo.enEncryptType = profileInfo.getPriority();

            List<ST_FINDFILE_V17> files = new ArrayList<>();

            // continue the search after the last file already received
            if (filesAll.size() != 0) {
                ST_FINDFILE_V17 findfile = filesAll.get(filesAll.size() - 1);
                recordInfo.szStartTime = findfile.szStopTime;
            }

            // Fills files with at most 100 entries; the return code decides whether the loop
            // continues.
            int success = CASClient.getInstance().serchRecordFileEx(server, sessionID, deviceInfo, recordInfo, 100, files, true);

            if (1 == success) {

                if (files.size() > 0) {
                    filesAll.addAll(files);
                    convertFiles(files, frames);
                }
                break;
            } else if (0 == success) {
                if (files.size() > 0) {
                    filesAll.addAll(files);
                    convertFiles(files, frames);
                }
            } else {
                // The pages gathered so far are discarded, since the frames are only stored on the
                // channel after the loop.
                ErrorMessageResolver.getInstance().setDeviceErrorCode(CASClient.getInstance().getLastError());
                return false;
            }

        }

        // Covers both a search that found nothing and one stopped before any page arrived.
        if (frames.isEmpty()) {
            ErrorMessageResolver.getInstance().setErrorCode(5300);
            return false;
        }

        // Trims the stored segments in place, so the channel's times never fall outside the
        // requested window.
        ensureNotBefore(frames.get(0).getStartTime(), startTime);
        ensureNotAfter(frames.get(frames.size() - 1).getEndTime(), stopTime);

        stream.addFrames(frames);
        stream.setStartTime(frames.get(0).getStartTime());
        stream.setEndTime(frames.get(frames.size() - 1).getEndTime());

        return true;

    }


}
