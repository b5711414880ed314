/*
 * Links the popup to SelectCountryActivity: a dismissed selection updates the activity's field,
 * its service-area text and its enter button, and a confirmed change moves on through
 * AppNavigator.
 */
package app.ui.country.popup;

import com.lorbeZo.iVMS.ui.control.loading.country.SelectCountryActivity;

import app.loading.flow.AppNavigator;
import app.channel.group.Channel;
import app.channel.group.ChannelGroup;
import app.channel.group.ChannelGroupManager;

public class CountrySelectionCallback implements CountrySelectPopup.SelectionListener {
    public final SelectCountryActivity activity;

    public CountrySelectionCallback(SelectCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirmed() {
        AppNavigator.getInstance().navigateAfterSetup(activity, activity.fromNotification);
    }

    @Override
    public void onCountrySelected(int channelId) {
        activity.selectedIndex = channelId;
        
        ChannelGroupManager groupManager = ChannelGroupManager.getInstance();
        // The group is looked up from the channel id first and then the channel inside it, giving
        // text such as the channel name, a comma and the group name.
        ChannelGroup group = groupManager.findGroupByChannelId(activity.selectedIndex);
        Channel channel = groupManager.findChannelInGroup(group, activity.selectedIndex);
        
        activity.serviceAreaTextView.setText(channel.getName() + "," + group.getName(activity));
        // The enter button is enabled only for an id above zero; -1 keeps it disabled.
        activity.enterButton.setEnabled(activity.selectedIndex > 0);
    }
}
