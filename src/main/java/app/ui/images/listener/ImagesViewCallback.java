package app.ui.images.listener;

/**
 * Callback interface with a single method for an action that takes no arguments and returns no
 * result.
 */
public interface ImagesViewCallback {
	void onAction();
}
