package unnamed;

/**
 * The animation an actor plays: its sequence, frame and the cycles into it, the delay before it
 * starts, the loops played and a pause.
 */
public class AnimState {
	public int sequenceId = -1;
	public int frame;
	public int frameCycle;
	public int delay;
	public int loops;
	public int pause;
}
