/*
 * Exercises the plug-in through the stub server: before each test it is enabled afresh in a
 * temporary folder, which writes default settings to config.yml. Tests run commands through
 * plugin.getCommand and fire explode and damage events through the server. They then check log
 * (records of Main.logger), said (messages sent to senders) and Main's static settings. Settings
 * change only by rewriting config.yml and running mt reloadconfig from the console.
 */
package selranex.miningtnt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.bukkit.Material;
import org.bukkit.Server;
import org.bukkit.block.Block;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityExplodeEvent;
import org.bukkit.plugin.java.JavaPlugin;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class MainTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	private final List<String> log = new ArrayList<String>();
	private final List<String> said = new ArrayList<String>();
	private final CommandSender console = said::add;
	private final Server server = new Server();
	private JavaPlugin plugin;
	private Path config;

	@Before
	public void enable() throws Exception{
		// The filter returns true from List.add, so records are captured and still published;
		// log.get(0) is the enable message, hence tests read from index 1.
		Main.logger.setFilter(record -> log.add(record.getMessage()));
		plugin = server.enable(folder.getRoot());
		config = folder.getRoot().toPath().resolve("MiningTNT/config.yml");
	}

	private Player player(boolean op, String permission, Material... sight){
		return new Player(op, Set.of(permission), List.of(sight)){
			@Override
			public void sendMessage(String message){
				said.add(message);
			}
		};
	}

	private void run(CommandSender sender, String command, String... args){
		plugin.getCommand(command).execute(sender, command, args);
	}

	private void reload(String yml) throws Exception{
		Files.writeString(config, yml);
		run(console, "mt", "reloadconfig");
	}

	private EntityExplodeEvent explode(EntityType type, Block... blocks) throws Exception{
		// A null type makes an explosion without an entity; the blocks go into an ArrayList
		// because handlers remove from blockList and List.of cannot shrink.
		EntityExplodeEvent event = new EntityExplodeEvent(type == null ? null : () -> type, new ArrayList<Block>(List.of(blocks)), 1);
		server.fire(event);
		return event;
	}

	private boolean damageCancelled(EntityType type) throws Exception{
		EntityDamageByEntityEvent event = new EntityDamageByEntityEvent(() -> type);
		server.fire(event);
		return event.isCancelled();
	}

	@Test
	public void enableWritesEverySettingAndDisableLogs() throws Exception{
		assertEquals("DestroyTheseBlocks: dirt,stone\nMaxAltitude: 70\nCreepersActLikeTNT: true\nAllowTNTChaining: true\nYield: 40%\nTNTDamage: false\nCreeperDamage: true\n", Files.readString(config));
		plugin.onDisable();
		assertEquals(List.of("MiningTNT 1.0 has been fully enabled!", "MiningTNT 1.0 has been fully disabled!"), log);
	}

	@Test
	public void helpIsColouredForPlayersAndPlainOnTheConsole(){
		run(player(false, ""), "mt");
		run(console, "miningtnt");
		assertEquals(4, said.size());
		assertTrue(said.get(0).startsWith("\u00A77\u00A7m"));
		assertEquals("---------- MiningTNT ----------", log.get(1));
	}

	@Test
	public void getnameTellsTheBlockInSightOrThatItIsTooFar(){
		// The leading AIR is looked through, so stone brick is named; the empty sight gives AIR
		// and the too-far reply.
		run(player(false, "", Material.AIR, Material.STONE_BRICK), "mt", "getname");
		run(player(false, ""), "mt", "getname");
		run(console, "mt", "getname");
		assertEquals(List.of("\u00A77The name of the block you are looking at is: \u00A7f\u00A7lstone brick", "\u00A7cThat block is too far away! Get closer."), said);
		assertEquals("Please send this command as a player.", log.get(1));
	}

	@Test
	public void reloadconfigIsForOpsPermittedPlayersAndTheConsole() throws Exception{
		Files.writeString(config, "MaxAltitude: 10\n");
		run(player(false, ""), "mt", "reloadconfig");
		// Without op or the permission the file is not read, so the default 70 stays.
		assertEquals(70, Main.maxHeight);
		run(player(false, "miningtnt.reloadconfig"), "mt", "reloadconfig");
		assertEquals(10, Main.maxHeight);
		run(player(true, ""), "mt", "reloadconfig");
		run(console, "mt", "reloadconfig");
		assertEquals(List.of("\u00A7cYou do not have permission!", "\u00A77Config reloaded.", "\u00A77Config reloaded."), said);
		assertEquals("Config reloaded.", log.get(1));
	}

	@Test
	public void explosionsBreakListedBlocksAtOrBelowMaxAltitude() throws Exception{
		Block dirt = new Block(Material.DIRT, 60), tnt = new Block(Material.TNT, 90);
		// Defaults are dirt and stone, MaxAltitude 70, chaining on and Yield 40%: dirt at 60
		// stays, stone at 80 and unlisted sand go, TNT at 90 stays though above 70, and yield
		// becomes 0.4.
		EntityExplodeEvent event = explode(EntityType.PRIMED_TNT, dirt, new Block(Material.STONE, 80), new Block(Material.SAND, 10), tnt);
		assertEquals(List.of(dirt, tnt), event.blockList());
		assertEquals(0.4, event.getYield(), 1e-6);
		// With no entity the filter still applies: dirt at 71, one above MaxAltitude, goes.
		assertEquals(List.of(dirt), explode(null, dirt, new Block(Material.DIRT, 71)).blockList());
		assertEquals(List.of(dirt), explode(EntityType.CREEPER, dirt, new Block(Material.SAND, 5)).blockList());
		// Fireballs are left alone, so yield keeps the 1 the event started with.
		assertEquals(1, explode(EntityType.FIREBALL, dirt).getYield(), 0);
		reload("CreepersActLikeTNT: false\nAllowTNTChaining: false\n");
		// With both settings off, minecart TNT loses the TNT block and creepers keep every block.
		assertEquals(List.of(dirt), explode(EntityType.MINECART_TNT, dirt, tnt).blockList());
		assertEquals(2, explode(EntityType.CREEPER, dirt, tnt).blockList().size());
	}

	@Test
	public void damageIsCancelledAsTheSettingsSay() throws Exception{
		// By default TNTDamage false cancels TNT damage and CreeperDamage true lets creepers hurt;
		// the reload flips both.
		assertTrue(damageCancelled(EntityType.PRIMED_TNT));
		assertFalse(damageCancelled(EntityType.CREEPER));
		reload("TNTDamage: true\nCreeperDamage: false\n");
		assertFalse(damageCancelled(EntityType.MINECART_TNT));
		assertTrue(damageCancelled(EntityType.CREEPER));
	}

	@Test
	public void loadConfigReadsYieldAsAPercentAndLogsBadSettings() throws Exception{
		reload("Yield: '.5'\nDestroyTheseBlocks: dirt, stone brick, foo\nMaxAltitude: high\nCreepersActLikeTNT: false\n");
		// Yield is read as a percent: '.5' gives 0.5 / 100 = 0.005.
		assertEquals(0.005, Main.yield, 1e-9);
		assertEquals(List.of("Could not load config: DestroyTheseBlocks", "Could not load config: MaxAltitude"), log.subList(1, 3));
		// foo is logged as bad, yet dirt and stone brick (a space for the underscore) still load,
		// and TNT is appended.
		assertEquals(List.of(Material.DIRT, Material.STONE_BRICK, Material.TNT), Main.destructable);
		assertFalse(Main.creepersAffected);
	}
}
