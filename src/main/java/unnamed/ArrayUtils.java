/*
 * Linear lookups of an OrdinalEnum by rsOrdinal(); both return the first match in array order, or
 * null when nothing matches.
 */
package unnamed;

import java.util.Arrays;

public class ArrayUtils {
    public static OrdinalEnum findByOrdinal(OrdinalEnum [] items, int ordinal) {
        for(OrdinalEnum item : items) {
            if(ordinal == item.rsOrdinal()) {
                return item;
            }
        }
        return null;
    }

    public static <E extends OrdinalEnum> E findByOrdinalStream(E[] items, int ordinal) {
        return Arrays.stream(items)
                .filter(item -> ordinal == item.rsOrdinal())
                .findFirst()
                .orElse(null);
    }
}
