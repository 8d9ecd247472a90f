/*
 * Applies configurable potion effects to players as their food level drops through four
 * thresholds, and stops marked players from drinking milk to clear them. onEnable registers the
 * class as a listener, then copies the thresholds, three effect type names, per-tier effect levels
 * and a scaling switch from config into fields. foodLevelChange picks a tier from the new food
 * level, applies that tier's three effects and records the player's UUID in lowHunger. When no
 * tier matches, it removes the effects and the UUID instead. onEat reads lowHunger to decide
 * whether to block milk.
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
	 * Written only by foodLevelChange and read only by onEat; it lives in memory, so the marks do
	 * not survive a restart.
	 */
	public Set<UUID> lowHunger = new HashSet<>();
	public HumanEntity entity = null;
	public int newLevel = 20;
	public PluginManager pm;
	public int firstLevel, secondLevel, thirdLevel, finalLevel;
	public int firstEffect1Level, firstEffect2Level, firstEffect3Level;
	public int secondEffect1Level, secondEffect2Level, secondEffect3Level;
	public int thirdEffect1Level, thirdEffect2Level, thirdEffect3Level;
	public int finalEffect1Level, finalEffect2Level, finalEffect3Level;
	public String effect1, effect2, effect3;
	/**
	 * Chooses between fixed amplifiers per tier and the per-effect levels from config;
	 * foodLevelChange tests it in two mutually exclusive blocks.
	 */
	public Boolean defaultScaling;
	public FoodLevelChangeEvent event = new FoodLevelChangeEvent(entity, newLevel);
	/**
	 * One shared stack of a single empty bucket, handed out each time onEat blocks milk.
	 */
	public ItemStack bucket = new ItemStack(Material.BUCKET,1);

	public void onEnable() {
		PluginManager pm = getServer().getPluginManager();
		pm.registerEvents(this, this);
		// Writes the bundled default config only if none exists yet, so the reads below find their
		// keys.
		saveDefaultConfig();
		
		// Each tier is the range between two adjacent thresholds, so the tiers only make sense
		// when first >= second >= third >= final.
		firstLevel = getConfig().getInt("first-level");
		secondLevel = getConfig().getInt("second-level");
		thirdLevel = getConfig().getInt("third-level");
		finalLevel = getConfig().getInt("final-level");
		// getInt reads a missing key as 0, and in the non-default branch a level of 0 turns that
		// effect off.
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
		// The names are only stored here and are resolved with PotionEffectType.getByName on every
		// food change.
		effect1 = getConfig().getString("effect1");
		effect2 = getConfig().getString("effect2");
		effect3 = getConfig().getString("effect3");
		defaultScaling = getConfig().getBoolean("default-scaling");
		
	}
	
	
	@EventHandler
	public void foodLevelChange(FoodLevelChangeEvent e) {

		Player p = (Player) e.getEntity();
		// getFoodLevel gives the level this change will set, so tiers follow the new value rather
		// than the old one.
		final int foodLevel = e.getFoodLevel();

		if(defaultScaling) {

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

			// With first=6, second=4, third=2 and final=0, food 5 picks this tier, 3 the second, 1
			// the third and 0 the final one, while 7 falls through to the else branch.
			if (foodLevel <= firstLevel && foodLevel > secondLevel) {
				// The force flag replaces any active effect of the same type, so moving between
				// tiers swaps in the new amplifier even when it is weaker.
				p.addPotionEffect(effect1_1, true);
				p.addPotionEffect(effect1_2, true);
				p.addPotionEffect(effect1_3, true);
				// Re-adding a UUID that is already present leaves the set unchanged.
				lowHunger.add(p.getUniqueId());
			}

			else if (foodLevel <= secondLevel && foodLevel > thirdLevel) {
				p.addPotionEffect(effect2_1, true);
				p.addPotionEffect(effect2_2, true);
				p.addPotionEffect(effect2_3, true);
				lowHunger.add(p.getUniqueId());
			}
			
			else if (foodLevel <= thirdLevel && foodLevel > finalLevel) {
				p.addPotionEffect(effect3_1, true);
				p.addPotionEffect(effect3_2, true);
				p.addPotionEffect(effect3_3, true);
				lowHunger.add(p.getUniqueId());
			}
			
			
			else if (foodLevel <= finalLevel) {
				p.addPotionEffect(effect4_1, true);
				p.addPotionEffect(effect4_2, true);
				p.addPotionEffect(effect4_3, true);
				lowHunger.add(p.getUniqueId());
			}
			
			else {
				// Reached when no tier matches. This removes any effect of these three types,
				// whatever gave it, and unmarks the player so milk works again.
				p.removePotionEffect(PotionEffectType.getByName(effect1));
				p.removePotionEffect(PotionEffectType.getByName(effect2));
				p.removePotionEffect(PotionEffectType.getByName(effect3));
				lowHunger.remove(p.getUniqueId());
			}
	}
		
		if(!defaultScaling) {
			
			// Each effect starts at the long default duration; the zero-level checks below cut it
			// to 0.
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

			// A configured level of 0 disables the effect by giving it no duration
			if(firstEffect1Level == 0){
				effect1_1Time = 0;

			}
			if(firstEffect2Level == 0){
				effect1_2Time = 0;

			}
			if(firstEffect3Level == 0){
				effect1_3Time = 0;

			}
			if(secondEffect1Level == 0){
				effect2_1Time = 0;

			}
			if(secondEffect2Level == 0){
				effect2_2Time = 0;

			}
			if(secondEffect3Level == 0){
				effect2_3Time = 0;

			}
			if(thirdEffect1Level == 0){
				effect3_1Time = 0;

			}
			if(thirdEffect2Level == 0){
				effect3_2Time = 0;

			}
			if(thirdEffect3Level == 0){
				effect3_3Time = 0;

			}
			if(finalEffect1Level == 0){
				effect4_1Time = 0;

			}
			if(finalEffect2Level == 0){
				effect4_2Time = 0;

			}
			if(finalEffect3Level == 0){
				effect4_3Time = 0;

			}	
			
			final PotionEffect effect1_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect1_1Time, firstEffect1Level-1, true);
			final PotionEffect effect1_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect1_2Time, firstEffect2Level-1, true);
			final PotionEffect effect1_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect1_3Time, firstEffect3Level-1, true);
			final PotionEffect effect2_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect2_1Time, secondEffect1Level-1, true);
			final PotionEffect effect2_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect2_2Time, secondEffect2Level-1, true);
			final PotionEffect effect2_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect2_3Time, secondEffect3Level-1, true);
			final PotionEffect effect3_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect3_1Time, thirdEffect1Level-1, true);
			final PotionEffect effect3_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect3_2Time, thirdEffect2Level-1, true);
			final PotionEffect effect3_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect3_3Time, thirdEffect3Level-1, true);
			final PotionEffect effect4_1 = new PotionEffect(PotionEffectType.getByName(effect1), effect4_1Time, finalEffect1Level-1, true);
			final PotionEffect effect4_2 = new PotionEffect(PotionEffectType.getByName(effect2), effect4_2Time, finalEffect2Level-1, true);
			final PotionEffect effect4_3 = new PotionEffect(PotionEffectType.getByName(effect3), effect4_3Time, finalEffect3Level-1, true);
			

			// Uses the same tier ranges as the default branch; only the durations and amplifiers
			// differ.
			if (foodLevel <= firstLevel && foodLevel > secondLevel) {
				p.addPotionEffect(effect1_1, true);
				p.addPotionEffect(effect1_2, true);
				p.addPotionEffect(effect1_3, true);
				lowHunger.add(p.getUniqueId());
			}

			else if (foodLevel <= secondLevel && foodLevel > thirdLevel) {
				p.addPotionEffect(effect2_1, true);
				p.addPotionEffect(effect2_2, true);
				p.addPotionEffect(effect2_3, true);
				lowHunger.add(p.getUniqueId());
			}
			
			else if (foodLevel <= thirdLevel && foodLevel > finalLevel) {
				p.addPotionEffect(effect3_1, true);
				p.addPotionEffect(effect3_2, true);
				p.addPotionEffect(effect3_3, true);
				lowHunger.add(p.getUniqueId());
			}
			
			
			else if (foodLevel <= finalLevel) {
				p.addPotionEffect(effect4_1, true);
				p.addPotionEffect(effect4_2, true);
				p.addPotionEffect(effect4_3, true);
				lowHunger.add(p.getUniqueId());
			}
		
			else {
				p.removePotionEffect(PotionEffectType.getByName(effect1));
				p.removePotionEffect(PotionEffectType.getByName(effect2));
				p.removePotionEffect(PotionEffectType.getByName(effect3));
				lowHunger.remove(p.getUniqueId());
			}
	}
	}
		
		
		
	@EventHandler
	public void onEat(PlayerItemConsumeEvent e) {
		Player p = e.getPlayer();
		// Overwrites the shared fields with the eater and their food level from before the item
		// takes effect.
		entity = p;
		newLevel = p.getFoodLevel();
		
		// Milk would clear the hunger effects. While the player is in lowHunger, the milk is swapped
		// for an empty bucket and the drink is cancelled, so the effects stay until food is eaten.
		// lowHunger holds, per player, the result of their last food change handled.
		if(p.getItemInHand().getType() == Material.MILK_BUCKET && lowHunger.contains(p.getUniqueId())) {
			// The milk stack is replaced outright, so the player keeps an empty bucket and loses
			// the milk even though the drink is cancelled.
			p.setItemInHand(bucket);
			e.setCancelled(true);
			p.sendMessage(ChatColor.BOLD + "" + ChatColor.RED + "Eat some food to get rid of that!");

			}
	}
			
	}
