/*
 * Lists by name the sessions of the type given in the arguments, taken from what
 * OnGoing.retrieveSessions returns for the current moment. The type's title goes in the action
 * bar. The list is built once in onCreateView and is not refreshed while shown.
 */
package net.lanranor.appgrade.ongoing;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.framework.app.ContentFragment;
import net.lanranor.model.OnGoing;
import net.lanranor.util.ResourceManager;

/**
 * What of one type is going on now.
 */
public class OnGoingFragment extends ContentFragment {

    public static OnGoingFragment newInstance(String type) {
        OnGoingFragment fragment = new OnGoingFragment();
        Bundle args = new Bundle();
        args.putString("type", type);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        String type = getArguments().getString("type");
        getBaseActivity().configureActionBar(ResourceManager.getTitle(type));
        // Whole seconds since the epoch, for example 2500 ms becomes 2; the same moment is passed
        // as both bounds.
        long now = System.currentTimeMillis() / 1000;
        List<String> names = new ArrayList<>();
        for (OnGoing session : OnGoing.retrieveSessions(now, now, true)) {
            // Sessions of other types are dropped here rather than in the query; if none match,
            // the list is empty.
            if (type.equals(session.getType())) {
                names.add(session.getName());
            }
        }
        ListView list = new ListView(getActivity());
        list.setAdapter(new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, names));
        return list;
    }
}
