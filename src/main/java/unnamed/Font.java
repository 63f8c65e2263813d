package unnamed;

/**
 * A font: the glyph metrics that text widgets are measured and drawn with.
 */
public class Font {
}
