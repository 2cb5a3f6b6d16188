/*
 * Pairs a fixed id, set once in the constructor, with a like count that starts at 0 and changes
 * only through setLikes.
 */
package net.lanranor.model;

/**
 * Something persons interact with (an entry they like), and how many did.
 */
public class Interaction {

    private final long mId;
    private int mLikes;

    public Interaction(long id) {
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public int getLikes() {
        return mLikes;
    }

    public void setLikes(int likes) {
        mLikes = likes;
    }
}
