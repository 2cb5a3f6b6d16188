/*
 * Robolectric tests of the speaker directory. PersonFragment is a ViewPager whose tabs follow the
 * speaker_tab_order setting and drop the recommendation tab when nobody is recommended. Each tab
 * is a PersonListFragment showing an alphabetical sticky-header list with search, a category
 * filter dialog and decorated rows. A PersonListFragment can also be limited to an interaction's
 * likers or to given person ids, with the count in the title. Server content is edited before
 * launch so the first sync loads it.
 */
package net.lanranor.appgrade.person;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AlertDialog;
import android.support.v7.view.SupportMenuInflater;
import android.support.v7.view.menu.MenuBuilder;
import android.support.v7.widget.SearchView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import com.google.gson.JsonParser;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import net.lanranor.R;
import net.lanranor.model.Interaction;
import net.lanranor.navigationmanager.NavigationManager;
import net.lanranor.stub.AppHost;

import se.emilsjolander.stickylistheaders.StickyListHeadersListView;

@RunWith(RobolectricTestRunner.class)
public class PersonTest {

    private AppHost mHost;

    @Before
    public void setUp() throws Exception {
        mHost = new AppHost("stubs/sample-content.json");
    }

    private Fragment shown() {
        return mHost.activity.getSupportFragmentManager().findFragmentById(R.id.content_frame);
    }

    /**
     * The sticky list wraps a plain ListView; rows are built with that wrapped list as their
     * parent.
     */
    private static StickyListHeadersListView list(PersonListFragment fragment) {
        return (StickyListHeadersListView) fragment.getView().findViewById(R.id.sticky_list);
    }

    private static ListAdapter rows(PersonListFragment list) {
        return list(list).getAdapter();
    }

    /**
     * Builds every adapter row fresh and appends each name followed by ';', so expected strings
     * end in ';' and an empty adapter gives "".
     */
    private static String names(PersonListFragment list) {
        StringBuilder names = new StringBuilder();
        for (int i = 0; i < rows(list).getCount(); i++) {
            View row = rows(list).getView(i, null, list(list).getWrappedList());
            names.append(((TextView) row.findViewById(R.id.person_name)).getText()).append(';');
        }
        return names.toString();
    }

    /**
     * Launches and opens the person screen for type "speaker", returning the pager fragment.
     */
    private PersonFragment openSpeakers() {
        mHost.launch();
        NavigationManager.open(mHost.activity, "person", "speaker");
        AppHost.idle();
        return (PersonFragment) shown();
    }

    @Test
    public void tabsFollowTheOrderAndSearchAndFilterReachTheList() {
        // Mia is added before launch; she sorts after "marco", and "Élio" sorts before "Eva", so
        // the order compares names ignoring case and accents.
        mHost.server.table("scaleup", "person").add(JsonParser.parseString("{_id: 14, type: 'speaker', name: 'Mia Souza'}"));
        PersonFragment screen = openSpeakers();
        ViewPager pager = (ViewPager) screen.getView();
        assertEquals("All", pager.getAdapter().getPageTitle(0));
        assertEquals("For you", pager.getAdapter().getPageTitle(1));
        // The first child fragment is the "All" tab.
        PersonListFragment all = (PersonListFragment) screen.getChildFragmentManager().getFragments().get(0);
        assertEquals("Élio Duarte;Eva Lopes;Lia Torres;marco Ruiz;Mia Souza;", names(all));

        // Filling a MenuBuilder by hand gives a search view that can be driven directly; the
        // uppercase "LIA" still matches Lia Torres.
        MenuBuilder menu = new MenuBuilder(mHost.activity);
        screen.onCreateOptionsMenu(menu, new SupportMenuInflater(mHost.activity));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("LIA", true);
        assertEquals("Lia Torres;", names(all));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("", true);

        screen.onOptionsItemSelected(menu.findItem(R.id.action_filter));
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // Picks the third choice in the filter dialog and confirms; after idling, only the two
        // speakers carrying that category remain in the All tab.
        dialog.getListView().performItemClick(null, 2, 2);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHost.idle();
        assertEquals("Lia Torres;marco Ruiz;", names(all));
    }

    @Test
    public void searchReachesTheRecommendationListWithoutTheAllTab() {
        // With "recommendation" as the only tab, child 0 is the recommended list, and the search
        // from the parent's menu still reaches it.
        mHost.server.event("scaleup").getAsJsonObject("settings").addProperty("speaker_tab_order", "recommendation");
        PersonFragment screen = openSpeakers();
        PersonListFragment recommended = (PersonListFragment) screen.getChildFragmentManager().getFragments().get(0);
        MenuBuilder menu = new MenuBuilder(mHost.activity);
        screen.onCreateOptionsMenu(menu, new SupportMenuInflater(mHost.activity));
        ((SearchView) menu.findItem(R.id.action_search).getActionView()).setQuery("LIA", true);
        assertEquals("Lia Torres;", names(recommended));
    }

    @Test
    public void noRecommendationTabWithoutRecommendations() {
        // Setting every person's recommendation to 0 before launch leaves the pager with the
        // single remaining tab.
        mHost.server.table("scaleup", "person").forEach(p -> p.getAsJsonObject().addProperty("recommendation", 0));
        assertEquals(1, ((ViewPager) openSpeakers().getView()).getAdapter().getCount());
    }

    @Test
    public void rowsShowHeadersTagsFavoritesAndTheFallback() {
        PersonListFragment all = (PersonListFragment) openSpeakers().getChildFragmentManager().getFragments().get(0);
        PersonCursorAdapter adapter = (PersonCursorAdapter) list(all).getAdapter();
        // Rows 0 and 1 (Élio, Eva) share one header and row 2 (Lia) starts the next; the header
        // still shows the accented "É" of its first row.
        assertEquals(adapter.getHeaderId(0), adapter.getHeaderId(1));
        assertNotEquals(adapter.getHeaderId(1), adapter.getHeaderId(2));
        assertEquals("É", ((net.lanranor.views.StickyListHeader) adapter.getHeaderView(0, null, null)).mText.getText());

        // Row 3 is marco Ruiz: a visible "Contact" tag and category chips, the second reading
        // "Cloud", whose fill colour is checked through its GradientDrawable.
        ViewGroup marco = (ViewGroup) adapter.getView(3, null, list(all).getWrappedList());
        TextView contact = (TextView) marco.findViewById(R.id.person_recommendation_tag);
        assertEquals("Contact", contact.getText());
        assertEquals(View.VISIBLE, contact.getVisibility());
        ViewGroup tags = (ViewGroup) marco.findViewById(R.id.categories_layout);
        assertEquals("Cloud", ((TextView) tags.getChildAt(1)).getText());
        assertEquals(0xFF757575, ((GradientDrawable) tags.getChildAt(1).getBackground()).getColor().getDefaultColor());
        ViewGroup lia = (ViewGroup) adapter.getView(2, null, list(all).getWrappedList());
        // Lia is a favourite, so the icon comes from ic_favorite_on, and her tag reads
        // "Recommended".
        assertEquals(R.drawable.ic_favorite_on, shadowOf(((ImageView) lia.findViewById(R.id.person_favorite)).getDrawable()).getCreatedFromResId());
        assertEquals("Recommended", ((TextView) lia.findViewById(R.id.person_recommendation_tag)).getText());
        assertEquals(0xFF8E24AA, ((GradientDrawable) ((ViewGroup) lia.findViewById(R.id.categories_layout)).getChildAt(0).getBackground()).getColor().getDefaultColor());
        ViewGroup elio = (ViewGroup) adapter.getView(0, null, list(all).getWrappedList());
        // With no categories and no recommendation, both views are GONE rather than empty.
        assertEquals(View.GONE, elio.findViewById(R.id.categories_layout).getVisibility());
        assertEquals(View.GONE, elio.findViewById(R.id.person_recommendation_tag).getVisibility());

        all.setSearch("nobody");
        all.update();
        assertEquals(View.VISIBLE, all.getView().findViewById(R.id.empty_view).getVisibility());
        assertEquals("Nothing found", ((TextView) all.getView().findViewById(R.id.empty_title)).getText());
        assertEquals("Eva Lopes;Lia Torres;", names(all));
    }

    /**
     * Shows the list as the main content and idles so its views exist; setInteraction or
     * setPersonIds must be called before this.
     */
    private PersonListFragment showList(PersonListFragment list) {
        mHost.activity.switchContent(list);
        AppHost.idle();
        return list;
    }

    @Test
    public void interactionListsWhoLikedItAndTitlesTheCount() {
        // The added like on entity 2 by person 12 gives Interaction(2) exactly one liker.
        mHost.server.table("scaleup", "bookmark").add(JsonParser.parseString("{type: 'like', entity_id: 2, person_id: 12}"));
        mHost.launch();
        PersonListFragment likers = PersonListFragment.newInstance("speaker");
        likers.setInteraction(new Interaction(1));
        assertEquals("Lia Torres;marco Ruiz;", names(showList(likers)));
        // The title counts the listed likers: two gives "2 likes", and one below gives the
        // singular "1 like".
        assertEquals("2 likes", mHost.activity.getSupportActionBar().getTitle());
        PersonListFragment single = PersonListFragment.newInstance("speaker");
        single.setInteraction(new Interaction(2));
        showList(single);
        assertEquals("1 like", mHost.activity.getSupportActionBar().getTitle());
    }

    @Test
    public void personIdsListThosePersonsAndTitleTheirCount() {
        mHost.launch();
        PersonListFragment chosen = PersonListFragment.newInstance("speaker");
        // Only persons 10 and 12 are listed, sorted by name, and the title counts them with the
        // type: "2 Speakers".
        chosen.setPersonIds(new long[]{10, 12});
        assertEquals("Élio Duarte;Lia Torres;", names(showList(chosen)));
        assertEquals("2 Speakers", mHost.activity.getSupportActionBar().getTitle());
    }
}
