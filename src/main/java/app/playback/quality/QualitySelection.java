/*
 * Holds the stream, frame rate and resolution picked on the custom quality screen. loadFrom
 * matches the channel's active parameters, or its pending ones when none are active, against a
 * device ConfigState. A missing stream or frame rate falls back to the first entry, and a missing
 * resolution is built from the raw value. changed is a plain flag set through setChanged.
 */
package app.playback.quality;

import app.device.ConfigState;
import app.device.stream.LocalChannel;
import app.playback.quality.model.FrameRate2;
import app.playback.quality.model.Resolution2;
import app.playback.quality.model.ResolutionEntry;
import app.playback.quality.model.Bitrate2;

public class QualitySelection {
    public ResolutionEntry selectedStream = null;
    public FrameRate2 selectedBitrate = null;
    public Resolution2 selectedResolution = null;
    public boolean changed = false;

    /**
     * @return the selectedResolution
     */
    public Resolution2 getSelectedResolution() {
        return selectedResolution;
    }


    /**
     * Needs a non-null parameter source, at least one certificate, and at least one frame rate on
     * the chosen stream, because the fallbacks read index 0 directly.
     */
    public void loadFrom(ConfigState ability, LocalChannel localChannel) {
        Bitrate2 src = (localChannel.getActiveParams() != null) ? (localChannel
                .getActiveParams()) : (localChannel.getPendingParams());

        this.selectedStream = null;
        int streamFlag = src.getId();
        // Streams are matched on id; a match writes the same id back to the source parameters.
        for (ResolutionEntry s : ability.getCertificates()) {
            if (s.getId() == streamFlag) {
                this.selectedStream = s;
                // The local channel parameters can be updated here.
                src.setId(s.getId());
                break;
            }
        }

        // Failed to match the value we need, here we initialize the
        // channel parameter fetched from the device to be a valid one
        // deliberately.
        if (this.selectedStream == null) {
            // When nothing matches, the first certificate is used and the source keeps its
            // unmatched id.
            this.selectedStream = ability.getCertificates()[0];
        }

        // Check the frame rate
        this.selectedBitrate = null;
        int bitrateFlag = src.getUnit();
        // Frame rates of the chosen stream are matched against the source's unit field, with the
        // same first-entry fallback below.
        for (FrameRate2 b : this.selectedStream.getFrameRates()) {
            if (b.getId() == bitrateFlag) {
                this.selectedBitrate = b;
                src.setUnit(b.getId());
                break;
            }
        }

        if (this.selectedBitrate == null) {
            this.selectedBitrate = this.selectedStream.getFrameRates()[0];
        }

        this.selectedResolution = null;
        // Check resolution
        int resolutionFlag = src.getRawValue();
        // A stream may carry no resolution list; then the loop is skipped and a resolution is
        // always built below.
        if (this.selectedStream.getResolutions() != null) {
            for (Resolution2 r : this.selectedStream.getResolutions()) {
                if (r.getWidth() == resolutionFlag) {
                    this.selectedResolution = r;
                    src.setRawValue(r.getWidth());
                    break;
                }
            }
        }

        // No matching entry: build one from the raw flag
        if (this.selectedResolution == null) {
            // The mask clears the sign bit before dividing by 1024. For example, flag 0x80000800
            // gives 2048, then 2 and code "2K", while the new entry keeps the unmasked flag.
            int pureResolution = resolutionFlag & 0x7fffffff;
            String code = pureResolution / 1024 + "K";
            this.selectedResolution = new Resolution2(resolutionFlag, pureResolution / 1024, code);
        }
    }

    /**
     * @param isChange
     */
    public void setChanged(boolean isChange) {
        changed = isChange;
    }

    /**
     * @return the selectedBitrate
     */
    public FrameRate2 getSelectedBitrate() {
        return selectedBitrate;
    }

    /**
     * @return the stream
     */
    public ResolutionEntry getSelectedStream() {
        return selectedStream;
    }

}
