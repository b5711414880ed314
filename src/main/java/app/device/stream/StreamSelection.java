/*
 * Holds the current stream parameters and the resolution, frame rate and bitrate they select for
 * the main and sub streams. load takes a StreamPara and a ResolutionCache, matches each index the
 * parameters report against the cached lists, and stores the matching objects. The getters then
 * return them, with stream 1 meaning sub and any other number meaning main. The setters write new
 * indexes into the StreamPara without updating the selected objects, so load must run again to see
 * them.
 */
package app.device.stream;

import com.mobile.streamconfig.Bitrate;
import com.mobile.streamconfig.FrameRate;
import com.mobile.streamconfig.Resolution;
import com.mobile.streamconfig.StreamPara;

public class StreamSelection {
    public StreamPara streamPara = null;
    public Resolution subResolution = null;
    public Resolution mainResolution = null;
    public FrameRate subFrameRate = null;
    public FrameRate mainFrameRate = null;
    public Bitrate subBitrate = null;
    public Bitrate mainBitrate = null;
    public boolean ready = false;

    public StreamSelection(){}

    public Bitrate getBitrate(int stream){
        if (1 == stream){
            return subBitrate;
        }

        return mainBitrate;
    }

    public StreamPara getStreamPara() {
        return streamPara;
    }

    /**
     * Requires load to have set streamPara, which is used here without a null check.
     */
    public void setBitrate(int stream, int value){
        streamPara.SetBitrate(stream,value);
    }

    public void load(StreamPara para, ResolutionCache resolutionCache) {
        streamPara = para;
        Resolution[] resolutionList;
        // Sub values are read only when autoSelect is on; when it is off, the sub resolution,
        // frame rate and bitrate keep whatever earlier loads set.
        if(resolutionCache.isAutoSelect()) {
            int subResolutionIndex = streamPara.GetResolution(1);
            resolutionList = resolutionCache.getSubResolutions();
            // The cached list must be set: a null from getSubResolutions, or from
            // getMainResolutions below, throws NullPointerException in the loop.
            for (Resolution resolution : resolutionList) {
                // If no index matches, subResolution keeps its earlier value, whereas the frame
                // rates and bitrates below are cleared first.
                if (resolution.getIndex() == subResolutionIndex) {
                    subResolution = resolution;
                    break;
                }
            }
        }

        // Stream 0 is read for the main stream and stream 1 for the sub stream.
        int mainResolutionIndex = streamPara.GetResolution(0);
        resolutionList = resolutionCache.getMainResolutions();
        for (Resolution resolution : resolutionList) {
            if (resolution.getIndex() == mainResolutionIndex) {
                mainResolution = resolution;
                break;
            }
        }

        FrameRate[] frameRateList;
        if(resolutionCache.isAutoSelect()){
            subFrameRate = null;
            int subFrameRateIndex = streamPara.GetFrameRate(1);
            // Without a matched resolution there is no frame rate list, so the frame rate stays
            // null.
            if(null != subResolution) {
                frameRateList = subResolution.getFrameRates();
                if(null != frameRateList) {
                    for (FrameRate entry : subResolution.getFrameRates()) {
                        if (entry.getIndex() == subFrameRateIndex) {
                            subFrameRate = entry;
                            break;
                        }
                    }
                }
            }
        }

        mainFrameRate = null;
        int mainFrameRateIndex = streamPara.GetFrameRate(0);
        if(null != mainResolution) {
            frameRateList = mainResolution.getFrameRates();
            if (null != frameRateList) {
                for (FrameRate entry : mainResolution.getFrameRates()) {
                    if (entry.getIndex() == mainFrameRateIndex) {
                        mainFrameRate = entry;
                        break;
                    }
                }
            }
        }

        if(resolutionCache.isAutoSelect()) {
            subBitrate = null;
            int subBitrateValue = streamPara.GetBitrate(1);
            if (null != subResolution) {
                Bitrate[] bitrateList = subResolution.getBitrates();
                if(null != bitrateList) {
                    for (Bitrate entry : subResolution.getBitrates()) {
                        if (entry.getIndex() == subBitrateValue) {
                            subBitrate = entry;
                            break;
                        }
                    }
                }
            }

            // Not in the known list: build one labelled in kilobits
            if (null == subBitrate) {
                // Example: 2048 gives 2 and the title "2K", and 1500 gives 1 because integer
                // division drops the remainder. The mask clears the sign bit, so a negative value
                // still gives a non-negative number.
                int value = (0x7FFFFFFF & subBitrateValue) / 1024;
                String title = value + "K";
                subBitrate = new Bitrate(subBitrateValue, value, title);
            }
        }

        mainBitrate = null;
        int mainBitrateValue = streamPara.GetBitrate(0);
        if(null != mainResolution) {
            Bitrate[] bitrateList = mainResolution.getBitrates();
            if(null != bitrateList) {
                for (Bitrate entry : mainResolution.getBitrates()) {
                    if (entry.getIndex() == mainBitrateValue) {
                        mainBitrate = entry;
                        break;
                    }
                }
            }
        }

        // Uses the same fallback as the sub bitrate, but the main stream always ends up with a
        // bitrate, either matched or built.
        if(null == mainBitrate){
            int value = (0x7FFFFFFF & mainBitrateValue) / 1024;
            String title = value + "K";
            mainBitrate = new Bitrate(mainBitrateValue, value, title);
        }
    }

    public void setReady(boolean value){
        ready = value;
    }

    public FrameRate getFrameRate(int stream){
        if(1 == stream) {
            return subFrameRate;
        }

        return mainFrameRate;
    }

    /**
     * Does nothing until load has stored a StreamPara.
     */
    public void setFrameRate(int stream, int value){
        if(null == streamPara){
            return;
        }

        streamPara.SetFrameRate(stream, value);
    }

    public boolean isReady(){
        return ready;
    }

    public Resolution getResolution(int stream){
        if(1 == stream){
            return subResolution;
        }

        return mainResolution;
    }

    public void setResolution(int stream, int value){
        if(null == streamPara){
            return;
        }

        streamPara.SetResolution(stream,value);
    }
}
