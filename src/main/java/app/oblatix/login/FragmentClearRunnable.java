/*
 * Runnable that empties the password editor of the fragment's presenter.
 */
package app.oblatix.login;

import com.lorbeZo.iVMS.ui.control.oblatix.OBLATIXFragment;

public class FragmentClearRunnable implements Runnable {

	public final OBLATIXFragment fragment;

	public FragmentClearRunnable(OBLATIXFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void run() {
		OBLATIXFragment.getPresenter(fragment).getPasswordEditor().setText("");
	}

}
