/*
 * Drives the plugin through the stub server: load writes config.yml into a temporary plugins
 * folder, gives Steve the plot he stands on and starts the plugin named in plugin.yml, then tests
 * advance ticks and check the text the action bar stub stored on the player. A local HTTP server,
 * started once, records the query the plugin sends to its Informer URL.
 */
package open.bygg;

import static org.junit.jupiter.api.Assertions.*;

import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Rating;
import com.sun.net.httpserver.HttpServer;
import java.net.*;
import java.nio.file.*;
import org.bukkit.*;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.plugin.Plugin;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

class CommandHandlerTest {
	static String report;
	@TempDir Path plugins;
	/**
	 * A fresh server per test instance replaces the static Bukkit.server, so tasks and commands of
	 * earlier tests stop running.
	 */
	Server server = Bukkit.server = new Server();
	Player steve = new Player("Steve", "world", 5, 5);

	@BeforeAll static void listen() throws Exception {
		HttpServer informer = HttpServer.create(new InetSocketAddress("127.0.0.1", 25581), 0);
		informer.createContext("/", call -> { report = call.getRequestURI().getQuery(); call.sendResponseHeaders(200, -1); });
		informer.start();
	}

	Path write(String yaml) throws Exception {
		// The Informer line always comes first, so yaml indented by two spaces adds more Settings
		// and unindented yaml adds top-level keys.
		return Files.writeString(Files.createDirectories(plugins.resolve("PlotActionBar")).resolve("config.yml"), "Settings:\n  Informer: http://127.0.0.1:25581/\n" + yaml);
	}

	String load(String yaml) throws Exception {
		// PLOTS is static, so plots claimed by earlier tests are dropped first.
		PlotAPI.PLOTS.clear();
		PlotAPI.claim("world", 0, 0).getOwners().add(steve.getUniqueId());
		server.join(steve);
		Path config = write(yaml);
		server.load(plugins.toFile());
		// Read after loading, so it includes what the plugin saved back; start expects a Worlds
		// key the test never wrote.
		return Files.readString(config);
	}

	String reload(CommandSender sender, String design) throws Exception {
		write("  GeneralDesign: " + design + "\n");
		server.dispatch(sender, "plotactionbar");
		// 100 ticks let the repeating task run again with the reloaded design.
		server.tick(100);
		return steve.actionBar;
	}

	@Test void start() throws Exception {
		assertTrue(load("Localization: {NoRatings: Nobody}\n").matches("(?s).*Worlds.*Nobody.*"));
		assertEquals("ip=" + InetAddress.getLocalHost().getHostAddress() + "&port=25565", report);
		// Nothing by tick 49 and text at tick 50: the first update runs 50 ticks after load.
		server.tick(49);
		assertNull(steve.actionBar);
		server.tick(1);
		assertEquals("§eSteve §7| Nobody", steve.actionBar);
	}

	@Test void disabledPlotSquared() throws Exception {
		server.getPluginManager().plugins.put("PlotSquared", new Plugin() {{ enabled = false; }});
		load("");
		server.tick(50);
		assertNull(steve.actionBar);
	}

	@Test void actionBar() throws Exception {
		Player away = new Player("Alex", "nether", 5, 5);
		server.join(away);
		load("");
		PlotAPI.claim("world", 0, 0).getRatings().put(steve.getUniqueId(), new Rating(5, 7));
		server.tick(50);
		assertEquals("§eSteve §7| §e6.04 §7(1 votes)", steve.actionBar);
		assertNull(away.actionBar);
	}

	@Test void reloadCommand() throws Exception {
		load("");
		// Without the permission the config is not reloaded; the console in the last call needs
		// none.
		assertNotEquals("a", reload(steve, "a"));
		steve.permissions.add("plotsquared.actionbar.reload");
		assertEquals("b", reload(steve, "b"));
		assertEquals("c", reload(server.console, "c"));
		assertTrue(steve.messages.toString().matches(".*not have access.*been reloaded.*"));
	}

	@Test void publicCalls() {
		assertEquals(7.26, CommandHandler.round(7.256, 2));
		assertThrows(IllegalArgumentException.class, () -> CommandHandler.round(1, -1));
		assertTrue(CommandHandler.isNumeric("3.5"));
		assertFalse(CommandHandler.isNumeric("abc"));
	}
}
