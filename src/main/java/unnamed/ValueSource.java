package unnamed;

/**
 * Supplies a single int value.
 */
public interface ValueSource {
   int getValue();
}
