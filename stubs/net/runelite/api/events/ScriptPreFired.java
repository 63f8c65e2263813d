// Stand-in for the net.runelite class of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.events;

import net.runelite.rs.api.RSScriptEvent;

/** Posted before a client script runs. */
public final class ScriptPreFired {
	private final int scriptId;
	private RSScriptEvent scriptEvent;

	public ScriptPreFired(int scriptId) {
		this.scriptId = scriptId;
	}

	public void setScriptEvent(RSScriptEvent scriptEvent) {
		this.scriptEvent = scriptEvent;
	}
}
