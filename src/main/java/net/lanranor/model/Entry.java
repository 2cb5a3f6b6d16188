/*
 * Reads the current event's timeline entries of the given types from the local database, newest
 * created first. Each entry's like and comment counts can be replaced after loading through
 * setCounts.
 */
package net.lanranor.model;

import java.util.List;

import com.google.gson.annotations.SerializedName;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

/**
 * A timeline entry of the current event.
 */
public class Entry {

    @SerializedName("_id")
    private long id;
    private String eventSlug;
    private String type;
    private String mode;
    private String link;
    private String name;
    private String text;
    private int likeCount;
    private int commentCount;

    public long getId() {
        return id;
    }

    public String getEventSlug() {
        return eventSlug;
    }

    public String getType() {
        return type;
    }

    public String getMode() {
        return mode;
    }

    public String getLink() {
        return link;
    }

    public String getName() {
        return name;
    }

    public String getText() {
        return text;
    }

    public int getLikeCount() {
        return likeCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCounts(int likeCount, int commentCount) {
        // Both counts are set together; nothing else on the entry changes.
        this.likeCount = likeCount;
        this.commentCount = commentCount;
    }

    public static List<Entry> retrieveAllData(String alias) {
        // alias goes into the IN list as raw SQL text, so it must already be one or more quoted
        // types joined by commas; only the event slug is a bound argument.
        return AppgradeDatabase.getInstance().retrieve(Entry.class,
                "SELECT * FROM entry WHERE event_slug = ? AND type IN (" + alias + ") ORDER BY created DESC",
                AppgradeApplication.getCurrentEventSlug());
    }
}
