package unnamed;

/**
 * Mixes its sub-streams into one; a finished sub-stream is unlinked. Streams are added and removed
 * on the game thread while an output thread mixes, so both hold the mixer's lock.
 */
public class StreamMixer extends PcmStream {
	final LinkedNodeList streams = new LinkedNodeList();

	public synchronized void addStream(PcmStream stream) {
		this.streams.addLast(stream);
	}

	/**
	 * Holding the lock keeps the unlink from landing in the middle of a mix.
	 */
	public synchronized void removeSubStream(PcmStream stream) {
		stream.remove();
	}

	@Override
	public PcmStream peekStream() {
		return (PcmStream)this.streams.first();
	}

	@Override
	public PcmStream nextStream() {
		return (PcmStream)this.streams.next();
	}

	@Override
	protected int getLoopOffset() {
		return 0;
	}

	@Override
	protected synchronized void mix(int[] samples, int offset, int length) {
		for (PcmStream stream = this.peekStream(); stream != null; stream = this.nextStream()) {
			// An inactive stream stays linked but is neither mixed nor advanced.
			if (stream.active) {
				if (samples != null) {
					stream.mix(samples, offset, length);
				} else {
					stream.skip(length);
				}

				if (stream.isFinished()) {
					// A finished stream is unlinked in the same pass, so it is never mixed again.
					stream.remove();
				}
			}
		}
	}

	@Override
	protected void skip(int length) {
		this.mix(null, 0, length);
	}
}
