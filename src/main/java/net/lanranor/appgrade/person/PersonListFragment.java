/*
 * Shows a list of people of one type from the local database, filtered by search text, favourites,
 * recommendations, categories, a subtype value and an optional fixed set of person ids. The owning
 * screen sets filters through the setters and then calls update, which rebuilds the WHERE text
 * with configureQuery and reloads the adapter in configureList. Filter fields survive recreation
 * through the saved-instance bundle. When an Interaction with a non-zero id is set, the fragment
 * works as a like-count screen: it counts matching people, stores that count as the interaction's
 * likes and shows it in the action bar, and update skips reloading.
 */
package net.lanranor.appgrade.person;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lanranor.AppgradeApplication;
import net.lanranor.R;
import net.lanranor.database.AppgradeDatabase;
import net.lanranor.framework.app.StickyListFragment;
import net.lanranor.model.Interaction;
import net.lanranor.util.ResourceManager;
import net.lanranor.util.SubtypeGetter;

public class PersonListFragment extends StickyListFragment {
	
	/**
	 * When non-empty, restricts the query to these ids and puts their count in the action bar
	 * title; set through setPersonIds.
	 */
	private long[] mPersonIds;	
	
	private Interaction mInteraction;
				
	private PersonCursorAdapter mListAdapter;
		
	/**
	 * Zero means no subtype filter; any other value becomes a person.premium IN list built by
	 * separatesInNumbers.
	 */
	private int mFilterSubtypes = 0;
	private boolean mIsRecommendation = false;
	private String mCategoryIds;
	
	public static PersonListFragment newInstance(String type) {
		PersonListFragment listFragment = new PersonListFragment();
		Bundle args = new Bundle();
		args.putString("list_type", type);
		listFragment.setArguments(args);
		return listFragment;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		mListEntity = "person";
		// Relies on the arguments put in place by newInstance.
		mListType = getArguments().getString("list_type");
		

		// Restores the filter state written by onSaveInstanceState, keeping the current values as
		// defaults for missing keys.
		if(savedInstanceState != null) {
			mCategoryIds = savedInstanceState.getString("mCategoryIds", mCategoryIds);
			mIsFavorite = savedInstanceState.getBoolean("mIsFavorite", mIsFavorite);
			mIsRecommendation = savedInstanceState.getBoolean("mIsRecommendation", mIsRecommendation);
			mFilterSubtypes = savedInstanceState.getInt("mFilterSubtypes", mFilterSubtypes);
		}
		
		if(isLikeQuantityScreen()) {
			showLikeQuantityTitle();
		}
		
		// Example: three ids with type "speaker" give a title of "3 " followed by the string named
		// "speaker_title".
		if (mPersonIds != null && mPersonIds.length > 0) {
			getBaseActivity().configureActionBar(mPersonIds.length + " " + ResourceManager.getString(mListType + "_title"));
		}
		
		return super.onCreateView(inflater, container, savedInstanceState);
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// The adapter starts with no cursor; configureList supplies one right after the list view
		// is wired.
		mListAdapter = new PersonCursorAdapter(getActivity(), null, true);
		mListView.setFastScrollEnabled(true);
		mListView.setAdapter(mListAdapter);
		configureList();
	}
	
	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putString("mCategoryIds", mCategoryIds);
		outState.putBoolean("mIsFavorite", mIsFavorite);
		outState.putBoolean("mIsRecommendation", mIsRecommendation);
		outState.putInt("mFilterSubtypes", mFilterSubtypes);
	}
	
	/**
	 * Counts the people matching the current query and flags, writes that count as the
	 * interaction's likes and persists it with updateBookmarkCount before building the title.
	 */
	private void showLikeQuantityTitle() {
		Cursor data = AppgradeDatabase.getInstance().retrieveAllPersonsByType(mListType, mEventSlug, configureQuery(), mIsFavorite, mIsRecommendation, mCategoryIds, mInteraction, mSearch, false);
		mInteraction.setLikes(data.getCount());
		data.close();
		AppgradeDatabase.getInstance().updateBookmarkCount("like", mInteraction);
		String quantityLikeMessage;

		// Exactly one like uses the singular message; any other count, zero included, uses the
		// plural one.
		if (mInteraction.getLikes() == 1) {
			quantityLikeMessage = String.format(ResourceManager.getString(R.string.quantity_like_singular), mInteraction.getLikes());
		} else {
			quantityLikeMessage = String.format(ResourceManager.getString(R.string.quantity_like_plural), mInteraction.getLikes());
		}
		
		getBaseActivity().configureActionBar(quantityLikeMessage);
	}

	/**
	 * showLikeQuantityTitle is only called after this check, so mInteraction is non-null there.
	 */
	private boolean isLikeQuantityScreen () {
		return mInteraction != null && mInteraction.getId() != 0;
	}

	/**
	 * Builds extra WHERE text for the database query, each clause starting with AND so they can be
	 * chained. The search text is left as a ? parameter, with mSearch passed to the query
	 * separately. With no search, subtype or id filter the result is an empty string.
	 */
	private String configureQuery() {
		String selection = "";
				
		if (!TextUtils.isEmpty(mSearch)) {
			selection += " AND person.search_ascii LIKE ? ";
		}
		
		if (mFilterSubtypes != 0) {
			selection += " AND person.premium IN(" + separatesInNumbers(mFilterSubtypes) +") ";
		}
		
		if (mPersonIds != null && mPersonIds.length > 0) {
			selection += " AND person._id IN(" + configurePersonIds() + ") ";
		}
		
        return selection;
	}

	/**
	 * Joins ids with commas and drops the trailing one, e.g. {4, 9} gives "4,9"; only called when
	 * the array is non-empty.
	 */
	private String configurePersonIds() {
		String personIds = "";
		
		for (long personId : mPersonIds) {
			personIds += personId + ",";
		}
		
		return personIds.substring(0, personIds.length()-1);
	}

	private void configureList() {
		
		Cursor cursor = AppgradeDatabase.getInstance().retrieveAllPersonsByType(mListType, mEventSlug, configureQuery(), mIsFavorite, mIsRecommendation, mCategoryIds, mInteraction, mSearch, false);
		
		// When the filtered query finds nothing, a second query drops search, categories and
		// favourites but turns recommendation on. showEmptyView is told whether filters were
		// active and whether that query found rows, and the adapter then receives the second
		// cursor.
		if (cursor.getCount() == 0) {
			cursor.close();
			cursor = AppgradeDatabase.getInstance().retrieveAllPersonsByType(mListType, mEventSlug, "", false, true, "", mInteraction, "", false);
			
			showEmptyView(!TextUtils.isEmpty(mSearch) || !TextUtils.isEmpty(mCategoryIds) || mFilterSubtypes != 0, cursor.getCount() > 0);
		} else {
			hideEmptyView();
		}

		
		Map<Long, Cursor> personsCategories = new HashMap<Long, Cursor>();
		
		// Loads each listed person's categories into a map keyed by person id, costing one extra
		// query per row; the adapter gets the map before the cursor.
		while (cursor.moveToNext()) {
			long personId = cursor.getLong(cursor.getColumnIndex("_id"));
			Cursor personCategoriesCursor = AppgradeDatabase.getInstance().retrievePersonCategories(personId);
			personsCategories.put(personId, personCategoriesCursor);
		}
		
		mListAdapter.setCategories(personsCategories);
		
		mListAdapter.changeCursor(cursor);
		mListAdapter.notifyDataSetChanged();
	}
	
	/**
	 * Joins the values SubtypeGetter returns into a comma-separated string, e.g. [1, 4] gives "1,
	 * 4"; reached only for a non-zero filter and reads the first value unconditionally.
	 */
	private String separatesInNumbers(int result) {
		List<Integer> subtypes = SubtypeGetter.getAll(result); 
			
		String query = String.valueOf(subtypes.get(0));
		for (int i = 1; i < subtypes.size(); i++) {
			query += ", " + String.valueOf(subtypes.get(i));
		}

		return query;
	}

	@Override
	protected void update() {
		// On the like-count screen, filter changes do not reload the list.
		if (!isLikeQuantityScreen()) {
			configureList();
		}
	}
	
	public void setRecommendation(boolean isRecommendation) {
		mIsRecommendation = isRecommendation;
	}
	
	public void setCategoryIds(String categoryIds) {
		mCategoryIds = categoryIds;
	}
	
	public void setInteraction(Interaction interaction) {
		mInteraction = interaction;
	}

	/**
	 * Setting ids also switches the event slug to the value from getEventSlugWithUnifiedLogin.
	 */
	public void setPersonIds(long[] personIds) {
		mPersonIds = personIds;
		mEventSlug = AppgradeApplication.getEventSlugWithUnifiedLogin();
	}

	
}
