/*
 * Asks for a password for a credential id passed in through the fragment arguments, then logs in
 * with that pair. onCreate reads the id and the current event slug into fields. onCreateView binds
 * the views, fills their texts from ResourceManager and attaches a watcher that keeps the continue
 * button disabled while the field is empty. A click hides the keyboard and builds a fresh User
 * from the id and password. It passes that User to the inherited doRequest when both are
 * non-empty, and otherwise shows a warning dialog.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.model.User;
import net.lanranor.util.KeyboardResources;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.BorderlessButton;

public class LoginExhibitorPasswordFragment extends FormCallbackFragment {

    @Bind(R.id.login_exhibitor_password)
    EditText mPassword;

    @Bind(R.id.login_message_description)
    TextView mLoginDescription;

    @Bind(R.id.login_message_title)
    TextView mLoginTitle;

    @Bind(R.id.login_exhibitor_password_hint)
    TextView mPasswordHint;

    @Bind(R.id.login_exhibitor_button)
    BorderlessButton mLoginButton;

    @Bind(net.lanranor.scaleup.R.id.overlaid)
    LinearLayout mOverlaid;

    private String mCredentialId;

    @OnClick(R.id.login_exhibitor_button)
    protected void configLoginButtonListener() {
        KeyboardResources.hideKeyboard(getActivity());
        connect();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getBaseActivity().configureActionBar("");

        // This id becomes the User name in createUser, so a missing key gives null and later fails
        // the isDataFilled check.
        mCredentialId = getArguments().getString("param_credential_id");
        mEventSlug = AppgradeApplication.getCurrentEventSlug();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        KeyboardResources.showKeyboard(getActivity());
        View v = inflater.inflate(R.layout.fragment_login_exhibitor_password, container, false);
        ButterKnife.bind( this , v);

        mOverlaid.setBackgroundColor(AppgradeApplication.mainColor);
        mLoginTitle.setText(ResourceManager.getString(R.string.login_exhibitor_password_title));
        mLoginDescription.setText(ResourceManager.getString(R.string.login_exhibitor_password_description));
        mLoginButton.setText(ResourceManager.getString(R.string.login_form_continue_button));
        // Starts disabled; only the watcher attached by onPasswordInputChange enables it once text
        // is typed.
        mLoginButton.setEnabled(false);

        mPasswordHint.setText(ResourceManager.getString(R.string.login_exhibitor_password));
        mPassword.setHint(ResourceManager.getString(R.string.login_exhibitor_password_hint));

        mPassword.requestFocus();

        // Attached after ButterKnife.bind, because mPassword is null until then.
        onPasswordInputChange();

        return v;
    }

    private void connect()
    {
        createUser();

        // Both parts are checked, so a typed password with an empty credential id still shows the
        // warning.
        if(isDataFilled())
            doRequest();
        else
            showWarningDialog();
    }

    private void createUser()
    {
        // A new User replaces mUser on each click, so the request always carries the current field
        // text.
        mUser = new User();
        mUser.setName(mCredentialId);
        mUser.setPassword(mPassword.getText().toString());
    }

    private boolean isDataFilled()
    {
        // TextUtils.isEmpty is true for null or zero length, so a password made only of spaces
        // counts as filled.
        return !(TextUtils.isEmpty(mUser.getName()) || TextUtils.isEmpty(mUser.getPassword()));
    }

    private void showWarningDialog()
    {
        new AlertDialog.Builder(getActivity())
            .setMessage(ResourceManager.getString(R.string.login_error_form_empty))
            .setNeutralButton(android.R.string.yes, null)
            .show();
    }

    private void onPasswordInputChange()
    {
        mPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                enableContinueButton();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    private void enableContinueButton()
    {
        // Any length of 1 or more enables the button. Deleting the last character gives 0 and
        // disables it again.
        boolean isEnabled = mPassword.getText().toString().length() >= 1;
        mLoginButton.setEnabled(isEnabled);
    }

}
