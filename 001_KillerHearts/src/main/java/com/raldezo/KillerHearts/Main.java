/*
 * Grants the absorption potion effect to players in two ways: an admin-only /gheart set command
 * that targets a named online player, and a death listener that rewards the killer. onEnable
 * registers the admin permission and this class as an event listener, which onPlayerDeath needs in
 * order to be called. onCommand handles only the three- and four-argument set forms and prints
 * usage otherwise.
 */
package com.raldezo.KillerHearts;

import java.util.logging.Logger;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.PlayerDeathEvent;
import org.bukkit.permissions.Permission;
import org.bukkit.plugin.PluginDescriptionFile;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;
import org.bukkit.potion.PotionEffect;
import org.bukkit.potion.PotionEffectType;

public class Main extends JavaPlugin implements Listener {
	/**
	 * Uses the shared server logger named "Minecraft", so messages appear in the main server log.
	 */
	private static final Logger logger = Logger.getLogger("Minecraft");

	private Permission admin = new Permission("killerHearts.admin");

	private void setUpPermissions() {
		PluginManager pm = getServer().getPluginManager();
		pm.addPermission(admin);
		// This class is both the listener and the owning plugin; without this call onPlayerDeath
		// never fires.
		pm.registerEvents(this, this);
	}

	public void onEnable() {
		PluginDescriptionFile pdFile = this.getDescription();
		logger.info(pdFile.getFullName() + " has been enabled!");
		setUpPermissions();

	}

	public void onDisable() {
		PluginDescriptionFile pdFile = this.getDescription();
		logger.info(pdFile.getFullName() + " has been disabled!");
	}

	@Override
	public boolean onCommand(CommandSender sender, Command cmd,
			String commandLabel, String[] args) {
		if (cmd.getName().equalsIgnoreCase("gheart")) {
			// The three-argument form uses a fixed 300-tick duration, which is 15 seconds at 20
			// ticks per second.
			if (args.length == 3) {
				if (args[0].equalsIgnoreCase("set")) {
					if (sender.hasPermission(admin)) {
						boolean found = false;
						for (Player all : Bukkit.getServer()
								.getOnlinePlayers()) {
							// Name matching ignores case and the loop does not stop, so every
							// matching online player gets the effect.
							if (all.getName().equalsIgnoreCase(args[1])) {
								int level = Integer.valueOf(args[2]);
								// Passing true forces this effect to replace any absorption the
								// player already has.
								all.addPotionEffect(new PotionEffect(
										PotionEffectType.ABSORPTION, 300,
										level), true);
								found = true;
							}
						}
						if (!found) {
							sender.sendMessage(ChatColor.AQUA
									+ "Player not found!");
						}
						return true;
					} else {
						sender.sendMessage(ChatColor.DARK_AQUA
								+ "No permission!");
					}
				} else {
					sender.sendMessage(ChatColor.DARK_AQUA
							+ "Incorrect arguments!");
					sender.sendMessage(ChatColor.AQUA
							+ "/gheart set <player> <level> [length] - Add Golden Hearts to a player!");
					sender.sendMessage(ChatColor.AQUA
							+ "/gheart - Display this help menu!");
				}
			} else if (args.length == 4) {
				if (args[0].equalsIgnoreCase("set")) {
					if (sender.hasPermission(admin)) {
						boolean found = false;
						for (Player all : Bukkit.getServer()
								.getOnlinePlayers()) {
							if (all.getName().equalsIgnoreCase(args[1])) {
								int level = Integer.valueOf(args[2]);
								// length is given in seconds, effects take ticks
								int length = Integer.valueOf(args[3]);
								// For example, a length of 10 seconds becomes 200 ticks.
								all.addPotionEffect(new PotionEffect(
										PotionEffectType.ABSORPTION,
										length * 20, level), true);
								found = true;
							}
						}
						if (!found) {
							sender.sendMessage(ChatColor.AQUA
									+ "Player not found!");
						}
						return true;
					} else {
						sender.sendMessage(ChatColor.DARK_AQUA
								+ "No permission!");
					}
				} else {
					sender.sendMessage(ChatColor.DARK_AQUA
							+ "Incorrect arguments!");
					sender.sendMessage(ChatColor.AQUA
							+ "/gheart set <player> <level> [length] - Add Golden Hearts to a player!");
					sender.sendMessage(ChatColor.AQUA
							+ "/gheart - Display this help menu!");
				}
			} else {
				sender.sendMessage(ChatColor.DARK_AQUA + "Incorrect arguments!");
				sender.sendMessage(ChatColor.AQUA
						+ "/gheart set <player> <level> [length] - Add Golden Hearts to a player!");
				sender.sendMessage(ChatColor.AQUA
						+ "/gheart - Display this help menu!");
			}
		}
		// Returning true on every path stops Bukkit from printing the command's usage text.
		return true;
	}

	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e) {
		// getKiller is null when the death was not caused by a player, so there is no one to
		// reward.
		Player killer = e.getEntity().getKiller();
		if (killer == null) {
			return;
		}
		// A killer who already has absorption is forced up to amplifier 2 for 300 ticks. Otherwise
		// amplifier 1 is added, and no force flag is needed because there is no existing effect to
		// replace.
		if (killer.hasPotionEffect(PotionEffectType.ABSORPTION)) {
			killer.addPotionEffect(new PotionEffect(
					PotionEffectType.ABSORPTION, 300, 2), true);
		} else {
			killer.addPotionEffect(new PotionEffect(
					PotionEffectType.ABSORPTION, 300, 1));
		}
	}
}
