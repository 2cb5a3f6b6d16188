/*
 * Builds a tabbed screen of people of one type, with an "all" tab and a recommendation tab, each
 * backed by its own PersonListFragment. The recommendation tab is added only when the database
 * holds recommendations for that type. onAttach reads the type from the arguments set by
 * newInstance, picks the tab order and creates the list fragments before handing the tabs to the
 * parent class. Later search and filter changes arrive through applySearch and applyFilter. These
 * log analytics events, push the new values into whichever lists exist and are visible, and then
 * ask each list to reload.
 */
package net.lanranor.appgrade.person;

import android.app.Activity;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.EntityListFragment;
import net.lanranor.framework.app.analytics.Analytics;
import net.lanranor.framework.model.Tab;
import net.lanranor.util.ResourceManager;

public class PersonFragment extends EntityListFragment {
	
	private PersonListFragment mAllListFragment;
	private PersonListFragment mRecommendationListFragment;

	private boolean mHasRecommendation;
	
	/**
	 * Stores the type under "type" in the arguments, which onAttach reads back; a fragment created
	 * without arguments falls back to "speaker".
	 */
	public static PersonFragment newInstance(String type) {
		PersonFragment personFragment = new PersonFragment();
		Bundle args = new Bundle();
		args.putString("type", type);
		personFragment.setArguments(args);
		return personFragment;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);

		mEntityName = "person";
		mEntityType = getArguments() != null ? getArguments().getString("type") : "speaker";
		
		List<String> tabOrder;
		// Participants always get the fixed order recommendation then all; other types read a
		// configured list keyed by type, e.g. "speaker_tab_order" for speakers.
		if (mEntityType.equals("participant")) {
			tabOrder = ResourceManager.getConfigTabOrderList("recommendation,all");
		} else {
			tabOrder = ResourceManager.getConfigList(mEntityType + "_tab_order");
		}

		// An empty configured list falls back to all then recommendation, so the screen still gets
		// tabs.
		if (tabOrder.size() == 0) {
			tabOrder = ResourceManager.getConfigTabOrderList("all,recommendation");
		}
			
		ArrayList<Tab> tabs = new ArrayList<Tab>();

		// Tabs are added in the configured order, and names other than "all" and "recommendation"
		// are ignored.
		for (int i = 0; i < tabOrder.size(); i++) {
			switch (tabOrder.get(i)) {
			case "all":
				mAllListFragment = PersonListFragment.newInstance(mEntityType);
				tabs.add(new Tab(ResourceManager.getString(R.string.tab_all), mAllListFragment, mScreenName + " List"));
				break;
			case "recommendation":
				// The recommendation fragment is created only when the database reports a
				// recommendation for this type; otherwise mRecommendationListFragment stays null
				// and mHasRecommendation stays false, which the later checks rely on.
				mHasRecommendation = AppgradeDatabase.getInstance().hasAnyRecommendation("person", mEntityType);
				if (mHasRecommendation) {
					mRecommendationListFragment = PersonListFragment.newInstance(mEntityType);
					mRecommendationListFragment.setRecommendation(true);
					tabs.add(new Tab(ResourceManager.getString(R.string.tab_recommendation), mRecommendationListFragment, mScreenName + " List Recommendation"));
				}
				break;
			default:
				break;
			}
		}

		setTabs(tabs);
	}

	@Override
	protected void applySearch() {
		Analytics.sendFilterEvent(mScreenName, mScreenName, mSearch);
		// Changes reach each list only while it exists and is visible.
		if (mAllListFragment != null && mAllListFragment.isVisible()) {
			mAllListFragment.setSearch(mSearch);
			mAllListFragment.update();
		}
		// Checking mHasRecommendation covers the null case because the recommendation fragment is
		// created exactly when that flag is set true.
		if (mHasRecommendation && mRecommendationListFragment.isVisible()) {
			mRecommendationListFragment.setSearch(mSearch);
			mRecommendationListFragment.update();
		}

	}

	@Override
	protected void applyFilter() {
		// Two separate analytics events are sent, one with the category ids and one with the
		// favourite flag as text.
		Analytics.sendFilterEvent(mScreenName, mScreenName, mFilterCategoryIds);
		Analytics.sendFilterEvent(mScreenName, mScreenName, String.valueOf(mFilterFavorite));
		
		if (mAllListFragment != null && mAllListFragment.isVisible()) {
			mAllListFragment.setFavorite(mFilterFavorite);
			mAllListFragment.setRecommendation(mFilterRecommendation);
			mAllListFragment.setCategoryIds(mFilterCategoryIds);
			mAllListFragment.update();
		}
		if (mHasRecommendation && mRecommendationListFragment.isVisible()) {
			mRecommendationListFragment.setFavorite(mFilterFavorite);
			// The recommendation list keeps recommendation on whatever mFilterRecommendation says,
			// while the all list takes the filter value.
			mRecommendationListFragment.setRecommendation(true);
			mRecommendationListFragment.setCategoryIds(mFilterCategoryIds);
			mRecommendationListFragment.update();
		}
	}
}
