package unnamed;

/**
 * The information popup that some tooltip widgets show their text in, in place of a drawn box:
 * it holds the widget and the text shown last.
 */
public class InfoPopup {

	/**
	 * -1 until the first show call.
	 */
	public static int widgetId = -1;
	public static String text;

	public static void show(int id, String popupText) {
		widgetId = id;
		text = popupText;
	}
}
