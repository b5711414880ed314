package app.ui.menu;

import app.live.window.IdleTimeoutTask;

import com.lorbeZo.iVMS.ui.control.main.BaseFragment;

public class FragmentUpdateCallback implements IdleTimeoutTask.IdleTimeoutListener {
	public final BaseFragment fragment;

	public FragmentUpdateCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onIdleTimeout() {
		// When the idle timeout fires, this fragment hides its controls.
		this.fragment.hideControls();
	}
}
