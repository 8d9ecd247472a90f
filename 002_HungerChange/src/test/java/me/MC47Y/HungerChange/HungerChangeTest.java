/*
 * Checks the plug-in through the server API. Each test loads and enables it from the build output,
 * then sends food-level and milk events for one player. The tests cover copying the config, the
 * effect bands, reading a custom config and refusing milk. enable registers the listener, so it
 * has to come before any event.
 */
package me.MC47Y.HungerChange;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.stream.Collectors;
import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.FoodLevelChangeEvent;
import org.bukkit.event.player.PlayerItemConsumeEvent;
import org.bukkit.inventory.ItemStack;
import org.bukkit.plugin.PluginManager;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** Loads the plug-in from target/classes as the server does; its data folder is target/HungerChange. */
class HungerChangeTest {
	private static final Path BUNDLED = Path.of("target/classes/config.yml");
	private static final Path CONFIG = Path.of("target/HungerChange/config.yml");
	/**
	 * A new test instance per method keeps handlers and player state from leaking between tests.
	 */
	private final Server server = new Server();
	private final PluginManager pm = server.getPluginManager();
	private final Player player = new Player(server);

	/**
	 * Deleting before and after each test matters because saveDefaultConfig skips a file that
	 * already exists.
	 */
	@BeforeEach
	@AfterEach
	void removeConfig() throws IOException {
		Files.deleteIfExists(CONFIG);
	}

	private void enable() throws Exception {
		pm.enablePlugin(pm.loadPlugin(new File("target/classes")));
	}

	/** Changes the food level and lists the effects then active, as "TYPE amplifier duration". */
	private String food(int level) {
		// The player's food level itself stays unchanged; only the listener's effects show up.
		pm.callEvent(new FoodLevelChangeEvent(player, level));
		return player.getActivePotionEffects().stream()
				.map(effect -> effect.getType() + " " + effect.getAmplifier() + " " + effect.getDuration())
				.collect(Collectors.joining(", "));
	}

	private static String band(int amplifier) {
		return "SLOW " + amplifier + " 100000, WEAKNESS " + amplifier + " 100000, SLOW_DIGGING " + amplifier + " 100000";
	}

	private PlayerItemConsumeEvent milk() {
		player.setItemInHand(new ItemStack(Material.MILK_BUCKET, 1));
		PlayerItemConsumeEvent event = new PlayerItemConsumeEvent(player, player.getItemInHand());
		pm.callEvent(event);
		return event;
	}

	@Test
	void enableWritesTheBundledConfigAndRegistersTheListener() throws Exception {
		enable();
		// A result of -1 means the copied file matches the bundled one exactly.
		assertEquals(-1, Files.mismatch(BUNDLED, CONFIG));
		assertEquals(band(0), food(5));
	}

	@Test
	void defaultScalingGivesEachBandTheNextLevelAndLevelsAboveFirstClear() throws Exception {
		enable();
		// A level equal to a threshold belongs to the lower band.
		assertEquals(band(0), food(6));
		// Each call replaces the effects left by the previous band: level 4 gives amplifier 1, 2
		// gives 2 and 0 gives 3.
		assertEquals(band(1), food(4));
		assertEquals(band(2), food(2));
		assertEquals(band(3), food(0));
		assertEquals("", food(7));
	}

	@Test
	void customLevelsComeFromAnExistingConfigAndZeroTurnsAnEffectOff() throws Exception {
		String custom = Files.readString(BUNDLED).replace("default-scaling: true", "default-scaling: false")
				.replace("second-effect1-level: 2", "second-effect1-level: 0")
				.replace("second-effect2-level: 2", "second-effect2-level: 3");
		Files.createDirectories(CONFIG.getParent());
		Files.writeString(CONFIG, custom);
		enable();
		// The hand-written config survives enabling unchanged.
		assertEquals(custom, Files.readString(CONFIG));
		// At level 3, effect2 set to 3 gives amplifier 2 and level 2 gives 1, which shows levels
		// are one-based; 0 gives amplifier -1 with duration 0.
		assertEquals("SLOW -1 0, WEAKNESS 2 100000, SLOW_DIGGING 1 100000", food(3));
		assertEquals("", food(7));
	}

	@Test
	void milkIsRefusedWhileHungryAndAcceptedOnceFoodIsBack() throws Exception {
		enable();
		// Another player's food changes leave this player's milk alone.
		Player other = new Player(server);
		food(5);
		pm.callEvent(new FoodLevelChangeEvent(other, 20));
		// Only this player's level 5 counts; the other player's 20 does not lift the refusal.
		assertTrue(milk().isCancelled());
		assertEquals(Material.BUCKET, player.getItemInHand().getType());
		assertEquals(List.of(ChatColor.BOLD + "" + ChatColor.RED + "Eat some food to get rid of that!"), player.getMessages());
		// Once this player is back at 20 the milk is accepted, and the other player's 5 changes
		// nothing; no new message arrives.
		food(20);
		pm.callEvent(new FoodLevelChangeEvent(other, 5));
		assertFalse(milk().isCancelled());
		assertEquals(1, player.getMessages().size());
	}
}
