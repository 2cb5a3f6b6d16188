/*
 * Reuses the login form with its password field hidden to ask an exhibitor for a credential id. A
 * non-empty id is passed under "param_credential_id" to a new LoginExhibitorPasswordFragment,
 * which replaces this screen through switchContent. No request is sent from this step.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import net.lanranor.R;
import net.lanranor.util.ResourceManager;

/**
 * First step of exhibitor login: the credential id, handed on to the password step.
 */
public class LoginExhibitorCredentialFragment extends FormCallbackFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflateForm(inflater, container, R.string.login_exhibitor_credential_title,
                R.string.login_exhibitor_credential_description, new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String credentialId = ((EditText) getView().findViewById(R.id.login_form_login)).getText().toString();
                // An empty id stops here with the same message the visitor form uses.
                if (TextUtils.isEmpty(credentialId)) {
                    showMessageDialog(ResourceManager.getString(R.string.login_error_form_empty));
                    return;
                }
                LoginExhibitorPasswordFragment fragment = new LoginExhibitorPasswordFragment();
                Bundle args = new Bundle();
                args.putString("param_credential_id", credentialId);
                fragment.setArguments(args);
                getBaseActivity().switchContent(fragment);
            }
        });
        ((EditText) v.findViewById(R.id.login_form_login)).setHint(ResourceManager.getString(R.string.login_exhibitor_credential_hint));
        // Only the login field is used, and it carries the credential hint.
        v.findViewById(R.id.login_form_password).setVisibility(View.GONE);
        return v;
    }
}
