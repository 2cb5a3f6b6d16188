/*
 * Reads the current event's sessions from the local database, ordered by start: either those
 * running now or those that ended within a recent window.
 */
package net.lanranor.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

/**
 * A session of the current event, with its start and end in epoch seconds.
 */
public class OnGoing {

    @SerializedName("_id")
    private long id;
    private String type;
    private String name;
    private long start;
    private long end;

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public static List<OnGoing> retrieveSessions(long now, long bound, boolean open) {
        // open binds now twice, for start <= now and end >= now. Otherwise it binds bound then
        // now, so with now 1000 and bound 400 it returns sessions whose end is from 400 to 999.
        String condition = open ? "start <= ? AND end >= ?" : "end >= ? AND end < ?";
        return AppgradeDatabase.getInstance().retrieve(OnGoing.class,
                "SELECT * FROM session WHERE event_slug = ? AND " + condition + " ORDER BY start",
                AppgradeApplication.getCurrentEventSlug(), String.valueOf(open ? now : bound), String.valueOf(now));
    }
}
