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

public class Main extends JavaPlugin implements Listener
{
	private static final Logger logger = Logger.getLogger("Minecraft");
	// This is the permission
	private Permission admin = new Permission("killerHearts.admin");
	
	private void setUpPlugin()
	{
		PluginManager pm = getServer().getPluginManager();
		// Drugi argument, aby zarejestruje plugin jako właściciel
		pm.addPermission(admin);
		// This class is both the plugin and the listener, so it is passed as both arguments.
		pm.registerEvents(this, this);
	}

	public void onEnable()
	{
		PluginDescriptionFile pdFile = getDescription();
		logger.info(pdFile.getFullName() + " has been enabled!");
		// Rejestruj zdarzenia i permisje
		setUpPlugin();
	}
	 
	public void onDisable()
	{
		PluginDescriptionFile pdFile = getDescription();
		logger.info(pdFile.getFullName() + " has been disabled!");
		// Kod wykonywany przy wyłączaniu, nie jest konieczny
	}
	
	// Sprawdza, czy podany ciąg to liczba całkowita (100, 2523, etc.)
	private static boolean isInt(String s)
	{
		// Values outside the int range also fail to parse, so the later Integer.valueOf calls on
		// checked arguments do not throw.
		try { Integer.parseInt(s); }
		catch(NumberFormatException e) { return false; }
		// Gdy był wyjątek, zwraca false, w przeciwnym wypadku true
		return true;
	}
	
	// To będzie włączone, gdy nie będzie wprowadzona jako druga gracza
	// ciągle potrzebna liczba całkowita (3, 145, etc.)
	private void noNumber(CommandSender sender)
	{
		sender.sendMessage(ChatColor.AQUA + "Please enter a number");
	}
	
	// To będzie wykonane, gdy nie będzie wprowadzonych żadnych podkomend
	// lub pierwsza nie jest set
	private void helpMenu(CommandSender sender)
	{
		sender.sendMessage(ChatColor.AQUA + "/gheart set <player> <level> [length] - Add Golden Hearts to a player!");
		sender.sendMessage(ChatColor.AQUA + "/gheart - Display this help menu!");
	}

	// Funkcja, która jest wykonywana (z zasady) podczas wykonania jakiejś komendy przez gracza
	// Parametry działają podobnie, jak argumenty dla funkcji main
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args)
	{
		 
		if (cmd.getName().equalsIgnoreCase("gheart"))
		{
			// cmd.getName() => The name of the command
			if (args.length == 3)
			{
				// Złote Serca z domyślnym czasem trwania
				if (args[0].equalsIgnoreCase("set"))
				{
					// args[0] => Pierwszy argument wiersza poleceń (set w /gheart set <gracz> 3)
					if (sender.hasPermission(admin))
					{
						
						// Przejdź przez wszystkich graczy (online)
						for (Player all : Bukkit.getServer().getOnlinePlayers())
						{
							// Sprawdza, czy nazwa gracza pasuje do drugiego argumentu
							if (all.getName().equalsIgnoreCase(args[1]))
							{
								// Sprawdza, czy trzeci argument to liczba (3)
								if (isInt(args[2]))
								{
									// Ustawia poziom jako liczbę całkowitą z podanego ciągu
									// Parsuje ciąg -> int
									int level = Integer.valueOf(args[2]);
									// The existing absorption is removed first so that the level
									// and duration given here are the ones the player ends up
									// with.
									all.removePotionEffect(PotionEffectType.ABSORPTION);
									// -1 ponieważ pierwszy poziom to 0, a nie 1
									// Przez 15 sekund
									all.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 300, level-1));
									
								}
								else
								{
									// This is sent once for each matching player, not once per
									// command.
									noNumber(sender);
								}
							}
						}
						 
						// Every online player whose name matches ignoring case is affected. If no
						// one matches, nothing is sent and the command still succeeds.
						return true;
					}
					else
					{
						 
						sender.sendMessage(ChatColor.DARK_AQUA + "No permission!");
						 
					}
				}
				else
				{
					helpMenu(sender);
				}
			}
			else if (args.length == 4)
			{
				// Złote serca z czasem trwania
				if (args[0].equalsIgnoreCase("set"))
				{
					// args[0] => Pierwszy argument wiersza poleceń (set w /gheart set <gracz> 3 15)
					if (sender.hasPermission(admin))
					{
						
						// Przejdź przez wszystkich graczy (online)
						for (Player all : Bukkit.getServer().getOnlinePlayers())
						{
							// Sprawdza, czy nazwa gracza pasuje do drugiego argumentu
							if (all.getName().equalsIgnoreCase(args[1]))
							{
								// Sprawdza, czy trzeci i czwarty argument to liczby (3, 15)
								if(isInt(args[2]) && isInt(args[3]))
								{
									// Ustawia poziom jako liczbę całkowitą z podanego ciągu
									// Parsuje ciąg -> int
									int level = Integer.valueOf(args[2]);
									// Seconds are multiplied by 20 ticks, so a length of 15 gives
									// 300 ticks, the same as the default in the three-argument
									// form.
									int length = Integer.valueOf(args[3]);
									all.removePotionEffect(PotionEffectType.ABSORPTION);
									// -1 ponieważ pierwszy poziom to 0, a nie 1
									// * 20 ponieważ czas trwania jest w tykach serwera, a nie sekundach
									all.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, length * 20, level-1));
								}
								else
								{
									noNumber(sender);
								}
							}
						}
						 
						return true;
					}
					else
					{
						 
						sender.sendMessage(ChatColor.DARK_AQUA + "No permission!");
						 
					}
				}
				else
				{
					helpMenu(sender);
				}
			}
			else
			{
				helpMenu(sender);
			}
		}
		// Always returning true means Bukkit never prints the plugin.yml usage text; help and
		// errors are sent by this method instead.
		return true;
	}
	
	// Pobiera zabójcę
	@EventHandler
	public void onPlayerDeath(PlayerDeathEvent e)
	{
		// Zabójca to graczno Bukkit, czyli wszystkie jego metody są dostępne
		Player killer = e.getEntity().getKiller();
		// Śmierć nie z ręki gracza - brak zabójcy
		if (killer == null)
		{
			// Deaths not caused by a player give no reward.
			return;
		}
		// Czy zabójca już ma złoto
		if (killer.hasPotionEffect(PotionEffectType.ABSORPTION))
		{
			// Przejdź przez wszystkie efekty zabójcy
			for (PotionEffect pe : killer.getActivePotionEffects())
			{
				// Raises the killer's current absorption by one step and restarts it at 300 ticks,
				// so amplifier 2 becomes 3 for another 15 seconds.
				if (pe.getType().equals(PotionEffectType.ABSORPTION))
				{
					// Pobiera obecny "poziom" złotego
					int amp = pe.getAmplifier();
					// Ustawia na poziom większy o 1
					killer.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 300, amp+1), true);
				}
			}
		}
		else // Zabójca nie miał żadnego Golden Heart
		{
			// Przynosi gracza do poziomu 1 (0)
			killer.addPotionEffect(new PotionEffect(PotionEffectType.ABSORPTION, 300, 0));
		}
	}
}
