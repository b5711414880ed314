package app.ui.menu;

import com.lorbeZo.iVMS.ui.control.main.BaseFragment;
import com.lorbeZo.iVMS.ui.control.main.RootActivity;

public class BaseFragmentRefreshCallback implements RootActivity.TouchListener {
	public final BaseFragment fragment;

	public BaseFragmentRefreshCallback(BaseFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onTouched() {
		// Any touch on the root activity restarts this fragment's idle timer.
		BaseFragment.restartIdleTimerOf(this.fragment);
	}
}
