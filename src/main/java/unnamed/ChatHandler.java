package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * The chat settings scripts set: the filter category, the friend list and its sort order, and the
 * chat channel last asked for.
 */
public class ChatHandler {
	/**
	 * Static, unlike the fields below, so every handler shares the last channel.
	 */
	public static String channel;
	public static boolean channelFlag;

	public int category;
	public int sortOrder;
	public final List<String> friends = new ArrayList<>();

	public static void handle(String name, boolean flag, boolean unused) {
		channel = name;
		channelFlag = flag;
	}

	public void setCategory(int category) {
		this.category = category;
	}

	public void addFriend(String name) {
		// Duplicates are ignored. The check uses equals, so it is case-sensitive.
		if (!friends.contains(name)) {
			friends.add(name);
		}
	}

	public void removeFriend(String name) {
		// Since names are never duplicated, this removes at most one; a name not in the list
		// changes nothing.
		friends.remove(name);
	}

	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
}
