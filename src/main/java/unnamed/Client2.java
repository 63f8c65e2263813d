package unnamed;

/**
 * Client-wide settings read by name from several files.
 */
public class Client2 {

	/** The cache revision; 943 reads legacy frame groups unsigned. */
	public static int revision;
}
