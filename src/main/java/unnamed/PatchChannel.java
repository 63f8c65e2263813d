package unnamed;

/**
 * A sounding note: the channel it plays on (midiChannel), its note (slot) in its patch, the
 * sample and the stream playing it, its velocity, and the samples until MidiPlayer next renders
 * it. phase drives the channel's retrigger while loopCount is negative.
 */
public class PatchChannel extends Node {
	int midiChannel;
	int slot;
	int velocity;
	int loopCount;
	int phase;
	int samplesLeft;
	/**
	 * The patch that slot indexes, so slot stays within 0 to 127.
	 */
	MusicPatch patch;
	RawSound buffer;
	SoundStream stream;
}
