/*
 * Supplies bookmark display data: a colour for each rating from 1 to 5, and the current event's
 * recommended persons, keyed by where a list should show them.
 */
package net.lanranor.model;

import android.graphics.Color;

import java.util.HashMap;
import java.util.List;

import net.lanranor.AppgradeApplication;
import net.lanranor.database.AppgradeDatabase;

public class Bookmark {

    private static final String[] RATING_COLORS = {"#E53935", "#FB8C00", "#FDD835", "#7CB342", "#2E7D32"};

    public static HashMap<Integer, Integer> hashRatingColors() {
        HashMap<Integer, Integer> colors = new HashMap<>();
        for (int rating = 1; rating <= RATING_COLORS.length; rating++) {
            // Rating n takes entry n - 1, so 1 gets the first colour and 5 the last; the strings
            // are parsed into ARGB ints on every call.
            colors.put(rating, Color.parseColor(RATING_COLORS[rating - 1]));
        }
        return colors;
    }

    public static HashMap<Integer, Entity> retrieveRandomRecommendations(int interval) {
        List<Entity> entities = AppgradeDatabase.getInstance().retrieve(Entity.class,
                "SELECT 'person' AS entity, _id, type, name FROM person WHERE event_slug = ? AND recommendation = 1 ORDER BY RANDOM()",
                AppgradeApplication.getCurrentEventSlug());
        HashMap<Integer, Entity> recommendations = new HashMap<>();
        for (int i = 0; i < entities.size(); i++) {
            // Keys are (i + 1) * interval over the shuffled persons: interval 3 with two persons
            // gives keys 3 and 6. No recommended persons give an empty map.
            recommendations.put((i + 1) * interval, entities.get(i));
        }
        return recommendations;
    }
}
