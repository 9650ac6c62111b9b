// Stand-in for the Bukkit server: loads one plug-in jar (or classes folder) as a server does,
// then runs it from console lines (see README.md) until "stop" or the end of input.
package org.bukkit;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Arrays;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;

/**
 * Bukkit's Server is an interface; this stub is a class that also loads the plug-in and reads
 * console lines.
 */
public class Server {
	// Like a server's console, prints what is logged to the "Minecraft" logger.
	private static final Logger LOGGER = Logger.getLogger("Minecraft");
	static {
		LOGGER.setUseParentHandlers(false);
		LOGGER.addHandler(new Handler() {
			@Override
			public void publish(LogRecord record) {
				System.out.println("[" + record.getLevel() + "] " + record.getMessage());
			}

			@Override
			public void flush() {
			}

			@Override
			public void close() {
			}
		});
	}
	private final Map<String, Player> players = new LinkedHashMap<>();
	private final PluginManager pluginManager = new PluginManager();
	private final CommandSender console = new CommandSender() {
		@Override
		public void sendMessage(String message) {
			System.out.println(message);
		}

		// The console holds every permission.
		@Override
		public boolean hasPermission(Permission permission) {
			return true;
		}
	};
	private JavaPlugin plugin;
	private Map<String, Object> commands;

	public static void main(String[] args) throws Exception {
		new Server().run(new File(args[0]), new BufferedReader(new InputStreamReader(System.in)));
	}

	public Collection<Player> getOnlinePlayers() {
		return players.values();
	}

	public PluginManager getPluginManager() {
		return pluginManager;
	}

	public void run(File pluginFile, BufferedReader in) throws Exception {
		Bukkit.setServer(this);
		URLClassLoader loader = new URLClassLoader(new URL[] { pluginFile.toURI().toURL() }, getClass().getClassLoader());
		PluginDescriptionFile description;
		try (InputStream yml = loader.findResource("plugin.yml").openStream()) {
			description = new PluginDescriptionFile(yml);
		}
		plugin = (JavaPlugin) loader.loadClass(description.getMain()).getDeclaredConstructor().newInstance();
		plugin.init(this, description);
		commands = description.getCommands();
		plugin.onEnable();
		for (String line; (line = in.readLine()) != null && !line.trim().equals("stop");) {
			String[] words = line.trim().split(" +");
			switch (words[0]) {
			case "join":
				players.put(words[1], new Player(words[1], words.length > 2 && words[2].equals("op")));
				break;
			case "as":
				dispatch(players.get(words[1]), Arrays.copyOfRange(words, 2, words.length));
				break;
			case "kill":
				Player victim = players.get(words[1]);
				victim.setKiller(words.length > 2 ? players.get(words[2]) : null);
				pluginManager.callEvent(new PlayerDeathEvent(victim));
				break;
			case "effects":
				for (PotionEffect effect : players.get(words[1]).getActivePotionEffects()) {
					System.out.println(words[1] + ": " + effect.getType() + " amplifier " + effect.getAmplifier()
							+ ", " + effect.getDuration() + " ticks");
				}
				break;
			default:
				dispatch(console, words);
			}
		}
		plugin.onDisable();
	}

	private void dispatch(CommandSender sender, String[] words) {
		String name = words[0].toLowerCase();
		if (!commands.containsKey(name)) {
			sender.sendMessage("Unknown command");
			return;
		}
		try {
			// The boolean from onCommand is ignored here, whereas Bukkit sends the command's usage
			// text from plugin.yml when it is false and a usage is set.
			plugin.onCommand(sender, new Command(name), words[0], Arrays.copyOfRange(words, 1, words.length));
		} catch (RuntimeException e) {
			sender.sendMessage("An internal error occurred while attempting to perform this command");
		}
	}
}
