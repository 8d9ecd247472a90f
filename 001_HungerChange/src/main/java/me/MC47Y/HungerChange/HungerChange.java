/*
 * A Bukkit plugin that gives players three configured potion effects whose strength rises as their
 * food level falls through four configured thresholds, and removes those effects once food is
 * above the highest threshold. onEnable registers the class as its own listener and copies every
 * setting from the config into fields. foodLevelChange reads those fields on each food change,
 * picks a band and applies or clears the effects, recording the player's id in lowHunger. onEat
 * reads that set to stop a player in a band from drinking milk.
 */
package me.MC47Y.HungerChange;

import java.util.HashSet;
import java.util.Set;
import java.util.UUID;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.entity.HumanEntity;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class HungerChange extends JavaPlugin implements Listener {
	/**
	 * The ids of the players whose hunger is low. Entering a band adds the player, and a food
	 * change that removes the effects (food above first-level) takes them out.
	 */
	public Set<UUID> lowHunger = new HashSet<>();
	public HumanEntity entity = null;
	public int newLevel = 20;

	public PluginManager pm;

	/**
	 * Band thresholds. A food level falls in band 1 when it is in (second, first], band 2 in
	 * (third, second], band 3 in (final, third] and band 4 at or below final. With 6/4/2/0, food 5
	 * is band 1, 3 is band 2, 1 is band 3 and 0 is band 4.
	 */
	public int firstLevel;
	public int secondLevel;
	public int thirdLevel;
	public int finalLevel;

	/**
	 * Per-band, per-effect strengths, read only when defaultScaling is false. The amplifier used
	 * is this value minus one, so 1 gives the base strength and 3 gives amplifier 2.
	 */
	public int firstEffect1Level;
	public int firstEffect2Level;
	public int firstEffect3Level;

	public int secondEffect1Level;
	public int secondEffect2Level;
	public int secondEffect3Level;

	public int thirdEffect1Level;
	public int thirdEffect2Level;
	public int thirdEffect3Level;

	public int finalEffect1Level;
	public int finalEffect2Level;
	public int finalEffect3Level;

	/**
	 * Effect type names, looked up with PotionEffectType.getByName on every food change rather
	 * than once here.
	 */
	public String effect1;
	public String effect2;
	public String effect3;
	/**
	 * When true, the per-effect levels are ignored and band n uses amplifier n-1 for all three
	 * effects.
	 */
	public Boolean defaultScaling;

	public FoodLevelChangeEvent event = new FoodLevelChangeEvent(entity, newLevel);
	/**
	 * The item onEat puts in the player's hand in place of the milk.
	 */
	public ItemStack bucket = new ItemStack(
			Material.BUCKET, 1);

	/**
	 * saveDefaultConfig runs before the first getConfig call so a fresh install reads the bundled
	 * defaults. Settings are read only here, so edits to the config take effect only when the
	 * plugin is enabled again.
	 */
	public void onEnable() {
		final PluginManager pm = this.getServer().getPluginManager();
		pm.registerEvents(this, this);
		saveDefaultConfig();
		firstLevel = getConfig().getInt("first-level");
		secondLevel = getConfig().getInt("second-level");
		thirdLevel = getConfig().getInt("third-level");
		finalLevel = getConfig().getInt("final-level");
		firstEffect1Level = getConfig().getInt("first-effect1-level");
		firstEffect2Level = getConfig().getInt("first-effect2-level");
		firstEffect3Level = getConfig().getInt("first-effect3-level");
		secondEffect1Level = getConfig().getInt("second-effect1-level");
		secondEffect2Level = getConfig().getInt("second-effect2-level");
		secondEffect3Level = getConfig().getInt("second-effect3-level");
		thirdEffect1Level = getConfig().getInt("third-effect1-level");
		thirdEffect2Level = getConfig().getInt("third-effect2-level");
		thirdEffect3Level = getConfig().getInt("third-effect3-level");
		finalEffect1Level = getConfig().getInt("final-effect1-level");
		finalEffect2Level = getConfig().getInt("final-effect2-level");
		finalEffect3Level = getConfig().getInt("final-effect3-level");
		effect1 = getConfig().getString("effect1");
		effect2 = getConfig().getString("effect2");
		effect3 = getConfig().getString("effect3");
		defaultScaling = getConfig().getBoolean("default-scaling");
	}

	@EventHandler
	public void foodLevelChange(FoodLevelChangeEvent e) {
		final Player p = (Player) e.getEntity();
		final int foodLevel = e.getFoodLevel();
		// Bypassing players get nothing applied or removed, and their lowHunger entry is left as
		// it was.
		if (p.hasPermission("hungerchange.bypass")) {

		} else {
			// The two blocks run the same band ladder and differ only in how each effect's
			// amplifier and duration are chosen.
			if (defaultScaling == true) {
				// Effects are rebuilt on every call with a duration of 100000 ticks and the
				// ambient flag set. Only the amplifier changes with the band: 0, 1, 2, 3 for bands
				// 1 to 4.
				final PotionEffect effect1_1 = new PotionEffect(PotionEffectType.getByName(effect1), 100000, 0, true);
				final PotionEffect effect1_2 = new PotionEffect(PotionEffectType.getByName(effect2), 100000, 0, true);
				final PotionEffect effect1_3 = new PotionEffect(PotionEffectType.getByName(effect3), 100000, 0, true);
				final PotionEffect effect2_1 = new PotionEffect(PotionEffectType.getByName(effect1), 100000, 1, true);
				final PotionEffect effect2_2 = new PotionEffect(PotionEffectType.getByName(effect2), 100000, 1, true);
				final PotionEffect effect2_3 = new PotionEffect(PotionEffectType.getByName(effect3), 100000, 1, true);
				final PotionEffect effect3_1 = new PotionEffect(PotionEffectType.getByName(effect1), 100000, 2, true);
				final PotionEffect effect3_2 = new PotionEffect(PotionEffectType.getByName(effect2), 100000, 2, true);
				final PotionEffect effect3_3 = new PotionEffect(PotionEffectType.getByName(effect3), 100000, 2, true);
				final PotionEffect effect4_1 = new PotionEffect(PotionEffectType.getByName(effect1), 100000, 3, true);
				final PotionEffect effect4_2 = new PotionEffect(PotionEffectType.getByName(effect2), 100000, 3, true);
				final PotionEffect effect4_3 = new PotionEffect(PotionEffectType.getByName(effect3), 100000, 3, true);
				// Bands are tested from the highest threshold down, and a failed permission check
				// drops to the next test. With 6/4/2/0, a player at food 5 who lacks the level1
				// permission fails every later range too and ends in the removal branch, losing
				// the effects.
				if (foodLevel <= firstLevel && (foodLevel > secondLevel)
						&& p.hasPermission("hungerchange.have.level1")) {
					// The force flag lets a new effect replace one of the same type already on the
					// player, so moving from band 2 to band 1 swaps amplifier 1 for amplifier 0.
					p.addPotionEffect(effect1_1, true);
					p.addPotionEffect(effect1_2, true);
					p.addPotionEffect(effect1_3, true);
					lowHunger.add(p.getUniqueId());
				} else {
					if (foodLevel <= secondLevel && (foodLevel > thirdLevel)
							&& p.hasPermission("hungerchange.have.level2")) {
						p.addPotionEffect(effect2_1, true);
						p.addPotionEffect(effect2_2, true);
						p.addPotionEffect(effect2_3, true);
						lowHunger.add(p.getUniqueId());
					} else {
						if (foodLevel <= thirdLevel && (foodLevel > finalLevel)
								&& p.hasPermission("hungerchange.have.level3")) {
							p.addPotionEffect(effect3_1, true);
							p.addPotionEffect(effect3_2, true);
							p.addPotionEffect(effect3_3, true);
							lowHunger.add(p.getUniqueId());
						} else {
							if (foodLevel <= finalLevel
									&& p.hasPermission("hungerchange.have.level4")) {
								p.addPotionEffect(effect4_1, true);
								p.addPotionEffect(effect4_2, true);
								p.addPotionEffect(effect4_3, true);
								lowHunger.add(p.getUniqueId());

							} else {
								// Removal is by type, so it clears these effect types whatever
								// gave them to the player.
								p.removePotionEffect(PotionEffectType
										.getByName(effect1));
								p.removePotionEffect(PotionEffectType
										.getByName(effect2));
								p.removePotionEffect(PotionEffectType
										.getByName(effect3));
								// Leaving the set is what lets onEat allow milk again.
								lowHunger.remove(p.getUniqueId());
							}
						}
					}
				}
			}
			if (defaultScaling == false) {
				// Every effect starts with the same long duration as the default-scaling block,
				// before the zero-level checks below shorten some of them.
				int effect1_1Time = 100000;
				int effect1_2Time = 100000;
				int effect1_3Time = 100000;
				int effect2_1Time = 100000;
				int effect2_2Time = 100000;
				int effect2_3Time = 100000;
				int effect3_1Time = 100000;
				int effect3_2Time = 100000;
				int effect3_3Time = 100000;
				int effect4_1Time = 100000;
				int effect4_2Time = 100000;
				int effect4_3Time = 100000;
				// A configured level of 0 turns that effect off
				if (firstEffect1Level == 0) {
					effect1_1Time = 0;
				}
				if (firstEffect2Level == 0) {
					effect1_2Time = 0;
				}
				if (firstEffect3Level == 0) {
					effect1_3Time = 0;
				}
				if (secondEffect1Level == 0) {
					effect2_1Time = 0;
				}
				if (secondEffect2Level == 0) {
					effect2_2Time = 0;
				}
				if (secondEffect3Level == 0) {
					effect2_3Time = 0;
				}
				if (thirdEffect1Level == 0) {
					effect3_1Time = 0;
				}
				if (thirdEffect2Level == 0) {
					effect3_2Time = 0;
				}
				if (thirdEffect3Level == 0) {
					effect3_3Time = 0;
				}
				if (finalEffect1Level == 0) {
					effect4_1Time = 0;
				}
				if (finalEffect2Level == 0) {
					effect4_2Time = 0;
				}
				if (finalEffect3Level == 0) {
					effect4_3Time = 0;
				}
				// The configured level is turned into an amplifier by subtracting one. For
				// example, secondEffect2Level = 3 gives effect2 amplifier 2 in band 2. A level of
				// 0 gives amplifier -1 together with the zero duration set above.
				final PotionEffect effect1_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect1_1Time, firstEffect1Level - 1, true);
				final PotionEffect effect1_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect1_2Time, firstEffect2Level - 1, true);
				final PotionEffect effect1_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect1_3Time, firstEffect3Level - 1, true);
				final PotionEffect effect2_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect2_1Time, secondEffect1Level - 1, true);
				final PotionEffect effect2_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect2_2Time, secondEffect2Level - 1, true);
				final PotionEffect effect2_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect2_3Time, secondEffect3Level - 1, true);
				final PotionEffect effect3_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect3_1Time, thirdEffect1Level - 1, true);
				final PotionEffect effect3_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect3_2Time, thirdEffect2Level - 1, true);
				final PotionEffect effect3_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect3_3Time, thirdEffect3Level - 1, true);
				final PotionEffect effect4_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect4_1Time, finalEffect1Level - 1, true);
				final PotionEffect effect4_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect4_2Time, finalEffect2Level - 1, true);
				final PotionEffect effect4_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect4_3Time, finalEffect3Level - 1, true);
				// Same ladder, permissions and fall-through into removal as the default-scaling
				// block, using the per-effect values built above.
				if (foodLevel <= firstLevel && (foodLevel > secondLevel)
						&& p.hasPermission("hungerchange.have.level1")) {
					p.addPotionEffect(effect1_1, true);
					p.addPotionEffect(effect1_2, true);
					p.addPotionEffect(effect1_3, true);
					lowHunger.add(p.getUniqueId());
				} else {
					if (foodLevel <= secondLevel && (foodLevel > thirdLevel)
							&& p.hasPermission("hungerchange.have.level2")) {
						p.addPotionEffect(effect2_1, true);
						p.addPotionEffect(effect2_2, true);
						p.addPotionEffect(effect2_3, true);
						lowHunger.add(p.getUniqueId());
					} else {
						if (foodLevel <= thirdLevel && (foodLevel > finalLevel)
								&& p.hasPermission("hungerchange.have.level3")) {
							p.addPotionEffect(effect3_1, true);
							p.addPotionEffect(effect3_2, true);
							p.addPotionEffect(effect3_3, true);
							lowHunger.add(p.getUniqueId());
						} else {
							if (foodLevel <= finalLevel
									&& p.hasPermission("hungerchange.have.level4")) {
								p.addPotionEffect(effect4_1, true);
								p.addPotionEffect(effect4_2, true);
								p.addPotionEffect(effect4_3, true);
								lowHunger.add(p.getUniqueId());
							} else {
								p.removePotionEffect(PotionEffectType
										.getByName(effect1));
								p.removePotionEffect(PotionEffectType
										.getByName(effect2));
								p.removePotionEffect(PotionEffectType
										.getByName(effect3));
								lowHunger.remove(p.getUniqueId());
							}
						}
					}
				}
			}
		}
	}

	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		final Player p = e.getPlayer();
		entity = p;
		newLevel = p.getFoodLevel();
		// Milk is held back only while this player is in lowHunger, that is, in a band.
		if (p.getItemInHand().getType() == Material.MILK_BUCKET && lowHunger.contains(p.getUniqueId())) {
			// Bypassing players may drink milk as usual.
			if (p.hasPermission("hungerchange.bypass")) {
			} else {
				// The hand is set to an empty bucket and the event cancelled, so the milk is gone
				// and the drink never completes, leaving the band effects in place until food
				// rises above firstLevel.
				p.setItemInHand(bucket);
				e.setCancelled(true);
				p.sendMessage(ChatColor.BOLD + "" + ChatColor.RED
						+ "Eat some food to get rid of that!");
			}
		}
	}
}
