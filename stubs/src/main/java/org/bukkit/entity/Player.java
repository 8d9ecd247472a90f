/* Stand-in for the server API, which no registry here serves: only what the plug-in and the example call. */
package org.bukkit.entity;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import org.bukkit.Server;
import org.bukkit.inventory.ItemStack;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

/** A player who is not an operator. */
public class Player implements HumanEntity {
	private final Server server;
	private final UUID uniqueId = UUID.randomUUID();
	private final Map<String, Boolean> permissions = new HashMap<>();
	private final Map<PotionEffectType, PotionEffect> effects = new LinkedHashMap<>();
	private final List<String> messages = new ArrayList<>();
	private int foodLevel = 20;
	private ItemStack itemInHand;

	public Player(Server server) {
		this.server = server;
	}

	public UUID getUniqueId() {
		return uniqueId;
	}

	public int getFoodLevel() {
		return foodLevel;
	}

	public void setFoodLevel(int foodLevel) {
		this.foodLevel = foodLevel;
	}

	public ItemStack getItemInHand() {
		return itemInHand;
	}

	public void setItemInHand(ItemStack item) {
		itemInHand = item;
	}

	/** An effect of the same type is replaced only when force is true. */
	public boolean addPotionEffect(PotionEffect effect, boolean force) {
		if (!force && effects.containsKey(effect.getType())) {
			return false;
		}
		effects.put(effect.getType(), effect);
		return true;
	}

	public void removePotionEffect(PotionEffectType type) {
		effects.remove(type);
	}

	public Collection<PotionEffect> getActivePotionEffects() {
		return new ArrayList<>(effects.values());
	}

	public void sendMessage(String message) {
		messages.add(message);
	}

	/** The messages received so far, oldest first. */
	public List<String> getMessages() {
		return messages;
	}

	public void setPermission(String node, boolean value) {
		permissions.put(node, value);
	}

	/** A node set on the player wins, else the default a loaded plugin.yml declares for it. */
	public boolean hasPermission(String node) {
		return permissions.getOrDefault(node, server.getPluginManager().getPermissionDefault(node));
	}
}
