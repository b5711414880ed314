/*
 * On a Send click, starts a ResetEmailTask with the trimmed email on AsyncTask's thread pool
 * executor, so it can run alongside other AsyncTasks instead of waiting in the default serial
 * queue.
 */
package app.ui.oblatix.account;

import android.os.AsyncTask;
import android.view.View;

public class SendEmailClickListener implements View.OnClickListener {
    public final ResetEmailController controller;

    public SendEmailClickListener(ResetEmailController controller) {
        this.controller = controller;
    }

    @Override
    public void onClick(View v) {
        String account = ResetEmailController.getEmailEdit(controller).getText().toString().trim();
        controller.new ResetEmailTask().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, account);
    }
}
