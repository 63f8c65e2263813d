package unnamed;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import javax.sound.midi.InvalidMidiDataException;
import javax.sound.midi.MetaMessage;
import javax.sound.midi.MidiEvent;
import javax.sound.midi.MidiSystem;
import javax.sound.midi.Sequence;
import javax.sound.midi.ShortMessage;
import javax.sound.midi.Track;

/**
 * A piece of music: its channel messages in time order, each with its time in microseconds from
 * the start. A track is stored as a standard MIDI file; its tempo changes are applied here.
 */
public class MusicTrack {
	ShortMessage[] messages;
	long[] times;
	/** The time of the last event, the end of the track. */
	long length;

	public static MusicTrack load(CacheArchive archive, int groupId, int fileId) {
		byte[] data = archive.getFile(groupId, fileId);
		// A missing file gives null, but data that is not MIDI throws.
		if (data == null) {
			return null;
		}

		try {
			return new MusicTrack(MidiSystem.getSequence(new ByteArrayInputStream(data)));
		} catch (InvalidMidiDataException | java.io.IOException e) {
			throw new IllegalStateException("music track " + groupId + " is not a MIDI file", e);
		}
	}

	MusicTrack(Sequence sequence) {
		List<MidiEvent> events = new ArrayList<>();
		for (Track track : sequence.getTracks()) {
			for (int i = 0; i < track.size(); ++i) {
				events.add(track.get(i));
			}
		}
		// List.sort is stable, so events on the same tick keep their track order, earlier tracks
		// first.
		events.sort(Comparator.comparingLong(MidiEvent::getTick));

		// Ticks per quarter note with a tempo (500000 us a quarter until a tempo event), or SMPTE
		// frames of a fixed length.
		boolean ppq = sequence.getDivisionType() == Sequence.PPQ;
		// For SMPTE, the division type is frames per second and the resolution is ticks per frame.
		// 25 fps at 40 ticks gives 1000 us a tick, and PPQ 480 gives about 1041.67 us.
		double microsPerTick = ppq ? 500000.0 / sequence.getResolution() : 1000000.0 / (sequence.getDivisionType() * sequence.getResolution());
		List<ShortMessage> messages = new ArrayList<>();
		List<Long> times = new ArrayList<>();
		long lastTick = 0L;
		double micros = 0.0;
		for (MidiEvent event : events) {
			// Time is summed in a double so that fractional microseconds per tick do not drift,
			// and it is truncated per message.
			micros += (event.getTick() - lastTick) * microsPerTick;
			lastTick = event.getTick();
			if (event.getMessage() instanceof ShortMessage) {
				messages.add((ShortMessage)event.getMessage());
				times.add((long)micros);
			} else if (ppq && event.getMessage() instanceof MetaMessage && ((MetaMessage)event.getMessage()).getType() == 0x51) {
				byte[] tempo = ((MetaMessage)event.getMessage()).getData();
				microsPerTick = ((tempo[0] & 255) << 16 | (tempo[1] & 255) << 8 | tempo[2] & 255) / (double)sequence.getResolution();
			}
		}

		this.messages = messages.toArray(new ShortMessage[0]);
		this.times = times.stream().mapToLong(Long::longValue).toArray();
		// The last event of any kind sets the length, a meta event included.
		this.length = (long)micros;
	}
}
