package unnamed;

/**
 * Client-wide settings read by name from several files.
 */
public class Client2 {

	/** The cache revision; 943 reads legacy frame groups unsigned. */
	public static int revision;

	/** The frame rate and memory shown by a component of content type 1336. */
	public static boolean showFps;
	/** The middle button turns the camera, so button 4 is not a left click. */
	public static boolean mouseCamera;

	/** Chat and sound settings scripts set; optionFlags holds four of them as bits 1, 2, 4 and 8. */
	public static boolean chatsDisabled, chatHidden, pmBlocked, friendsOnly, tradeDisabled, duelDisabled, soundMuted;
	/**
	 * This int is separate from the booleans, and nothing in this class keeps the two in step.
	 */
	public static int optionFlags;
}
