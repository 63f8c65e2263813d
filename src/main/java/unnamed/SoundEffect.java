/*
 * Decodes a sound effect built from up to ten synthesized tracks plus a loop range, and renders it
 * as signed 8-bit samples at 22050 Hz. The constructor reads the track slots and loop bounds from
 * a buffer. mixSamples synthesizes each present track and sums them into one byte array, and
 * synthesize wraps that array with the loop bounds converted from milliseconds to samples.
 * trimLeadingSilence can run before rendering to move every track earlier in 20 ms steps, and it
 * returns how many steps it removed.
 */
package unnamed;

import net.runelite.rs.api.RSRawSound;
import net.runelite.rs.api.RSSoundEffect;

public class SoundEffect implements RSSoundEffect {
	SoundTrack[] tracks;
	int loopStart;
	int loopEnd;

	SoundEffect(Buffer buffer)
	{
		this.tracks = new SoundTrack[10];
		for (int i = 0; i < 10; ++i)
		{
			// A zero byte marks an empty slot; a non-zero byte is already the first byte of the
			// track's data, so the offset steps back and SoundTrack.decode reads it again.
			int hasTrack = buffer.readUnsignedByte();
			if (hasTrack != 0)
			{
				--buffer.offset;
				this.tracks[i] = new SoundTrack();
				this.tracks[i].decode(buffer);
			}
		}
		this.loopStart = buffer.readUnsignedShort();
		this.loopEnd = buffer.readUnsignedShort();
	}

	public RawSound synthesize()
	{
		byte[] bytes = this.mixSamples();
		// Loop bounds are milliseconds; e.g. loopStart 100 becomes sample 100 * 22050 / 1000 =
		// 2205.
		return new RawSound(22050, bytes, this.loopStart * 22050 / 1000, this.loopEnd * 22050 / 1000);
	}

	public final int trimLeadingSilence()
	{
		// The sentinel is larger than any start; if it survives, no track was found.
		int offset = 9999999;

		for (int i = 0; i < 10; ++i)
		{
			if (this.tracks[i] != null && this.tracks[i].start / 20 < offset)
			{
				offset = this.tracks[i].start / 20;
			}
		}

		// Only a non-empty loop range (start below end) limits the shift, and only such a range is
		// shifted below.
		if (this.loopStart < this.loopEnd && this.loopStart / 20 < offset)
		{
			offset = this.loopStart / 20;
		}

		// E.g. tracks starting at 45 ms and 70 ms give offset 45 / 20 = 2, so both move back 40 ms
		// to 5 and 30 ms and 2 is returned.
		if (offset == 9999999 || offset == 0)
		{
			return 0;
		}
		else
		{
			for (int i = 0; i < 10; ++i)
			{
				if (this.tracks[i] != null)
				{
					SoundTrack track = this.tracks[i];
					track.start -= offset * 20;
				}
			}

			if (this.loopStart < this.loopEnd)
			{
				this.loopStart -= offset * 20;
				this.loopEnd -= offset * 20;
			}

			return offset;
		}
	}

	final byte[] mixSamples()
	{
		int songDurationLength = 0;

		int samples;
		for (samples = 0; samples < 10; ++samples)
		{
			// The output length is the latest track end (start + duration), in milliseconds.
			if (this.tracks[samples] != null && this.tracks[samples].duration + this.tracks[samples].start > songDurationLength)
			{
				songDurationLength = this.tracks[samples].duration + this.tracks[samples].start;
			}
		}

		if (songDurationLength == 0)
		{
			return new byte[0];
		}
		else
		{
			samples = songDurationLength * 22050 / 1000;
			byte[] songSamples = new byte[samples];

			for (int trackIndex = 0; trackIndex < 10; ++trackIndex)
			{
				if (this.tracks[trackIndex] != null)
				{
					int duration = this.tracks[trackIndex].duration * 22050 / 1000;
					int start = this.tracks[trackIndex].start * 22050 / 1000;
					int[] trackSamples = this.tracks[trackIndex].synthesize(duration, this.tracks[trackIndex].duration);

					for (int i = 0; i < duration; ++i)
					{
						// Track samples are shifted down 8 bits to byte scale and added to
						// whatever earlier tracks wrote at the same position.
						int sample = (trackSamples[i] >> 8) + songSamples[i + start];
						// clamp to the signed byte range
						if ((sample + 128 & -256) != 0)
						{
							// sample >> 31 is 0 for overflow and -1 for underflow, so the XOR
							// yields 127 or -128; e.g. 200 becomes 127 and -300 becomes -128.
							sample = sample >> 31 ^ 127;
						}

						songSamples[i + start] = (byte)sample;
					}
				}
			}

			return songSamples;
		}
	}

	public static SoundEffect load(CacheArchive archive, int groupId, int fileId)
	{
		byte[] data = archive.getFile(groupId, fileId);
		return data == null ? null : new SoundEffect(new Buffer(data));
	}

	@Override
	public RSRawSound toRawAudioNode()
	{
		return synthesize();
	}
}
