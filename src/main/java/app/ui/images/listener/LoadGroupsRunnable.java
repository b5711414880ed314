/*
 * Rebuilds the fragment's group list from its image manager. It refreshes the selection, clears
 * the list, then adds one ImageGroup per group name whose image list is non-null and non-empty, in
 * the order the names are returned.
 */
package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.PictureVideoFragment;

import app.device.ImageGroup;
import app.device.MediaItem;

import java.util.List;

public class LoadGroupsRunnable implements Runnable {
    public final PictureVideoFragment fragment;

    public LoadGroupsRunnable(PictureVideoFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.refreshSelection();
        // The list is cleared before refilling so that repeated runs do not duplicate groups; a
        // null or empty name list leaves it empty.
        PictureVideoFragment.getGroups(fragment).clear();
        List<String> groupNameList = PictureVideoFragment.getImageManager(fragment).getGroupNames();
        if (groupNameList != null && !groupNameList.isEmpty()) {
            for (String groupName : groupNameList) {
                List<MediaItem> imageList = PictureVideoFragment.getImageManager(fragment).getGroupImages(groupName);
                // Groups without images are skipped, so every group added has at least one item.
                if (imageList == null || imageList.isEmpty()) {
                    continue;
                }
                ImageGroup group = new ImageGroup(groupName, imageList);
                PictureVideoFragment.getGroups(fragment).add(group);
            }
        }
    }
}
