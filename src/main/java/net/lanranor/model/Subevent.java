/*
 * Looks up a sub-event's slug and name by id among the rows stored under the event_parent
 * setting's slug, so the result does not depend on which event is current.
 */
package net.lanranor.model;

import java.util.List;

import net.lanranor.database.AppgradeDatabase;
import net.lanranor.util.ResourceManager;

/**
 * An event held inside the parent event (the current event's "event_parent" setting names it).
 */
public class Subevent {

    private String slug;
    private String name;

    public String getSlug() {
        return slug;
    }

    public String getName() {
        return name;
    }

    public static Subevent retrieveDataByIdUsingParentSlug(long id) {
        List<Subevent> subevents = AppgradeDatabase.getInstance().retrieve(Subevent.class,
                "SELECT slug, name FROM subevent WHERE _id = ? AND event_slug = ?",
                String.valueOf(id), ResourceManager.getString("event_parent"));
        // No matching row gives null rather than an empty Subevent.
        return subevents.isEmpty() ? null : subevents.get(0);
    }
}
