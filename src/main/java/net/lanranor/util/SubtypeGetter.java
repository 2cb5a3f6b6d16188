/*
 * Lists the single-bit values of a mask, from low to high.
 */
package net.lanranor.util;

import java.util.ArrayList;
import java.util.List;

public class SubtypeGetter {

    /** The bits set in a subtype mask: 5 gives [1, 4]. */
    public static List<Integer> getAll(int mask) {
        List<Integer> subtypes = new ArrayList<>();
        // bit > 0 ends the loop if the shift overflows to a negative value; a mask of 0 or less
        // gives an empty list.
        for (int bit = 1; bit > 0 && bit <= mask; bit <<= 1) {
            if ((mask & bit) != 0) {
                subtypes.add(bit);
            }
        }
        return subtypes;
    }
}
