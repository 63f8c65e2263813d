package unnamed;

import com.fenrobex.Client;
import com.fenrobex.js5.Js5ArchiveIndex;

/**
 * Finds the script of a component event by key (see InterfaceManager.findScriptDef): the script
 * archive's group named by the key in decimal.
 */
public class ScriptRegistry {
	/**
	 * trigger is not used, and the key alone names the group: key 1234 looks up the group named
	 * "1234".
	 */
	public static ScriptContext lookup(int key, int trigger) {
		return lookup(Integer.toString(key));
	}

	/** The script archive's script in the group of that name, or null when it has none. */
	public static ScriptContext lookup(String name) {
		CacheArchive archive = Client.archives == null ? null : Client.archives[Js5ArchiveIndex.SCRIPTS.getId()];
		// Without a name table, no group can be found by name.
		if (archive == null || archive.groupNameTable == null) {
			return null;
		}
		int group = archive.getGroupId(name);
		return group < 0 ? null : ScriptContext.findScript(group);
	}
}
