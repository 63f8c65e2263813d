// Stand-in for the net.runelite interface of the same name (not served by Maven Central):
// only the members this client's files use.
package net.runelite.api.widgets;

import net.runelite.rs.api.RSScriptEvent;

/** Java code set as a component's listener in place of a script id. */
public interface JavaScriptCallback {
	void run(RSScriptEvent event);
}
