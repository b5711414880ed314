package app.ui.images.listener;

import com.lorbeZo.iVMS.ui.control.images.ImagesViewActivity;

/**
 * Action callback whose action runs the activity's static delete method on that activity.
 */
public class ImagesViewCloseCallback implements ImagesViewCallback {
	public final ImagesViewActivity activity;

	public ImagesViewCloseCallback(final ImagesViewActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onAction() {
		ImagesViewActivity.doDelete(activity);
	}
}
