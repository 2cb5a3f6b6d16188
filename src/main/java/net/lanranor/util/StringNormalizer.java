/*
 * Splits accented letters into base letters and combining marks with NFD, then deletes every mark.
 */
package net.lanranor.util;

import java.text.Normalizer;

public class StringNormalizer {

    /** The text without accents: "Élodie" gives "Elodie". */
    public static String normalize(String text) {
        return Normalizer.normalize(text, Normalizer.Form.NFD).replaceAll("\\p{M}", "");
    }
}
