package unnamed;

/**
 * Maps an enum constant to the stored ordinal, which may differ from Java's ordinal().
 */
public interface OrdinalEnum {
    /**
     * The ordinal the enum value represents
     *
     * @return The ordinal the enum value represents
     */
    public int rsOrdinal();
}
