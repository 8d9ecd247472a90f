/*
 * Acts as a command-line server for one plug-in: it loads and enables the jar or folder given
 * first, then applies each later step to a single player. After each step it prints the food
 * level, active effects and messages. The server's own results, such as clearing effects after
 * milk or setting food, are applied only when the event is not cancelled.
 */
package example;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.bukkit.potion.PotionEffect;

/**
 * Does the server's part for one plug-in jar: loads and enables it, then plays one player's steps,
 * each a food level, "milk", or "+node" / "-node" to give or deny a permission.
 */
public class ExampleServer {
	public static void main(String[] args) throws Exception {
		Server server = new Server();
		PluginManager pm = server.getPluginManager();
		// The data folder is placed next to this file, named after the plug-in.
		pm.enablePlugin(pm.loadPlugin(new File(args[0])));
		Player player = new Player(server);
		for (int i = 1; i < args.length; i++) {
			String step = args[i];
			if (step.equals("milk")) {
				player.setItemInHand(new ItemStack(Material.MILK_BUCKET, 1));
				PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, player.getItemInHand());
				pm.callEvent(event);
				// When the milk is allowed, all effects are removed and an empty bucket is left in
				// the hand.
				if (!event.isCancelled()) {
					for (PotionEffect effect : player.getActivePotionEffects()) {
						player.removePotionEffect(effect.getType());
					}
					player.setItemInHand(new ItemStack(Material.BUCKET, 1));
				}
			} else if (step.startsWith("+") || step.startsWith("-")) {
				// "+node" grants the node and "-node" denies it; either way it overrides the
				// plugin.yml default.
				player.setPermission(step.substring(1), step.startsWith("+"));
			} else {
				// Any other step that is not an integer throws NumberFormatException and ends the
				// run.
				int level = Integer.parseInt(step);
				FoodLevelChangeEvent event = new FoodLevelChangeEvent(player, level);
				pm.callEvent(event);
				if (!event.isCancelled()) {
					player.setFoodLevel(level);
				}
			}
			List<String> effects = new ArrayList<>();
			for (PotionEffect effect : player.getActivePotionEffects()) {
				effects.add(effect.getType() + " amplifier " + effect.getAmplifier() + " duration " + effect.getDuration());
			}
			System.out.println(step + ": food " + player.getFoodLevel() + "; effects: "
					+ (effects.isEmpty() ? "none" : String.join(", ", effects))
					+ (player.getMessages().isEmpty() ? "" : "; message: " + String.join(" / ", player.getMessages())));
			// Clearing the messages here means each printed line shows only the messages from its
			// own step.
			player.getMessages().clear();
		}
	}
}
