package unnamed;

/**
 * Something a type 12 widget draws itself with, at the widget's place.
 */
public interface DrawableComponent {

	void draw(int x, int y);
}
