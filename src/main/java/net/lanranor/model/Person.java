/*
 * Loads only the name column of a person by id. The query has no event_slug condition, so a person
 * of any event matches, and callers never get null.
 */
package net.lanranor.model;

import java.util.List;

import net.lanranor.database.AppgradeDatabase;

public class Person {

    private String name;

    public String getName() {
        return name;
    }

    /** The person of that id, or one without a name when there is none. */
    public static Person retrieveSimpleData(long id) {
        List<Person> persons = AppgradeDatabase.getInstance().retrieve(Person.class,
                "SELECT name FROM person WHERE _id = ?", String.valueOf(id));
        return persons.isEmpty() ? new Person() : persons.get(0);
    }
}
