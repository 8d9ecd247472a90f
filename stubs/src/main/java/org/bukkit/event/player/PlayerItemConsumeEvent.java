/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit.event.player;

import org.bukkit.entity.Player;
import org.bukkit.event.Event;
import org.bukkit.inventory.ItemStack;

public class PlayerItemConsumeEvent extends Event {
	private final Player player;

	public PlayerItemConsumeEvent(Player player, ItemStack item) {
		this.player = player;
	}

	public Player getPlayer() {
		return player;
	}
}
