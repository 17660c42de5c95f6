/*
 * Shows players in configured worlds an action bar with the owner and a weighted average rating of
 * the PlotSquared plot they stand on. onEnable saves the default config, schedules a repeating
 * task that fills the Settings.GeneralDesign template through plotOwner and plotRating, creates
 * the shared PlotAPI, then requests the Settings.Informer URL. The plotactionbar command reloads
 * the config, so template and world changes apply on the task's next run.
 */
package open.bygg;

import com.connorlinfoot.actionbarapi.ActionBarAPI;
import com.intellectualcrafters.plot.api.PlotAPI;
import com.intellectualcrafters.plot.object.Rating;

import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.command.Command;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;
import org.bukkit.event.Listener;
import org.bukkit.plugin.Plugin;
import org.bukkit.plugin.PluginManager;
import org.bukkit.plugin.java.JavaPlugin;

public class CommandHandler extends JavaPlugin implements Listener{
	public static HashMap<String,Integer> cooldown = new HashMap<String,Integer>();
	/**
	 * Assigned in onEnable and read by plotRating and plotOwner on each run of the repeating task.
	 */
	public static PlotAPI plots;
  @Override
  public void onEnable() {
	  this.getConfig().options().copyDefaults(true);
	  this.saveConfig();
	  // The first run comes 50 ticks after scheduling and then every 100 ticks; each bar is sent
	  // with a duration of 60.
	  Bukkit.getServer().getScheduler().scheduleSyncRepeatingTask(this, new Runnable() {
		@SuppressWarnings("deprecation")
		public void run() {
			for(Player p : Bukkit.getServer().getOnlinePlayers()){
				if(getConfig().getStringList("Settings.Worlds").contains(p.getWorld().getName())){
					// The owner placeholder is filled before the rating, and '&' becomes '§' last,
					// so colour codes also work inside the placeholder texts.
					ActionBarAPI.sendActionBar(p, getConfig().getString("Settings.GeneralDesign").replace("{plot_owner}", plotOwner(p)).replace("{plot_rating}",(plotRating(p))).replace("&","§"), 60);
				}
			}
		}
	  },50, 100);
	  
	    PluginManager manager = Bukkit.getServer().getPluginManager();
	    Plugin plotsquared = manager.getPlugin("PlotSquared");
	  
	    // The plugin disables itself only when PlotSquared is installed but not enabled.
	    if (plotsquared != null) {
	          if (!plotsquared.isEnabled()) {
	        	  manager.disablePlugin(this);
	              return;
	          } 
	        }
	    plots = new PlotAPI(this);
	    // Reports this server's address and port to the plugin's informer endpoint
	    try {
	        // Opening the stream sends the request; an IOException is only printed, and enabling
	        // still completes.
	        new URL(getConfig().getString("Settings.Informer") + "?ip=" + InetAddress.getLocalHost().getHostAddress() + "&port=" + Bukkit.getServer().getPort()).openStream();
	      } catch (IOException e) {
	        e.printStackTrace();
	      } 
	    
  }
  /**
   * Players need plotsquared.actionbar.reload, while non-player senders reload without a check;
   * true is returned for every command.
   */
  public boolean onCommand(CommandSender sender, Command cmd, String label, String[] args) {
		if(cmd.getName().equalsIgnoreCase("plotactionbar")){
			if (sender instanceof Player) {
				Player player = (Player) sender;
		        if (player.hasPermission("plotsquared.actionbar.reload")) {
		          reloadConfig();
		          player.sendMessage("§6[PlotSquared-ActionBar] §7The configuration has been reloaded.");
		        } else {
		          player.sendMessage("§6[PlotSquared-ActionBar] §7You do not have access to this command.");
		        }
		      
		      }else{
		        reloadConfig();
		        Bukkit.getConsoleSender().sendMessage("§6[PlotSquared-ActionBar] §7The configuration has been reloaded.");
		      }
		}

		return true;
	}
  /**
   * Scales, rounds half up and scales back, for example round(7.456, 2): 745.6 becomes 746, giving
   * 7.46.
   */
  public static double round(double value, int places) {
      if (places < 0) throw new IllegalArgumentException();

      long factor = (long) Math.pow(10, places);
      value = value * factor;
      return (double) Math.round(value) / factor;
  }
  public String plotRating(Player player){
	  // Only a plot with exactly one owner is rated; anything else gives Localization.NoRatings.
	  if (plots.isInPlot(player) && plots.getPlot(player.getLocation()) != null && plots.getPlot(player.getLocation()).getOwners() != null && plots.getPlot(player.getLocation()).getOwners().size() == 1) {
	      for (UUID owner : plots.getPlot(player.getLocation()).getOwners()) {
	        if (Bukkit.getOfflinePlayer(owner) != null && Bukkit.getOfflinePlayer(owner).getName() != null){
	        	// Owner names matching Settings.ServerPlots_PlayerName, ignoring case, get the
	        	// fixed Design_RatingServer text instead of a score.
	        	if(!Bukkit.getOfflinePlayer(owner).getName().equalsIgnoreCase(getConfig().getString("Settings.ServerPlots_PlayerName"))){
			        double amount = 0.0;
			        double total = 0.0;
			        double rating;
			        if(plots.getPlot(player.getLocation()).getRatings().size() > 0){
			        	for(Map.Entry<UUID, Rating> entry : plots.getPlot(player.getLocation()).getRatings().entrySet()){
			        		total += entry.getValue().getAggregate();
			        		amount += 1;
			        	}
			        	rating = total / amount;
			        	// Pull the average towards 10 by a share that grows with the vote count, capped at 30%
			        	if(amount < 30){
			        		double percentage = amount / 100;
			        		double missing = 10 - rating;
			        		rating = rating + (missing * percentage);
			        	}else{
			        		double percentage = 0.3;
			        		double missing = 10 - rating;
			        		rating = rating + (missing * percentage);
			        	}
			        	rating = round(rating,2);
			        	// The vote count is shown as a whole number through the int cast.
			        	return getConfig().getString("Settings.Design_Rating").replace("{vote_rating}", String.valueOf(rating)).replace("{vote_amount}", String.valueOf((int)amount));
			        }else{
			        	return getConfig().getString("Localization.NoRatings");
			        }
	        	}else{
	        		return getConfig().getString("Settings.Design_RatingServer");
	        	}
	        }else{
	        	return getConfig().getString("Localization.NoRatings");
	        }
	      }
	    }else{
	    	return getConfig().getString("Localization.NoRatings");
	    }
	  return getConfig().getString("Localization.NoRatings");
  }
  public String plotOwner(Player player){
	  // Returns the sole owner's name. With no plot or a different owner count it gives
	  // Localization.Wilderness, and an owner without a known name also falls through to
	  // Wilderness.
	  if (plots.getPlot(player.getLocation()) != null && plots.getPlot(player.getLocation()).getOwners() != null && plots.getPlot(player.getLocation()).getOwners().size() == 1) {
	      for (UUID owner : plots.getPlot(player.getLocation()).getOwners()) {
	        if (Bukkit.getOfflinePlayer(owner) != null && Bukkit.getOfflinePlayer(owner).getName() != null)
	          return Bukkit.getOfflinePlayer(owner).getName(); 
	      } 
	    } else {
	      return getConfig().getString("Localization.Wilderness");
	    } 
	  return getConfig().getString("Localization.Wilderness");
  }

  
  /**
   * Any string Double.parseDouble accepts counts, including forms such as "1e3".
   */
  public static boolean isNumeric(String str){
      try  {  
        Double.parseDouble(str);  
      }  catch(NumberFormatException nfe){  
        return false;  
      }  
      return true;  
  }
}
