/*
 * Each run calls process() on whichever of the two player slots are filled, and catches exceptions
 * so they stay inside the run.
 */
package unnamed;

import net.runelite.rs.api.RSSoundSystem;

public class SoundChannelTask implements Runnable, RSSoundSystem {
	/**
	 * Slot indexes match the channel index createChannel registers a player under; volatile so the
	 * scheduler thread sees players assigned on another thread.
	 */
	public volatile AudioPlayer[] channels = new AudioPlayer[2];

	@Override
	public void run()
	{
		try
		{
			for (int i = 0; i < 2; ++i)
			{
				AudioPlayer player = this.channels[i];
				if (player != null)
				{
					player.process();
				}
			}
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
	}
}
