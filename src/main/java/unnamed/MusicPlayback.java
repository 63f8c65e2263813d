package unnamed;

/**
 * The music that is loading: a track and its samples still to come.
 */
public class MusicPlayback {
	/** Forgets the track being loaded and the samples fetched for it. */
	public static void reset() {
		// Both are cleared together, since the samples belong to the pending track.
		SoundManager.pendingTrack = null;
		SoundManager.streamSource = null;
	}
}
