// Stand-in of a Bukkit server: loads the plug-in jars in ./plugins and plays the lines typed at it.
package standin;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.jar.JarFile;
import java.util.zip.ZipEntry;

import org.bukkit.Bukkit;
import org.bukkit.Server;
import org.bukkit.World;
import org.bukkit.command.CommandSender;
import org.bukkit.command.PluginCommand;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.player.PlayerJoinEvent;
import org.bukkit.event.player.PlayerKickEvent;
import org.bukkit.event.player.PlayerMoveEvent;
import org.bukkit.event.player.PlayerQuitEvent;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class StandinServer implements Server, PluginManager {
	
	private record Handler(Plugin plugin, Listener listener, Method method) {
	}
	
	private final World world = new World() {
	};
	private final CommandSender console = new CommandSender() {
		
		@Override
		public void sendMessage(String message) {
			System.out.println(plain(message));
		}
		
		@Override
		public boolean hasPermission(String name) {
			return true;
		}
		
	};
	// Every player seen, online or not, by lower-case name, so that they come back as they left.
	private final Map<String, StandinPlayer> players = new HashMap<>();
	private final Map<String, StandinPlayer> online = new LinkedHashMap<>();
	private final Map<String, Plugin> plugins = new LinkedHashMap<>();
	private final Map<String, PluginCommand> commands = new HashMap<>();
	private final Set<Plugin> enabled = new HashSet<>();
	private final List<Handler> handlers = new ArrayList<>();
	private URLClassLoader loader;
	
	public static void main(String[] args) throws Exception {
		run(new BufferedReader(new InputStreamReader(System.in)));
	}
	
	public static void run(BufferedReader in) throws Exception {
		StandinServer server = new StandinServer();
		Bukkit.setServer(server);
		server.load();
		for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("stop");) {
			try {
				if (!line.isEmpty()) {
					server.play(line);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		server.unload();
	}
	
	static String plain(String message) {
		return message.replaceAll("\u00A7.", "");
	}
	
	private void play(String line) throws Exception {
		String[] words = line.split("\\s+");
		String key = words.length > 1 ? words[1].toLowerCase() : "";
		StandinPlayer player = online.get(key);
		switch (words[0]) {
			case "join" -> {
				player = players.computeIfAbsent(key, name -> new StandinPlayer(words[1]));
				player.moveTo(world, words);
				player.permissions.clear();
				player.permissions.addAll(Arrays.asList(words).subList(6, words.length));
				online.put(key, player);
				call(new PlayerJoinEvent(player));
			}
			case "move" -> {
				player.moveTo(world, words);
				call(new PlayerMoveEvent(player));
			}
			case "chat" -> {
				String text = line.split("\\s+", 3)[2];
				if (text.startsWith("/")) {
					dispatch(player, text.substring(1));
				}
			}
			case "quit", "kick" -> {
				call(words[0].equals("quit") ? new PlayerQuitEvent(player) : new PlayerKickEvent(player));
				online.remove(key);
			}
			case "list" -> online.values().forEach(System.out::println);
			case "reload" -> {
				unload();
				load();
			}
			default -> dispatch(console, line);
		}
	}
	
	private void dispatch(CommandSender sender, String text) {
		String[] words = text.trim().split("\\s+");
		PluginCommand command = commands.get(words[0].toLowerCase());
		if (command == null) {
			System.out.println("Unknown command: " + words[0]);
		} else if (enabled.contains(command.getPlugin())) {
			// The plug-in is called without checking the command's permission, and its result is
			// ignored. Bukkit tests the permission first and sends the usage text on false. A
			// command of a disabled plug-in is skipped silently here, where Bukkit throws a
			// CommandException.
			command.getExecutor().onCommand(sender, command, words[0], Arrays.copyOfRange(words, 1, words.length));
		}
	}
	
	private void call(Object event) throws ReflectiveOperationException {
		for (Handler handler : List.copyOf(handlers)) {
			if (handler.method().getParameterTypes()[0].isInstance(event)) {
				// An exception from a handler leaves the rest of the event unhandled and ends that
				// line's play, where Bukkit logs it and goes on to the next listener.
				handler.method().invoke(handler.listener(), event);
			}
		}
	}
	
	private void load() throws Exception {
		File[] jars = new File("plugins").listFiles((folder, name) -> name.endsWith(".jar"));
		jars = jars == null ? new File[0] : jars;
		Arrays.sort(jars);
		URL[] urls = new URL[jars.length];
		for (int i = 0; i < jars.length; i++) {
			urls[i] = jars[i].toURI().toURL();
		}
		// Plug-in classes come from the jars first, so a reload starts them without static state.
		loader = new URLClassLoader(urls, getClass().getClassLoader()) {
			
			@Override
			protected Class<?> loadClass(String name, boolean resolve) throws ClassNotFoundException {
				synchronized (getClassLoadingLock(name)) {
					Class<?> loaded = findLoadedClass(name);
					try {
						return loaded != null ? loaded : findClass(name);
					} catch (ClassNotFoundException e) {
						return super.loadClass(name, resolve);
					}
				}
			}
			
		};
		for (File jar : jars) {
			try (JarFile file = new JarFile(jar)) {
				ZipEntry yml = file.getEntry("plugin.yml");
				if (yml == null) {
					continue;
				}
				PluginDescriptionFile description = new PluginDescriptionFile(file.getInputStream(yml));
				JavaPlugin plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
				plugin.init(description);
				plugins.put(description.getName(), plugin);
				for (String name : description.getCommands().keySet()) {
					commands.put(name.toLowerCase(), new PluginCommand(name, plugin));
				}
			}
		}
		// Plug-ins are enabled in file-name order with no regard to depend or softdepend, which
		// Bukkit follows.
		for (Plugin plugin : List.copyOf(plugins.values())) {
			enabled.add(plugin);
			plugin.onEnable();
		}
	}
	
	private void unload() throws IOException {
		plugins.values().forEach(this::disablePlugin);
		plugins.clear();
		commands.clear();
		loader.close();
	}
	
	@Override
	public PluginManager getPluginManager() {
		return this;
	}
	
	@Override
	public Collection<? extends Player> getOnlinePlayers() {
		return List.copyOf(online.values());
	}
	
	@Override
	public Player getPlayer(String name) {
		// Matches the exact name only, ignoring case; Bukkit also matches a name prefix.
		return online.get(name.toLowerCase());
	}
	
	@Override
	public PluginCommand getPluginCommand(String name) {
		return commands.get(name.toLowerCase());
	}
	
	@Override
	public void registerEvents(Listener listener, Plugin plugin) {
		try {
			for (Method method : listener.getClass().getMethods()) {
				if (method.isAnnotationPresent(EventHandler.class)) {
					handlers.add(new Handler(plugin, listener, method));
				}
			}
		} catch (NoClassDefFoundError e) {
			// As on a Bukkit server, a listener whose methods name a missing class registers nothing.
			System.out.println(listener.getClass().getName() + " registers no events: " + e.getMessage() + " is missing.");
		}
	}
	
	@Override
	public void disablePlugin(Plugin plugin) {
		if (enabled.remove(plugin)) {
			plugin.onDisable();
		}
		handlers.removeIf(handler -> handler.plugin() == plugin);
	}
	
	@Override
	public Plugin getPlugin(String name) {
		return plugins.get(name);
	}
	
}
