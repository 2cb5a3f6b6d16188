/*
 * Shows the choice between visitor and exhibitor login for an event. onCreate picks the event
 * slug, and onCreateView puts it into the action-bar title, binds the views and fills their texts.
 * Each button replaces the content with a new fragment for that login path.
 */
package net.lanranor.appgrade.login;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;
import butterknife.OnClick;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.framework.app.ContentFragment;
import net.lanranor.util.ResourceManager;
import net.lanranor.views.BorderlessButton;

public class LoginOptionFragment extends ContentFragment {

    /**
     * Argument key checked in onCreate; when present, its value overrides the application's
     * current event slug.
     */
    protected final static String EVENT_SLUG = "event_slug";

    @Bind(R.id.login_message_title)
    TextView mLoginMessageTitle;

    @Bind(R.id.login_message_description)
    TextView mLoginMessageDescription;

    @Bind(R.id.login_button_visitor)
    BorderlessButton mButtonLoginVisitor;

    @Bind(R.id.login_button_exhibitor)
    BorderlessButton mButtonLoginExhibitor;

    @Bind(net.lanranor.scaleup.R.id.overlaid)
    LinearLayout mOverlaid;

    protected String mEventSlug;



    @OnClick(R.id.login_button_visitor)
    protected void configLoginVisitorScreen() {
        // A new FormAuthFragment is created on each tap, and switchContent on the base activity
        // does the swap.
        getBaseActivity().switchContent(new FormAuthFragment());
    }

    @OnClick(R.id.login_button_exhibitor)
    protected void configLoginExpositorScreen() {
        // Exhibitors go on to a new LoginExhibitorCredentialFragment.
        getBaseActivity().switchContent(new LoginExhibitorCredentialFragment());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Falls back to AppgradeApplication.getCurrentEventSlug when there are no arguments or the
        // key is absent.
        if (getArguments() != null && getArguments().containsKey(EVENT_SLUG)) {
            mEventSlug = getArguments().getString(EVENT_SLUG);
        } else {
            mEventSlug = AppgradeApplication.getCurrentEventSlug();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Runs before inflation and reads mEventSlug, so onCreate must have set it first.
        setActionBarTitle();
        View v = inflater.inflate(R.layout.fragment_login_option, container, false);
        ButterKnife.bind( this , v);

        mOverlaid.setBackgroundColor(AppgradeApplication.mainColor);
        configTextView();

        return v;
    }

    protected void setActionBarTitle() {
        // mEventSlug is passed as the format argument of login_required_title.
        getBaseActivity().configureActionBar(ResourceManager.getString(R.string.login_required_title, mEventSlug));
    }

    private void configTextView()
    {
        mLoginMessageTitle.setText(ResourceManager.getString(R.string.login_selection_title));
        mLoginMessageDescription.setText(ResourceManager.getString(R.string.login_selection_description));
        mButtonLoginVisitor.setText(ResourceManager.getString(R.string.login_selection_visitor_button));
        mButtonLoginExhibitor.setText(ResourceManager.getString(R.string.login_selection_exhibitor_button));
    }
}
