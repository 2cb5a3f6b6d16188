/*
 * Holds one SQLite database in which every row carries the event slug it belongs to, so several
 * events share the same tables. Synced JSON comes in through writeContent, replaceRows and
 * saveRow, which turn JSON values into column values. Reads go either through retrieve, which maps
 * rows back through Gson into model objects, or through cursor queries for lists, where callers
 * may append SQL and must close the cursor. Most list queries scope themselves to the app's
 * current event slug.
 */
package net.lanranor.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.google.gson.FieldNamingPolicy;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import net.lanranor.AppgradeApplication;
import net.lanranor.model.Interaction;
import net.lanranor.util.StringNormalizer;

/**
 * The synced content of each event, one row set per event slug, and the leads captured here.
 */
public class AppgradeDatabase extends SQLiteOpenHelper {

    /**
     * The underscore naming policy is used both ways: for API conversion and in retrieve, so a
     * column such as company_name maps to a field named companyName.
     */
    public static final Gson GSON = new GsonBuilder()
            .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES).create();

    /**
     * Each entry is the text after "CREATE TABLE". Most columns are untyped, and only lead has a
     * primary key, which decides what CONFLICT_REPLACE in saveRow can replace.
     */
    private static final String[] TABLES = {
        "setting (event_slug, name, value)",
        "menu (_id INTEGER, event_slug, position INTEGER, icon, info, mode, link, home INTEGER DEFAULT 0)",
        "person (_id INTEGER, event_slug, type, name, company_name, photo, favorite INTEGER DEFAULT 0,"
                + " recommendation INTEGER DEFAULT 0, match INTEGER DEFAULT 0, premium INTEGER DEFAULT 0,"
                + " credential_id, search_ascii)",
        "category (_id INTEGER, event_slug, name, color)",
        "person_category (event_slug, person_id INTEGER, category_id INTEGER)",
        "bookmark (_id INTEGER, event_slug, type, entity, entity_id INTEGER, person_id INTEGER)",
        "lead (_id INTEGER PRIMARY KEY AUTOINCREMENT, event_slug, type, from_person INTEGER DEFAULT 0, source,"
                + " name, company_name, credential_id, person_id INTEGER DEFAULT 0,"
                + " bookmark_rating INTEGER DEFAULT 0, search_ascii)",
        "entry (_id INTEGER, event_slug, type, mode, link, name, text, created INTEGER,"
                + " like_count INTEGER DEFAULT 0, comment_count INTEGER DEFAULT 0)",
        "session (_id INTEGER, event_slug, type, name, start INTEGER, end INTEGER)",
        "advertisement (_id INTEGER, event_slug, type, image)",
        "subevent (_id INTEGER, event_slug, type, slug, name, start INTEGER)",
    };

    private static AppgradeDatabase sInstance;
    private final Context mContext;

    private AppgradeDatabase(Context context) {
        super(context, "appgrade.db", null, 1);
        mContext = context;
    }

    public static synchronized AppgradeDatabase getInstance() {
        // A new helper is made whenever the application context object differs from the one the
        // cached instance was built with, not only on first use.
        if (sInstance == null || sInstance.mContext != AppgradeApplication.getContext()) {
            sInstance = new AppgradeDatabase(AppgradeApplication.getContext());
        }
        return sInstance;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (String table : TABLES) {
            db.execSQL("CREATE TABLE " + table);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private static String currentSlug() {
        return AppgradeApplication.getCurrentEventSlug();
    }

    private Cursor rawQuery(String sql, List<String> args) {
        return getReadableDatabase().rawQuery(sql, args.toArray(new String[0]));
    }

    public void writeContent(String eventSlug, JsonObject content) {
        SQLiteDatabase db = getWritableDatabase();
        db.beginTransaction();
        try {
            // Settings are deleted and rewritten inside the transaction, so if any later step
            // throws, for example because "settings" or "tables" is missing, endTransaction rolls
            // everything back and the old content stays.
            db.delete("setting", "event_slug = ?", new String[]{eventSlug});
            for (Map.Entry<String, JsonElement> setting : content.getAsJsonObject("settings").entrySet()) {
                ContentValues values = new ContentValues();
                values.put("event_slug", eventSlug);
                values.put("name", setting.getKey());
                values.put("value", setting.getValue().getAsString());
                db.insert("setting", null, values);
            }
            for (Map.Entry<String, JsonElement> table : content.getAsJsonObject("tables").entrySet()) {
                // Each key under "tables" is used as the table name and its array as the rows, so
                // a key with no matching table makes the insert fail inside the transaction.
                replaceRows(eventSlug, table.getKey(), table.getValue().getAsJsonArray());
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    /** Leads captured here stay: synced ones replace theirs by id. */
    public void replaceRows(String eventSlug, String table, JsonArray rows) {
        // Only lead rows survive. Every other table has no key, so CONFLICT_REPLACE never fires
        // and old rows would pile up unless this event's rows are deleted first.
        if (!table.equals("lead")) {
            getWritableDatabase().delete(table, "event_slug = ?", new String[]{eventSlug});
        }
        for (JsonElement row : rows) {
            saveRow(eventSlug, table, row.getAsJsonObject());
        }
    }

    public long saveRow(String eventSlug, String table, JsonObject row) {
        ContentValues values = new ContentValues();
        values.put("event_slug", eventSlug);
        for (Map.Entry<String, JsonElement> field : row.entrySet()) {
            // A JSON null becomes SQL NULL. Any other non-primitive value, such as an object or
            // array, throws at getAsJsonPrimitive.
            if (field.getValue().isJsonNull()) {
                values.putNull(field.getKey());
                continue;
            }
            JsonPrimitive value = field.getValue().getAsJsonPrimitive();
            if (value.isBoolean()) {
                values.put(field.getKey(), value.getAsBoolean() ? 1 : 0);
            } else if (value.isNumber() && value.getAsDouble() == Math.rint(value.getAsDouble())) {
                values.put(field.getKey(), value.getAsLong());
            } else if (value.isNumber()) {
                values.put(field.getKey(), value.getAsDouble());
            } else {
                values.put(field.getKey(), value.getAsString());
            }
        }
        if (table.equals("person") || table.equals("lead")) {
            // The search text is name, company and credential joined by spaces and normalized. A
            // missing value is concatenated as the text "null".
            values.put("search_ascii", StringNormalizer.normalize(values.getAsString("name") + " "
                    + values.getAsString("company_name") + " " + values.getAsString("credential_id")));
        }
        // For lead, a row whose _id is already stored replaces it. For any other table this is a
        // plain insert. The return value is the new row id, or -1 on failure.
        return getWritableDatabase().insertWithOnConflict(table, null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    public <T> List<T> retrieve(Class<T> model, String sql, String... args) {
        List<T> list = new ArrayList<>();
        Cursor cursor = getReadableDatabase().rawQuery(sql, args);
        while (cursor.moveToNext()) {
            JsonObject row = new JsonObject();
            for (int i = 0; i < cursor.getColumnCount(); i++) {
                // NULL and BLOB columns are left out of the JSON, so the matching model fields
                // keep Gson's defaults.
                int type = cursor.getType(i);
                if (type == Cursor.FIELD_TYPE_INTEGER) {
                    row.addProperty(cursor.getColumnName(i), cursor.getLong(i));
                } else if (type == Cursor.FIELD_TYPE_FLOAT) {
                    row.addProperty(cursor.getColumnName(i), cursor.getDouble(i));
                } else if (type == Cursor.FIELD_TYPE_STRING) {
                    row.addProperty(cursor.getColumnName(i), cursor.getString(i));
                }
            }
            list.add(GSON.fromJson(row, model));
        }
        cursor.close();
        return list;
    }

    public String retrieveSetting(String eventSlug, String name) {
        Cursor cursor = getReadableDatabase().rawQuery("SELECT value FROM setting WHERE event_slug = ? AND name = ?",
                new String[]{eventSlug, name});
        // Returns null when the event has no setting of that name.
        String value = cursor.moveToFirst() ? cursor.getString(0) : null;
        cursor.close();
        return value;
    }

    public Cursor retrieveAllLeadsByType(String type, String query, String search, long ownerId) {
        // The arguments must follow the order of the placeholders: type and slug first, then the
        // owner if given, then the search, which only the appended query can consume.
        List<String> args = new ArrayList<>(Arrays.asList(type, currentSlug()));
        String sql = "SELECT * FROM lead WHERE type = ? AND event_slug = ?";
        // An ownerId of 0 means no owner filter. Otherwise only leads whose from_person equals the
        // id are returned.
        if (ownerId != 0) {
            sql += " AND from_person = ?";
            args.add(String.valueOf(ownerId));
        }
        if (!TextUtils.isEmpty(search)) {
            // Searches are normalized the same way as search_ascii and wrapped in % for LIKE. For
            // example, a search of "Ann" becomes "%" + normalize("Ann") + "%".
            args.add("%" + StringNormalizer.normalize(search) + "%");
        }
        // The caller's query is placed between the WHERE conditions and ORDER BY, so it must begin
        // with " AND" or similar. Newest leads come first because _id autoincrements.
        return rawQuery(sql + query + " ORDER BY _id DESC", args);
    }

    /** The query's placeholder takes the search; every caller passes false for the last argument, which is unused. */
    public Cursor retrieveAllPersonsByType(String type, String eventSlug, String query, boolean favorite,
            boolean recommendation, String categoryIds, Interaction interaction, String search, boolean reserved) {
        List<String> args = new ArrayList<>(Arrays.asList(type, eventSlug));
        String sql = "SELECT person._id, name, favorite, recommendation, match, photo, company_name FROM person"
                + " WHERE type = ? AND event_slug = ?";
        if (favorite) {
            sql += " AND favorite = 1";
        }
        if (recommendation) {
            sql += " AND recommendation = 1";
        }
        if (!TextUtils.isEmpty(categoryIds)) {
            // The ids are split on commas and trimmed, with one placeholder each. For example, "3,
            // 7" gives "IN (?,?)" with arguments "3" and "7", after the extra slug argument for
            // the subquery.
            String[] ids = categoryIds.split(",");
            sql += " AND person._id IN (SELECT person_id FROM person_category WHERE event_slug = ? AND category_id IN ("
                    + TextUtils.join(",", java.util.Collections.nCopies(ids.length, "?")) + "))";
            args.add(eventSlug);
            for (String id : ids) {
                args.add(id.trim());
            }
        }
        // An interaction id of 0 is treated like no interaction. Otherwise only persons with a
        // "like" bookmark on that entity id remain.
        if (interaction != null && interaction.getId() != 0) {
            sql += " AND person._id IN (SELECT person_id FROM bookmark WHERE type = 'like' AND entity_id = ?)";
            args.add(String.valueOf(interaction.getId()));
        }
        if (!TextUtils.isEmpty(search)) {
            args.add("%" + StringNormalizer.normalize(search) + "%");
        }
        return rawQuery(sql + query + " ORDER BY search_ascii COLLATE NOCASE", args);
    }

    public boolean hasAnyRecommendation(String entity, String type) {
        // The entity is inserted into the SQL as a table name, and that table must have type,
        // event_slug and recommendation columns, which only person has among the tables created
        // here.
        Cursor cursor = rawQuery("SELECT _id FROM " + entity + " WHERE type = ? AND event_slug = ? AND recommendation = 1",
                Arrays.asList(type, currentSlug()));
        boolean any = cursor.getCount() > 0;
        cursor.close();
        return any;
    }

    public Cursor retrievePersonCategories(long personId) {
        // The join also matches the slug, so a category with the same _id in another event is not
        // picked up.
        return rawQuery("SELECT category.name, category.color FROM person_category JOIN category"
                + " ON category._id = person_category.category_id AND category.event_slug = person_category.event_slug"
                + " WHERE person_category.person_id = ? AND person_category.event_slug = ?",
                Arrays.asList(String.valueOf(personId), currentSlug()));
    }

    public void updateBookmarkCount(String type, Interaction interaction) {
        ContentValues values = new ContentValues();
        // The column is chosen by the given type plus "_count", for example "like" gives
        // like_count, and it is set from interaction.getLikes() whatever the type.
        values.put(type + "_count", interaction.getLikes());
        getWritableDatabase().update("entry", values, "_id = ? AND event_slug = ?",
                new String[]{String.valueOf(interaction.getId()), currentSlug()});
    }

    public Cursor retrieveAllFutureSubeventsByType(String type, String query) {
        // Sub-events are stored under the parent event's slug, taken from the "event_parent"
        // resource, not under the current event.
        String parentSlug = net.lanranor.util.ResourceManager.getString("event_parent");
        // start is compared in seconds, so the milliseconds clock is divided by 1000. Only
        // sub-events starting after now are returned, earliest first.
        return rawQuery("SELECT * FROM subevent WHERE type = ? AND event_slug = ? AND start > ?" + query + " ORDER BY start",
                Arrays.asList(type, parentSlug, String.valueOf(System.currentTimeMillis() / 1000)));
    }
}
