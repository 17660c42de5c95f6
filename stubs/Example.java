// The start: does the server's part. Not part of the plug-in.
import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Rating;
import com.sun.net.httpserver.HttpServer;
import java.io.File;
import java.net.InetSocketAddress;
import java.nio.file.*;
import java.util.*;
import org.bukkit.*;
import org.bukkit.entity.Player;

public class Example {
	public static void main(String[] args) throws Exception {
		HttpServer informer = HttpServer.create(new InetSocketAddress("127.0.0.1", 25580), 0);
		informer.createContext("/", call -> { System.out.println(call.getRequestURI()); call.sendResponseHeaders(200, -1); });
		informer.start();
		Path config = Files.createDirectories(Path.of("plugins/PlotActionBar")).resolve("config.yml");
		if (!Files.exists(config)) Files.writeString(config, "Settings:\n  Informer: http://127.0.0.1:25580/\n");
		Server server = Bukkit.server = new Server();
		Player steve = new Player("Steve", "world", 5, 5), account = new Player("Server", "world", 40, 5);
		PlotAPI.claim("world", 5, 5).getOwners().add(steve.getUniqueId());
		for (int score = 5; score < 10; score++) PlotAPI.claim("world", 5, 5).getRatings().put(UUID.randomUUID(), new Rating(score, 8));
		PlotAPI.claim("world", 40, 5).getOwners().add(account.getUniqueId());
		List.of(steve, account, new Player("Alex", "world", -99, 300)).forEach(server::join);
		server.load(new File("plugins"));
		server.tick(50);
		for (Scanner in = new Scanner(System.in); in.hasNextLine(); server.tick(100)) server.dispatch(server.console, in.nextLine());
		informer.stop(0);
	}
}
