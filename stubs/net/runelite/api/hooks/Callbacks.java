// Stand-in for the net.runelite interface of the same name (not served by Maven Central): the
// host program that loads the client hands these in to receive its events; run on its own, the
// client has no host, so an event is posted to nobody.
package net.runelite.api.hooks;

public class Callbacks {
	public void post(Object event) {
	}

	public void postDeferred(Object event) {
	}
}
