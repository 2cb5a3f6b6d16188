/*
 * Builds the prompt's message through ResourceManager, so an event setting named
 * login_dialog_message replaces the app string. The no button has a null listener and only closes
 * the dialog.
 */
package net.lanranor.util;

import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;

import net.lanranor.R;
import net.lanranor.appgrade.login.LoginOptionFragment;
import net.lanranor.framework.app.BaseActivity;

public class DialogUtils {

    /** Asks the user to log in; yes opens the login option screen. */
    public static void showLoginDialog(final BaseActivity activity) {
        new AlertDialog.Builder(activity)
            .setMessage(ResourceManager.getString(R.string.login_dialog_message))
            .setPositiveButton(android.R.string.yes, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // Yes replaces the current content with the same screen that the login menu
                    // mode opens.
                    activity.switchContent(new LoginOptionFragment());
                }
            })
            .setNegativeButton(android.R.string.no, null)
            .show();
    }
}
