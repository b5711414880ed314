/*
 * Listener that reads three PtzController picker wheels as hundreds, tens and ones digits and
 * moves them back into range after each change.
 */
package app.live.window;

public class ChannelIndexClamper implements PtzController.PickerChangeListener {
    public final PtzController player;

    public ChannelIndexClamper(PtzController player) {
        this.player = player;
    }

    @Override
    public void onPickerChanged() {
        PtzController ptzController = this.player;
        int k100 = PtzController.getHundredsWheel(ptzController).getCurrentItem() * 10;
        int k10 = PtzController.getTensWheel(ptzController).getCurrentItem() * 10;
        int k1 = PtzController.getOnesWheel(ptzController).getCurrentItem();
        // k100 already holds hundreds times 10, so this extra factor makes it hundreds times 100;
        // wheels 2,5,7 give 200 + 50 + 7 = 257.
        int channelIndex = (k100 * 10) + k10 + k1;
        // Keep the three-digit value within 1..256
        if (channelIndex > 256) {
            // Any value above 256, for example wheels 3,0,0 giving 300, sets the wheels to 2,5,6.
            PtzController.getHundredsWheel(this.player).setCurrentItem(2, true);
            PtzController.getTensWheel(this.player).setCurrentItem(5, true);
            PtzController.getOnesWheel(this.player).setCurrentItem(6, true);
        } else if (channelIndex < 1) {
            // Wheels 0,0,0 are the only way to get a value below 1, and they become 0,0,1.
            PtzController.getHundredsWheel(this.player).setCurrentItem(0, true);
            PtzController.getTensWheel(this.player).setCurrentItem(0, true);
            PtzController.getOnesWheel(this.player).setCurrentItem(1, true);
        }
    }
}
