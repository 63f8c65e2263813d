/*
 * Holds a piecewise-linear envelope as points with 16-bit times and levels, where each time is a
 * fraction of 65536 of the whole span, and steps through it one tick at a time. The default is a
 * two-point ramp from 0 to 65535, and decode replaces it with a shape byte, start and end ints and
 * a point list. reset must run before each pass; each nextLevel call then returns the level for
 * the current tick in the 0 to 65535 range.
 */
package unnamed;

import net.runelite.rs.api.RSSoundEnvelope;

public class SoundEnvelope implements RSSoundEnvelope
{
	int pointCount;
	int[] times;
	int[] levels;
	int start;
	int end;
	int shape;
	int segmentTicks;
	int segmentIndex;
	int elapsed;
	int slope;
	int currentLevel;

	SoundEnvelope()
	{
		this.pointCount = 2;
		this.times = new int[2];
		this.levels = new int[2];
		this.times[0] = 0;
		this.times[1] = 65535;
		this.levels[0] = 0;
		this.levels[1] = 65535;
	}

	final void decode(Buffer buffer)
	{
		this.shape = buffer.readUnsignedByte();
		this.start = buffer.readInt();
		this.end = buffer.readInt();
		this.decodeSegments(buffer);
	}

	final void decodeSegments(Buffer buffer)
	{
		this.pointCount = buffer.readUnsignedByte();
		this.times = new int[this.pointCount];
		this.levels = new int[this.pointCount];
		for (int i = 0; i < this.pointCount; ++i) {
			this.times[i] = buffer.readUnsignedShort();
			this.levels[i] = buffer.readUnsignedShort();
		}
	}

	final void reset()
	{
		this.segmentTicks = 0;
		this.segmentIndex = 0;
		this.slope = 0;
		this.currentLevel = 0;
		this.elapsed = 0;
	}

	final int nextLevel(int ticks)
	{
		if (this.elapsed >= this.segmentTicks)
		{
			// Reaching a point snaps to its level, scaled by 2^15; even 65535 << 15 still fits in
			// an int.
			this.currentLevel = this.levels[this.segmentIndex++] << 15;
			if (this.segmentIndex >= this.pointCount)
			{
				// Past the last point the index stays there, so every later call snaps back to
				// that level and the returned value holds at it.
				this.segmentIndex = this.pointCount - 1;
			}

			// The segment end is a tick count; e.g. time 32768 with ticks 1000 ends at tick 500.
			this.segmentTicks = (int)((double)this.times[this.segmentIndex] / 65536.0 * (double)ticks);
			if (this.segmentTicks > this.elapsed)
			{
				this.slope = ((this.levels[this.segmentIndex] << 15) - this.currentLevel) / (this.segmentTicks - this.elapsed);
			}
		}

		this.currentLevel += this.slope;
		++this.elapsed;
		// Returns the level from before this tick's slope was added.
		return this.currentLevel - this.slope >> 15;
	}
}
