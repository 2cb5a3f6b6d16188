/*
 * Loads the current event's advertisements from the local database: retrieveIds collects the ids
 * of one type, and retrieveData loads one of them by id so its image can be read. Both go through
 * retrieve, which binds the event slug first and the one condition value second.
 */
package net.lanranor.model;

import java.util.ArrayList;
import java.util.List;

import com.google.gson.annotations.SerializedName;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

public class Advertisement {

    @SerializedName("_id")
    private long id;
    private String image;

    public String getImage() {
        return image;
    }

    private static List<Advertisement> retrieve(String condition, String value) {
        return AppgradeDatabase.getInstance().retrieve(Advertisement.class,
                "SELECT _id, image FROM advertisement WHERE event_slug = ? AND " + condition,
                AppgradeApplication.getCurrentEventSlug(), value);
    }

    public static List<Long> retrieveIds(String type) {
        List<Long> ids = new ArrayList<>();
        for (Advertisement advertisement : retrieve("type = ?", type)) {
            ids.add(advertisement.id);
        }
        return ids;
    }

    public static Advertisement retrieveData(long id) {
        // No matching row makes get(0) throw IndexOutOfBoundsException.
        return retrieve("_id = ?", String.valueOf(id)).get(0);
    }
}
