/*
 * Gson fills these fields from NavigationManager's lead row, which has no rating, so
 * bookmarkRating stays 0 there.
 */
package net.lanranor.model;

/**
 * A captured lead as the lead backup file keeps it.
 */
public class Lead {

    private String credentialId;
    private long personId;
    private long fromPerson;
    private String name;
    private String companyName;
    private int bookmarkRating;
}
