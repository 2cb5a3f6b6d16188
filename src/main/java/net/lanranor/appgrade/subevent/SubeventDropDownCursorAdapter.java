/*
 * Binds a cursor of sub-events to one-line rows that show the name column. As CursorAdapter
 * requires, the cursor must have an "_id" column, and it must also carry "name".
 */
package net.lanranor.appgrade.subevent;

import android.content.Context;
import android.database.Cursor;
import android.support.v4.widget.CursorAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/** A row a sub-event: its name. */
public class SubeventDropDownCursorAdapter extends CursorAdapter {

    public SubeventDropDownCursorAdapter(Context context, Cursor cursor, boolean autoRequery) {
        super(context, cursor, autoRequery);
    }

    @Override
    public View newView(Context context, Cursor cursor, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_1, parent, false);
    }

    @Override
    public void bindView(View view, Context context, Cursor cursor) {
        ((TextView) view).setText(cursor.getString(cursor.getColumnIndex("name")));
    }
}
