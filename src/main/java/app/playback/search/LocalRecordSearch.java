/*
 * Searches the recorded files of one LocalChannel over the HCNetSDK file-find API for a time
 * window and stores the segments found on that channel. It opens a find handle, polls
 * NET_DVR_FindNextFile_V30 with short sleeps until a completion code arrives, and then closes the
 * handle. On success, the first segment's start and the last segment's end are clamped into the
 * requested window with the inherited CalendarClamp methods and also set as the channel's start
 * and end times. Each failure after the argument check returns false with an error code stored
 * through ErrorMessageResolver.
 */
package app.playback.search;

import android.util.Log;

import app.device.TimeRange;
import app.device.stream.LocalChannel;
import app.api.PlaybackQuery;
import app.util.AppLog;
import app.util.ByteUtil;
import app.error.ErrorMessageResolver;

import com.hikvision.netsdk.HCNetSDK;
import com.hikvision.netsdk.NET_DVR_FILECOND_V40;
import com.hikvision.netsdk.NET_DVR_FINDDATA_V30;
import com.hikvision.netsdk.NET_DVR_TIME;

import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.LinkedList;

/**
 * <p>Description: 本类完成完成对本地录像的查询操作</p>
 */
public class LocalRecordSearch extends CalendarClamp implements PlaybackQuery {

    public static PlaybackQuery instance = null;

    public static synchronized PlaybackQuery getInstance() {

        if (instance == null) {
            instance = new LocalRecordSearch();
        }

        return instance;
    }


    /**
     * Converts the SDK's 1-based month to Calendar's 0-based month. The result uses the default
     * time zone.
     */
    public final Calendar toCalendar(NET_DVR_TIME timePoint){
        return new GregorianCalendar(timePoint.dwYear,timePoint.dwMonth-1,
                timePoint.dwDay,timePoint.dwHour,
                timePoint.dwMinute,timePoint.dwSecond);
    }



    @Override
    public boolean queryPlayback(int userID, LocalChannel stream, Calendar startTime,
            Calendar stopTime) {

        // A userID of -1 or a null channel fails without storing any error code.
        if (-1 == userID || stream == null) {
            return false;
        }

        // Resets the stop flag and the old frames, so a stop requested during an earlier search
        // does not end this one.
        stream.setSearchStopped(false);
        stream.clearFrames();

        LinkedList<TimeRange> timeRanges = new LinkedList<TimeRange>();
        NET_DVR_FILECOND_V40 sendInfo = new NET_DVR_FILECOND_V40();

        sendInfo.lChannel = stream.getIndex();
        sendInfo.dwFileType = 0xFF;
        sendInfo.dwIsLocked = 0xFF;
        sendInfo.dwUseCardNo = 0;

        sendInfo.struStartTime.dwYear = startTime.get(Calendar.YEAR);
        // Calendar.MONTH is 0-based, so January (0) is sent as 1. The same shift applies to the
        // stop time.
        sendInfo.struStartTime.dwMonth = startTime.get(Calendar.MONTH) + 1;
        sendInfo.struStartTime.dwDay = startTime.get(Calendar.DAY_OF_MONTH);
        sendInfo.struStartTime.dwHour = startTime.get(Calendar.HOUR_OF_DAY);
        sendInfo.struStartTime.dwMinute = startTime.get(Calendar.MINUTE);
        sendInfo.struStartTime.dwSecond = startTime.get(Calendar.SECOND);

        sendInfo.struStopTime.dwYear = stopTime.get(Calendar.YEAR);
        sendInfo.struStopTime.dwMonth = stopTime.get(Calendar.MONTH) + 1;
        sendInfo.struStopTime.dwDay = stopTime.get(Calendar.DAY_OF_MONTH);
        sendInfo.struStopTime.dwHour = stopTime.get(Calendar.HOUR_OF_DAY);
        sendInfo.struStopTime.dwMinute = stopTime.get(Calendar.MINUTE);
        sendInfo.struStopTime.dwSecond = stopTime.get(Calendar.SECOND);

        int mode = stream.getQuality();
        // Qualities 1 and 3 select stream type 1; every other quality selects 0.
        if(mode == 1 || mode == 3){
            sendInfo.byStreamType = 1;
        }else{
            sendInfo.byStreamType = 0;
        }

        Log.i("", "StreamConvert====回放码流类型:" + sendInfo.byStreamType);

        sendInfo.byFindType = 0;
        sendInfo.byQuickSearch = 0;
        sendInfo.bySpecialFindInfoType = 0;
        sendInfo.dwVolumeNum = 0;
        sendInfo.byWorkingDeviceGUID = ByteUtil.createZeroBytes(16);

        // Returns -1 on failure, in which case the SDK's last error is stored.
        int findHandle = HCNetSDK.getInstance().NET_DVR_FindFile_V40(userID, sendInfo);

        if (-1 == findHandle) {
            ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
            return false;
        }

        NET_DVR_FINDDATA_V30 fileInfo = new NET_DVR_FINDDATA_V30();

        // Polls until the SDK reports completion. A stream marked search-stopped also ends the loop,
        // keeping the files found so far.
        while (!stream.isSearchStopped()) {

            int result = HCNetSDK.getInstance().NET_DVR_FindNextFile_V30(findHandle, fileInfo);

            if (1000 == result) {

                // a file was found
                Calendar left = toCalendar(fileInfo.struStartTime);
                Calendar right = toCalendar(fileInfo.struStopTime);
                TimeRange timeRange = new TimeRange(left,right);
                // Masks the signed byte so a type above 127 stays non-negative; for example, byte
                // -1 becomes 255.
                timeRange.setState(fileInfo.byFileType & 0xff);
                timeRanges.add(timeRange);

            } else if (1001 == result) {
                // no file found
                ErrorMessageResolver.getInstance().setErrorCode(5300);
                // Every exit after a successful open closes the find handle, including this one,
                // the error branch and the normal end.
                HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
                return false;
            } else if (1002 == result) {

                // still searching, wait and ask again
                try {
                    // An interrupt is only printed and its status is cleared, so polling
                    // continues.
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            } else if (1003 == result) {
                // no more files
                break;
            } else {
                ErrorMessageResolver.getInstance().setErrorCode(HCNetSDK.getInstance().NET_DVR_GetLastError());
                HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);
                return false;
            }

        }

        HCNetSDK.getInstance().NET_DVR_FindClose_V30(findHandle);

        // Reached after 1003 or when the stream was marked search-stopped. An empty list here is treated like
        // 1001.
        if(!timeRanges.isEmpty()){

            // These calls trim the stored segments in place. For example, a file from 09:55 with a
            // window starting at 10:00 is stored as starting at 10:00.
            ensureNotBefore(timeRanges.get(0).getStartTime(), startTime);
            ensureNotAfter(timeRanges.get(timeRanges.size() - 1).getEndTime(), stopTime);

            stream.addFrames(timeRanges);
            // Only the first and last entries are clamped and used as bounds; entries in between
            // keep the times the SDK reported.
            stream.setStartTime(timeRanges.get(0).getStartTime());
            stream.setEndTime(timeRanges.get(timeRanges.size() - 1).getEndTime());

            return true;
        }

        AppLog.logInfo("LocalChannelBusiness", "LocalChannelBusiness 搜索录像成功，但没有录像文件，不应该走到该流程！");
        ErrorMessageResolver.getInstance().setErrorCode(5300);
        return false;

    }
}
