/*
 * Shows the device's stored pictures and videos as an expandable list of groups, where a tap opens
 * a full-screen viewer or, in edit mode, toggles a check mark so checked items can be shared or
 * deleted. When the fragment starts it checks the storage permission and then runs LoadImagesTask:
 * the shared MediaFileManager loads on a worker thread, a LoadGroupsRunnable is posted to the UI
 * thread, and onPostExecute refreshes the adapter and expands every group. The groups list is the
 * one the adapter was built over, and selectedImages and isEditing are shared with the listener
 * classes. Those listeners are handed this fragment and call back through the static accessors at
 * the end.
 */
package com.lorbeZo.iVMS.ui.control.images;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ExpandableListView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.filter.MediaFileManager;
import app.device.ImageGroup;
import app.device.MediaItem;
import app.device.VpnProfile;
import app.ui.images.listener.BitmapLoader;
import app.ui.images.listener.DeleteDialogFactory;
import app.ui.images.listener.FullscreenToggleListener;
import app.ui.images.listener.ImageGroupAdapter;
import app.ui.images.listener.LoadGroupsRunnable;
import app.ui.images.listener.PictureVideoActionCallback;
import app.ui.images.listener.PictureVideoClickListener;
import app.ui.images.listener.PictureVideoGroupClickListener;
import app.ui.images.listener.PictureVideoPermissionCallback;
import app.ui.images.listener.ThumbnailSelectListener;
import app.ui.images.listener.ToolbarClickListener;
import app.permission.PermissionGroup;
import app.permission.PermissionRequester;
import app.ui.widget.CommonDialog;
import app.util.AppLog;

import com.lorbeZo.iVMS.R;
import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class PictureVideoFragment extends BaseFragment{
    public final String tag = "PictureVideoFragment";
    public View rootView;
    public FrameLayout contentLayout;
    public ExpandableListView listView;
    public TextView titleTextView;
    public ImageView rightButton;
    public View footerView;
    public LinearLayout toolbarLayout;
    public Button shareButton;
    public Button deleteButton;
    public CommonDialog popupDialog;
    public TextView noImagesTextView;

    /**
     * Decides what a thumbnail tap does: false opens the viewer, true toggles selection. Only
     * toggleEditModeUi flips it, and onCreateView resets it to false.
     */
    public boolean isEditing = false;
    /**
     * Time in milliseconds of the last isDoubleClickCheck call. Starting at 0 makes the first
     * check return false.
     */
    public long lastClickTime = 0;

    // manage the group, and add listener for group and child objects (images imgView thumbnails)
    public final List<ImageGroup> groups = new CopyOnWriteArrayList<>();
    public ImageGroupAdapter adapter;
    public MediaFileManager imageManager;

    /**
     * Items checked in edit mode, in tap order. refreshSelection may replace this list with a new
     * object, so don't keep a reference to it.
     */
    public List<MediaItem> selectedImages = new LinkedList<>();
    /**
     * Reused for every share: it is cleared at the start of shareSelectedItems and then passed
     * straight into the share intent.
     */
    public ArrayList<Uri> selectedUris = new ArrayList<>();

    /**
     * Every call overwrites lastClickTime, even when it reports a fast click. For example, calls
     * at 5000 ms and 5600 ms return true, and a third at 6400 ms is measured from 5600 ms, so it
     * returns true as well.
     */
    public final boolean isDoubleClickCheck() {
        long currentTime = System.currentTimeMillis();
        boolean isClick2Fast = currentTime - lastClickTime < 1000;
        lastClickTime = currentTime;
        return isClick2Fast;
    }

    public boolean isEditing() {
        return this.isEditing;
    }

    /**
     * Unchecks each item before emptying the list so no item keeps a stale checked flag. An empty
     * selection does nothing.
     */
    public final void clearSelection() {
        if (!selectedImages.isEmpty()){
            for (MediaItem image : selectedImages) {
                image.setChecked(false);
            }
            selectedImages.clear();
        }
    }

    /**
     * Looks up the MediaStore Files row whose DATA column equals the file's absolute path. If a
     * row matches, it builds a content URI from that row's _ID; if none matches or the query
     * returns null, the result is null.
     */
    public static Uri getFileUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        ContentResolver volume = context.getContentResolver();

        String[] projection = {MediaStore.Files.FileColumns._ID};

        Uri fileUri = null;

        // The path is passed as a bound argument to "=?", so quotes or other special characters in
        // it need no escaping.
        Cursor cursor = volume.query(MediaStore.Files.getContentUri("external"),
                projection,
                MediaStore.Files.FileColumns.DATA + "=? ",
                new String[]{filePath}, null);

        if(cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor.getColumnIndex(MediaStore.Files.FileColumns._ID));
                fileUri = MediaStore.Files.getContentUri("external",id);
            }
            cursor.close();
        }

        return fileUri;
    }

    /**
     * Resolves the file to a content URI in the images table. If no row matches and the file
     * exists on disk, a new row is inserted with only DATA set and that URI is returned. Otherwise
     * the result is null.
     */
    public static Uri getImageUri(Context context, File file) {
        String filePath = file.getAbsolutePath();

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Images.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null && cursor.moveToFirst()) {
            int id = cursor.getInt(cursor.getColumnIndex(MediaStore.MediaColumns._ID));
            // The cursor is closed in both branches before any return, so neither path leaves it
            // open.
            cursor.close();

            Uri baseUri = Uri.parse("content://media/external/images/media");
            return Uri.withAppendedPath(baseUri, "" + id);
        } else {
            if (cursor != null) {
                cursor.close();
            }
            if (file.exists()) {
                ContentValues values = new ContentValues();
                values.put(MediaStore.Images.Media.DATA, filePath);

                return context.getContentResolver().insert(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);

            } else {
                return null;
            }
        }
    }

    /**
     * Resolves a video content URI the same way as getImageUri. Unlike that method, it inserts a
     * new row whenever the lookup fails, whether or not the file exists.
     */
    public static Uri getVideoUri(Context context, File file) {
        String filePath = file.getAbsolutePath();
        Uri videoUri = null;

        Cursor cursor = context.getContentResolver().query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                new String[] { MediaStore.Images.Media._ID },
                MediaStore.Video.Media.DATA + "=? ",
                new String[] { filePath }, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int id = cursor.getInt(cursor
                        .getColumnIndex(MediaStore.MediaColumns._ID));

                videoUri = Uri.withAppendedPath(Uri.parse("content://media/external/video/media"), "" + id);

            }

            cursor.close();
        }

        if (videoUri == null) {
            ContentValues values = new ContentValues();
            values.put(MediaStore.Video.Media.DATA, filePath);

            videoUri = context.getContentResolver().insert(
                    MediaStore.Video.Media.EXTERNAL_CONTENT_URI, values);
        }

        return videoUri;
    }

    /**
     * A null list logs a count of 0 and then logs out. An empty but non-null list only logs.
     */
    @Override
    public void onItemsLoaded(List<VpnProfile> devices) {
        int count = (devices == null) ? 0 : devices.size();
        AppLog.logInfo("sxj", "sxj device size:" + count);

        if (devices == null) {
            logout();
        }
    }

    /**
     * When viewing is true the count is appended in brackets, so 3 items give the kImageManage
     * text followed by "(3)".
     */
    public void updateTitle(boolean viewing, int cnt) {
        String title = getResources().getString(R.string.kImageManage);
        if (viewing) {
            titleTextView.setText(title + "(" + cnt + ")");
        } else {
            titleTextView.setText(title);
        }
    }

    /**
     * In edit mode the tap toggles both the item's checked flag and the overlay view's visibility,
     * keeping the two in step, and then updates the toolbar and the count. Outside edit mode it
     * opens the viewer at the item's position in the flat list.
     */
    public final void onImageClicked(int groupPostion, int position, ImageView view) {
        ImageGroup tmpGroup = groups.get(groupPostion);
        if (isEditing()) {
            MediaItem image = (MediaItem)tmpGroup.getItems().get(position);
            if (!image.isChecked()) {
                // view not checked, add image to selected images list
                image.setChecked(true);
                selectedImages.add(image);
                view.setVisibility(View.VISIBLE);
            }
            else {
                // view checked, remove image from selected images list
                image.setChecked(false);
                selectedImages.remove(image);
                view.setVisibility(View.GONE);
            }

            // Share and delete stay disabled until at least one item is checked.
            setToolbarButtonsEnabled(selectedImages.size() > 0);
            updateTitle(true, selectedImages.size());
        } else {
            // start the full screen viewer
            int index = 0;
            // The flat index is the sum of the counts of all earlier groups plus the position
            // within this group. With groups of 3 and 5 items, group 1 position 2 gives 3 + 2 = 5.
            for (int i = 0; i < groupPostion; ++i) {
                index += groups.get(i).getCount();
            }
            index += position;
            Bundle bundle = new Bundle();
            bundle.putInt("current_image_index",index);

            Intent intent = new Intent(getActivity(), ImagesViewActivity.class);
            intent.putExtras(bundle);
            getActivity().startActivity(intent);
        }
    }

    public final void initViews(View rootView) {
        // contentLayout belongs to the host activity, not to this fragment's layout. Edit mode
        // hides and restores it.
        contentLayout = getRootActivity().getFragmentContainer();
        titleTextView = (TextView) rootView.findViewById(R.id.images_title_textview);
        rightButton = (ImageView) rootView.findViewById(R.id.image_right_button);
        listView = (ExpandableListView) rootView.findViewById(R.id.images_listview);
        footerView = LayoutInflater.from(getActivity()).inflate(R.layout.images_list_footer_view, null);
        listView.addFooterView(footerView);
        toolbarLayout = (LinearLayout) rootView.findViewById(R.id.images_toolbar_layout);
        shareButton = (Button) rootView.findViewById(R.id.images_manager_share_btn);
        deleteButton = (Button) rootView.findViewById(R.id.images_manager_delete_btn);

        // The delete dialog is built once and reused; showPopupDialog only shows it again.
        popupDialog = DeleteDialogFactory.createDeleteDialog(getActivity(), new PictureVideoActionCallback(this));
        noImagesTextView = (TextView) rootView.findViewById(R.id.images_no_images_textview);
    }

    /**
     * Needs the adapter to exist, so it has to run after initAdapter. Each listener gets this
     * fragment so it can call back into it.
     */
    public final void bindListeners() {
        rightButton.setOnClickListener(new PictureVideoClickListener(this));
        shareButton.setOnClickListener(new FullscreenToggleListener(this));
        deleteButton.setOnClickListener(new ToolbarClickListener(this));

        adapter.setSelectListener(new ThumbnailSelectListener(this));
    }

    /**
     * Uses views from initViews, so it has to run after it. It leaves the fragment in normal,
     * non-edit mode.
     */
    public final void initAdapter() {
        adapter = new ImageGroupAdapter(this,groups);
        listView.setAdapter(adapter);
        listView.setOnGroupClickListener(new PictureVideoGroupClickListener(this));
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
        rightButton.setEnabled(true);
        toolbarLayout.setVisibility(View.GONE);
        footerView.setVisibility(View.GONE);
        // A negative top padding equal to the toolbar height shifts the footer's space out of view
        // while the toolbar is hidden.
        footerView.setPadding(0, -(int) getResources().getDimension(R.dimen.images_toolbar_height), 0, 0);
        setToolbarButtonsEnabled(false);
    }

    public final void setToolbarButtonsEnabled(boolean flag) {
        shareButton.setEnabled(flag);
        deleteButton.setEnabled(flag);
    }

    /**
     * switches between the normal and the edit state; leaving the edit state restores the content view
     */
    public final void toggleEditModeUi() {
        if (!isEditing) {
            isEditing = true;
            updateTitle(true, 0);
            rightButton.setBackgroundResource(R.drawable.images_cancel_btn_selector);
            // Entering edit mode hides the activity's container and shows the toolbar, the footer
            // with zero padding, and a title count of 0.
            contentLayout.setVisibility(View.INVISIBLE);
            toolbarLayout.setVisibility(View.VISIBLE);
            footerView.setVisibility(View.VISIBLE);
            footerView.setPadding(0, 0, 0, 0);
        } else {
            // Leaving edit mode drops every check and redraws the list, so no overlay stays
            // visible. The footer is then pushed up by its current measured height.
            clearSelection();
            adapter.notifyDataSetChanged();
            contentLayout.setVisibility(View.VISIBLE);
            updateTitle(false, 0);
            rightButton.setBackgroundResource(R.drawable.images_edit_btn_selector);
            toolbarLayout.setVisibility(View.GONE);
            footerView.setVisibility(View.GONE);
            footerView.setPadding(0, -footerView.getHeight(), 0, 0);
            setToolbarButtonsEnabled(false);
            isEditing = false;
        }
    }

    /**
     * Runs on the AsyncTask worker thread. The reload replaces the item objects, so the selection
     * is remapped on the main thread, where taps change it, by the posted UI refresh. It always
     * returns true.
     */
    public final boolean loadImagesFromManager() {
        imageManager.loadImages();

        refreshOnUiThread();

        return true;
    }

    /**
     * The result is the Boolean returned by loadImagesFromManager, so the cast in onPostExecute
     * relies on that value being a Boolean.
     */
    public class LoadImagesTask extends AsyncTask<Object, Object, Object> {

        @Override
        public Object doInBackground(Object... params) {
            return PictureVideoFragment.this.loadImagesFromManager();
        }

        @Override
        public void onPostExecute(Object result) {
            if ((Boolean) result) {
                // The empty-state text follows the group list as it stands when the task finishes.
                if (groups.isEmpty()) {
                    noImagesTextView.setVisibility(View.VISIBLE);
                } else {
                    noImagesTextView.setVisibility(View.INVISIBLE);
                }

                adapter.notifyDataSetChanged();
                // Groups are expanded after notifyDataSetChanged, so the loop covers every group
                // the adapter now reports.
                for (int i = 0, cnt = adapter.getGroupCount(); i < cnt; i++) {
                    listView.expandGroup(i);
                }
            } else {
                noImagesTextView.setVisibility(View.VISIBLE);
            }
        }

    }

    public final void showPopupDialog() {
        popupDialog.show();
    }

    /**
     * Runs after a delete: it reloads the manager, empties the selection, resets the count to 0,
     * and leaves edit mode if nothing remains.
     */
    public final void clearAndReload() {
        imageManager.reload();
        selectedImages.clear();
        refreshOnUiThread();
        adapter.notifyDataSetChanged();
        int images = 0;
        updateTitle(true, images);

        // toggleEditModeUi is called only while the fragment is assumed to be in edit mode, so
        // here it switches back to normal mode.
        if (groups.isEmpty()) {
            toggleEditModeUi();
            noImagesTextView.setVisibility(View.VISIBLE);
        }

        setToolbarButtonsEnabled(selectedImages.size() > 0 ? true : false);
    }

    /**
     * Walks every group and collects a URI for each checked item that has a non-empty path,
     * skipping null groups and null items. hasVideo becomes true if any collected item is a video.
     */
    public final void shareSelectedItems() {
        selectedUris.clear();
        int len = groups.size();
        boolean hasVideo = false;
        if (len > 0) {
            for (ImageGroup group : groups) {
                if (group != null){
                    if (group.getItems().size() > 0) {
                        for (MediaItem imageFile : group.getItems()) {
                            if (imageFile != null && imageFile.isChecked() && !TextUtils.isEmpty(imageFile.getUrl())) {
                                Uri uri;
                                // From API 24 (N) on, URIs come from MediaStore lookups by media
                                // type, with the Files table for any other type. Earlier versions
                                // use plain file URIs.
                                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                                    if (imageFile.getType() == MediaItem.MediaType.VIDEO) {
                                        uri = getVideoUri(getRootActivity(), new File(imageFile.getUrl()));
                                    } else if (imageFile.getType() == MediaItem.MediaType.PICTURE) {
                                        uri = getImageUri(getRootActivity(), new File(imageFile.getUrl()));
                                    } else {
                                        uri = getFileUri(getRootActivity(), new File(imageFile.getUrl()));
                                    }
                                } else {
                                    uri = Uri.fromFile(new File(imageFile.getUrl()));
                                }
                                selectedUris.add(uri);
                                if (imageFile.getType() == MediaItem.MediaType.VIDEO) {
                                    hasVideo = true;
                                }
                            }
                        }
                    }
                }

            }
        }

        // The share intent is built only when something was collected, because shareFiles reads
        // element 0.
        if (!selectedUris.isEmpty()){
            shareFiles(hasVideo);
        }
    }

    /**
     * Two or more URIs use ACTION_SEND_MULTIPLE with a list extra. Exactly one uses ACTION_SEND
     * with a single stream extra.
     */
    public final void shareFiles(boolean hasVideo) {
        Intent intent;
        if (selectedUris.size() > 1) {
            intent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        } else {
            intent = new Intent(Intent.ACTION_SEND);
        }
        intent.setType(hasVideo ? "application/octet-stream" : "image/*");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // setFlags replaces any existing flags with the read and write URI grants. Older
            // versions only add FLAG_ACTIVITY_NEW_TASK.
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
        } else {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        if(selectedUris.size()>1){
            intent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, selectedUris);
        }else{
            intent.putExtra(Intent.EXTRA_STREAM, selectedUris.get(0));
        }
        startActivity(Intent.createChooser(intent, ""));
    }

    /**
     * Safe to call from the worker thread, because the runnable is queued on the activity's UI
     * thread.
     */
    public final void refreshOnUiThread() {
        getRootActivity().runOnUiThread(new LoadGroupsRunnable(PictureVideoFragment.this));
    }

    /**
     * After a reload the manager holds new item objects. This method looks each selected item up
     * again by group name and file name, marks the match checked, and drops any item no longer
     * found. The old objects are not unchecked.
     */
    public final void refreshSelection() {
        if (!selectedImages.isEmpty()) {
            List<MediaItem> newSelection = new LinkedList<>();
            for (MediaItem image : selectedImages) {
                MediaItem newImage = imageManager.findItem(image.getGroupName(), image.getFileName());
                if (newImage != null) {
                    newImage.setChecked(true);
                    newSelection.add(newImage);
                }
            }

            selectedImages = newSelection;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Setup order matters: the views have to exist before the adapter is set up, and the
        // adapter before the listeners are bound.
        super.setOrientation(LinearLayout.VERTICAL);
        this.setFragmentType(BaseFragment.TYPE_OTHER_2);

        // The manager is a shared instance, so data it loaded earlier can still be present when
        // this view is created.
        imageManager = MediaFileManager.getInstance();

        isEditing = false;

        rootView = inflater.inflate(R.layout.picture_video_fragment, container, false);
        initViews(rootView);
        initAdapter();
        bindListeners();
        return rootView;
    }

    @Override
    public void onDestroyView() {
        Log.i(tag, "onDestroyView");
        // Clears the selection and the shared bitmap cache before the views go away.
        clearSelection();
        BitmapLoader.getInstance().clear();
        super.onDestroyView();
    }

    @Override
    public void onPause() {
        Log.i(tag, "onPause");
        super.onPause();
    }

    @Override
    public void onResume() {
        Log.e(tag, "onResume");
        super.onResume();
    }

    @Override
    public void onStart() {
        Log.i(tag, "onStart");
        super.onStart();
        // Images are reloaded on every start. Without the storage permission, the request is made
        // and PictureVideoPermissionCallback handles the outcome.
        boolean isEnable = PermissionRequester.isGranted(getContext(), PermissionGroup.STORAGE);
        if (isEnable) {
            // The thread-pool executor lets this load run alongside other AsyncTasks instead of
            // waiting in the serial queue.
            new LoadImagesTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }else{
            PermissionRequester requester = PermissionRequester.with(this);
            requester.addPermission(PermissionGroup.STORAGE);
            requester.request(new PictureVideoPermissionCallback(this));
        }
    }

    @Override
    public void onStop() {
        Log.i(tag, "onStop");
        super.onStop();
    }

    @Override
    public void stopForLogout() {

    }

    // Static accessors used by the listeners in app.ui.images.listener.
    public static List<ImageGroup> getGroups(PictureVideoFragment fragment) {
        // Returns the live list the adapter shows, not a copy.
        return fragment.groups;
    }

    public static MediaFileManager getImageManager(PictureVideoFragment fragment) {
        return fragment.imageManager;
    }

    public static boolean isDoubleClick(PictureVideoFragment fragment) {
        return fragment.isDoubleClickCheck();
    }

    public static void shareSelected(PictureVideoFragment fragment) {
        fragment.shareSelectedItems();
    }

    public static void clearAndRefresh(PictureVideoFragment fragment) {
        fragment.clearAndReload();
    }

    public static void toggleEditMode(PictureVideoFragment fragment) {
        fragment.toggleEditModeUi();
    }

    /**
     * Forwards to onImageClicked, so the result depends on the current isEditing value.
     */
    public static void handleItemClick(PictureVideoFragment fragment, int groupPosition, int position, ImageView view) {
        fragment.onImageClicked(groupPosition, position, view);
    }

    public static void showPopup(PictureVideoFragment fragment) {
        fragment.showPopupDialog();
    }
}
