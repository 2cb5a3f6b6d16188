/*
 * Base for the login forms. inflateForm builds the shared form with a title, a description and a
 * continue button that first hides the keyboard and then runs the subclass's handler. Subclasses
 * fill mUser and call doRequest, which logs in against mEventSlug. A user returned by the API is
 * stored through User.logIn and the whole back stack is popped. A failure shows the server's error
 * text, or a general message, in a dialog.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.contentmanager.RequestsManager;
import net.lanranor.framework.app.ContentFragment;
import net.lanranor.model.User;
import net.lanranor.util.KeyboardResources;
import net.lanranor.util.ResourceManager;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * A login form: doRequest sends mUser to the API's login for mEventSlug. The user it answers with
 * is kept as logged in and the login screens close; a refusal is shown.
 */
public class FormCallbackFragment extends ContentFragment {

    protected User mUser;
    protected String mEventSlug;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().configureActionBar("");
        // Fixed when the fragment is created, so a form keeps the event it was opened for.
        mEventSlug = AppgradeApplication.getCurrentEventSlug();
    }

    protected View inflateForm(LayoutInflater inflater, ViewGroup container, int title, int description,
            final View.OnClickListener onContinue) {
        View v = inflater.inflate(R.layout.fragment_login_form, container, false);
        // The overlay takes the main colour cached at app start-up.
        v.findViewById(net.lanranor.scaleup.R.id.overlaid).setBackgroundColor(AppgradeApplication.mainColor);
        ((TextView) v.findViewById(R.id.login_message_title)).setText(ResourceManager.getString(title));
        ((TextView) v.findViewById(R.id.login_message_description)).setText(ResourceManager.getString(description));
        TextView button = (TextView) v.findViewById(R.id.login_form_button);
        button.setText(ResourceManager.getString(R.string.login_form_continue_button));
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KeyboardResources.hideKeyboard(getActivity());
                onContinue.onClick(view);
            }
        });
        return v;
    }

    protected void doRequest() {
        RequestsManager.getRequestParams().request.login(mEventSlug, mUser, new Callback<User>() {
            @Override
            public void success(User user, Response response) {
                User.logIn(user);
                if (isAdded()) {
                    // A null name with POP_BACK_STACK_INCLUSIVE pops every entry, so all login
                    // steps close at once, for example both exhibitor screens.
                    getFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
                }
            }

            @Override
            public void failure(RetrofitError error) {
                // No dialog once the fragment is detached, since getActivity() then returns null
                // for the builder.
                if (isAdded()) {
                    showMessageDialog(refusal(error));
                }
            }
        });
    }

    private static String refusal(RetrofitError error) {
        // Network failures carry no response, so the body is only parsed when one exists. A body
        // without an "error" field also falls back to the general login_error string.
        JsonObject body = error.getResponse() == null ? null : (JsonObject) error.getBodyAs(JsonObject.class);
        return body != null && body.has("error") ? body.get("error").getAsString() : ResourceManager.getString(R.string.login_error);
    }

    protected void showMessageDialog(String message) {
        // A single neutral button with no listener just dismisses the dialog.
        new AlertDialog.Builder(getActivity())
            .setMessage(message)
            .setNeutralButton(android.R.string.yes, null)
            .show();
    }
}
