/*
 * Shows the visitor login form. On continue it builds a fresh User from the login and password
 * fields. When either field is empty a message dialog is shown instead; otherwise the inherited
 * doRequest sends the user for the form's event.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.lanranor.R;
import net.lanranor.model.User;
import net.lanranor.util.ResourceManager;

/**
 * Visitor login: login and password, sent as a new User.
 */
public class FormAuthFragment extends FormCallbackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateForm(inflater, container, R.string.login_form_title, R.string.login_form_description,
                new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new User on each tap, so values from an earlier failed try never linger.
                mUser = new User();
                mUser.setName(text(R.id.login_form_login));
                mUser.setPassword(text(R.id.login_form_password));
                if (TextUtils.isEmpty(mUser.getName()) || TextUtils.isEmpty(mUser.getPassword())) {
                    showMessageDialog(ResourceManager.getString(R.string.login_error_form_empty));
                } else {
                    doRequest();
                }
            }
        });
        ((EditText) v.findViewById(R.id.login_form_login)).setHint(ResourceManager.getString(R.string.login_form_login_hint));
        ((EditText) v.findViewById(R.id.login_form_password)).setHint(ResourceManager.getString(R.string.login_exhibitor_password_hint));
        return v;
    }

    /**
     * Reads through getView(), which only has a value once onCreateView has returned; that holds
     * for the click handler that calls it.
     */
    private String text(int id) {
        return ((EditText) getView().findViewById(id)).getText().toString();
    }
}
