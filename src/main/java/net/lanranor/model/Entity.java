/*
 * Holds one row as Gson reads it, with _id mapped to id; entity comes from a literal column, such
 * as Bookmark's 'person' AS entity, and names the row's table.
 */
package net.lanranor.model;

import com.google.gson.annotations.SerializedName;

/**
 * A row of any table: which table (entity), its id, type and name.
 */
public class Entity {

    private String entity;
    @SerializedName("_id")
    private long id;
    private String type;
    private String name;

    public String getEntity() {
        return entity;
    }

    public long getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getName() {
        return name;
    }
}
