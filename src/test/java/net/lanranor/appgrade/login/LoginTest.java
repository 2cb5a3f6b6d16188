/*
 * Robolectric tests of the login flow: the option buttons, the exhibitor's two-step form
 * (credential first, then password), the local warning for an empty password, the server's refusal
 * of a wrong one, and visitor login. Every test starts from LoginOptionFragment placed in
 * content_frame after launch. Logging in happens asynchronously, so the tests poll with
 * AppHost.await.
 */
package net.lanranor.appgrade.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.lanranor.R;
import net.lanranor.model.User;
import net.lanranor.stub.AppHost;

@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost("stubs/sample-content.json");
        mHost.launch();
        // Idling commits the transaction, so the option buttons exist before a test looks them up.
        mHost.activity.switchContent(new LoginOptionFragment());
        AppHost.idle();
    }

    private Fragment shown() {
        return mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * Idling after the click lets the resulting fragment transaction or dialog happen before the
     * caller asserts.
     */
    private void click(int id) {
        mHost.activity.findViewById(id).performClick();
        AppHost.idle();
    }

    /**
     * Gives null while no dialog has been shown, which lets await poll for a dialog that appears
     * asynchronously.
     */
    private String dialogMessage() {
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        return dialog == null ? null : ((TextView) dialog.findViewById(android.R.id.message)).getText().toString();
    }

    @Test
    public void optionButtonsOpenTheirForms() {
        click(R.id.login_button_visitor);
        assertTrue(shown() instanceof FormAuthFragment);
        // The visitor form was added to the back stack; popping returns to the options so the
        // exhibitor button can be found.
        mHost.activity.getSupportFragmentManager().popBackStackImmediate();
        click(R.id.login_button_exhibitor);
        assertTrue(shown() instanceof LoginExhibitorCredentialFragment);
    }

    /**
     * The credential step passes the typed login on as the "param_credential_id" argument. The
     * password button stays disabled until the field holds text: "" leaves it disabled, "expo"
     * enables it. performClick runs the click listener even on a disabled view, which is how the
     * empty case still reaches the warning.
     */
    private void typeCredentialThenPassword(String password) {
        click(R.id.login_button_exhibitor);
        ((TextView) mHost.activity.findViewById(R.id.login_form_login)).setText("C-100");
        click(R.id.login_form_button);
        assertEquals("C-100", shown().getArguments().getString("param_credential_id"));
        TextView button = (TextView) mHost.activity.findViewById(R.id.login_exhibitor_button);
        assertFalse(button.isEnabled());
        ((TextView) mHost.activity.findViewById(R.id.login_exhibitor_password)).setText(password);
        assertEquals(!password.isEmpty(), button.isEnabled());
        click(R.id.login_exhibitor_button);
    }

    @Test
    public void emptyPasswordWarns() {
        typeCredentialThenPassword("");
        // The warning is raised locally and synchronously, so no await is needed and nobody is
        // logged in.
        assertEquals("Fill in every field.", dialogMessage());
        assertFalse(User.isLoggedIn());
    }

    @Test
    public void rightPasswordLogsInAndLeaves() {
        typeCredentialThenPassword("expo");
        AppHost.await(User::isLoggedIn);
        assertEquals("C-100", User.getLogin());
        // Login and team id come from the user record returned on login.
        assertEquals(7, User.getTeamId());
        assertTrue(shown() instanceof net.lanranor.appgrade.entry.EntryFragment);
        // The back stack is emptied, so going back cannot return to the login forms.
        assertEquals(0, mHost.activity.getSupportFragmentManager().getBackStackEntryCount());
    }

    @Test
    public void wrongPasswordShowsTheRefusal() {
        typeCredentialThenPassword("nope");
        // The refusal appears only after the server's answer, hence the polling.
        AppHost.await(() -> dialogMessage() != null);
        assertEquals("Wrong login or password.", dialogMessage());
        assertFalse(User.isLoggedIn());
    }

    @Test
    public void visitorLogsIn() {
        click(R.id.login_button_visitor);
        ((TextView) mHost.activity.findViewById(R.id.login_form_login)).setText("ana");
        ((TextView) mHost.activity.findViewById(R.id.login_form_password)).setText("visit");
        click(R.id.login_form_button);
        AppHost.await(User::isLoggedIn);
        // The visitor "ana" maps to participant 3.
        assertEquals(3, User.getParticipantId());
    }
}
