/*
 * Adds a search box and a filter dialog to the action bar of a tabbed list screen and keeps the
 * chosen search and filter in fields. Each change calls applySearch or applyFilter, which
 * subclasses implement by reading mSearch, mFilterFavorite, mFilterRecommendation and
 * mFilterCategoryIds.
 */
package net.lanranor.framework.app;

import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SearchView;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.model.Entity;
import net.lanranor.util.ResourceManager;
import net.lanranor.util.ViewPagerFragment;

/**
 * Tabs of lists of one entity and type, with a search box and a filter (favorites,
 * recommendations, the event's categories) in the action bar, handed to applySearch and applyFilter.
 */
public abstract class EntityListFragment extends ViewPagerFragment {

    protected String mEntityName;
    protected String mEntityType;
    /**
     * Taken from the runtime class name, for example a subclass PersonListFragment gets
     * "PersonList".
     */
    protected String mScreenName = getClass().getSimpleName().replace("Fragment", "");
    protected String mSearch = "";
    /**
     * Comma-separated category ids with no spaces, such as "3,7". It is empty when no category is
     * chosen.
     */
    protected String mFilterCategoryIds = "";
    protected boolean mFilterFavorite;
    protected boolean mFilterRecommendation;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this, Android never calls onCreateOptionsMenu and the search and filter items
        // never appear.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu_entity_list, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.action_search).getActionView();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submitting is handled like typing, so the search already applied as the user
                // typed is applied again.
                return onQueryTextChange(query);
            }

            @Override
            public boolean onQueryTextChange(String text) {
                mSearch = text;
                applySearch();
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() != R.id.action_filter) {
            return super.onOptionsItemSelected(item);
        }
        // Categories are read afresh each time the dialog opens, from the current event, sorted by
        // name.
        final List<Entity> categories = AppgradeDatabase.getInstance().retrieve(Entity.class,
                "SELECT _id, name FROM category WHERE event_slug = ? ORDER BY name", AppgradeApplication.getCurrentEventSlug());
        // The first two rows are favorite and recommendation, and category i sits at row i + 2.
        // The same offset is used when reading the choices back.
        String[] choices = new String[categories.size() + 2];
        final boolean[] checked = new boolean[choices.length];
        choices[0] = ResourceManager.getString(R.string.filter_favorite);
        choices[1] = ResourceManager.getString(R.string.filter_recommendation);
        checked[0] = mFilterFavorite;
        checked[1] = mFilterRecommendation;
        for (int i = 0; i < categories.size(); i++) {
            choices[i + 2] = categories.get(i).getName();
            // Commas on both sides make the match exact: with "12,3" stored, category 1 tests
            // ",1," against ",12,3," and is not found, while category 3 is.
            checked[i + 2] = ("," + mFilterCategoryIds + ",").contains("," + categories.get(i).getId() + ",");
        }
        new AlertDialog.Builder(getActivity())
            .setTitle(ResourceManager.getString(R.string.filter_title))
            .setMultiChoiceItems(choices, checked, new DialogInterface.OnMultiChoiceClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which, boolean isChecked) {
                    // Ticks only change this local array, so dismissing the dialog without OK
                    // leaves the filter fields as they were.
                    checked[which] = isChecked;
                }
            })
            .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    mFilterFavorite = checked[0];
                    mFilterRecommendation = checked[1];
                    List<String> ids = new ArrayList<>();
                    for (int i = 0; i < categories.size(); i++) {
                        if (checked[i + 2]) {
                            ids.add(String.valueOf(categories.get(i).getId()));
                        }
                    }
                    // The ids are rebuilt in category order from the ticks. For example,
                    // categories 3 and 7 ticked give "3,7", and none gives "".
                    mFilterCategoryIds = TextUtils.join(",", ids);
                    applyFilter();
                }
            })
            .show();
        return true;
    }

    protected abstract void applySearch();

    protected abstract void applyFilter();
}
