package unnamed;

/**
 * Makes the player of an output channel; SoundManager sets it up and opens it.
 */
public interface AudioPlayerFactory {
	/**
	 * Declared to throw; the caller decides what happens when no player can be made.
	 */
	AudioPlayer create() throws Exception;
}
