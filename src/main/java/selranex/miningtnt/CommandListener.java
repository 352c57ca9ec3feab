/*
 * Handles the miningtnt and mt commands. With no arguments it prints a help listing; "getname"
 * reports the material of the block a player is looking at, in the lowercase, space-separated form
 * the config's block list accepts; "reloadconfig" re-reads settings through Main.plugin.loadConfig
 * after a permission check. Players get chat messages and other senders get output through
 * Main.logger. Unknown subcommands do nothing, and the method always returns true, so the server
 * never prints the command's usage text.
 */
package selranex.miningtnt;

import org.bukkit.ChatColor;
import org.bukkit.Material;
import org.bukkit.block.Block;
import org.bukkit.command.Command;
import org.bukkit.command.CommandExecutor;
import org.bukkit.command.CommandSender;
import org.bukkit.entity.Player;

public class CommandListener implements CommandExecutor{

	@Override
	public boolean onCommand(CommandSender sender, Command cmd, String commandLabel, String[] args) {
		String command = cmd.getName();
		
		if(command.equalsIgnoreCase("miningtnt") || command.equalsIgnoreCase("mt")){
			if(args.length > 0){
				if(args[0].equalsIgnoreCase("getname")){
					if(sender instanceof Player){
						Player player = (Player)sender;
						// With a null set only air counts as see-through, so a result of AIR means
						// no solid block lay within 10 blocks.
						Block target = player.getTargetBlock(null, 10);
						if(target.getType() == Material.AIR){
							player.sendMessage(ChatColor.RED + "That block is too far away! Get closer.");
						}else{
							// A name such as X_Y is shown as "x y", which Main.loadConfig turns
							// back by uppercasing it and replacing spaces with underscores.
							player.sendMessage(ChatColor.GRAY + "The name of the block you are looking at is: " + ChatColor.WHITE + ChatColor.BOLD + target.getType().toString().toLowerCase().replace("_", " "));
						}
					}else{
						Main.logger.info("Please send this command as a player.");
					}
				}else if(args[0].equalsIgnoreCase("reloadconfig")){
					// Console senders skip the permission check below, so for them canDo stays
					// true.
					boolean canDo = true;
					if(sender instanceof Player){
						Player player = (Player)sender;
						// The empty branch means ops and holders of the permission simply fall
						// through to the reload.
						if(player.isOp() || player.hasPermission("miningtnt.reloadconfig")) {
							
						}else{
							canDo = false;
							player.sendMessage(ChatColor.RED + "You do not have permission!");
						}
					}
					if(canDo){
						Main.plugin.loadConfig();
						if(sender instanceof Player){
							Player player = (Player)sender;
							player.sendMessage(ChatColor.GRAY + "Config reloaded.");
						}else{
							Main.logger.info("Config reloaded.");
						}
					}
				}
			}else{
				if(sender instanceof Player){
					Player player = (Player)sender;
					player.sendMessage(new String[]{
						ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "          " + ChatColor.RESET + ChatColor.BLUE + " Mining" + ChatColor.RED + "TNT " + ChatColor.GRAY + "" + ChatColor.STRIKETHROUGH + "          ",
						ChatColor.DARK_AQUA + "- Commands - " + ChatColor.AQUA + "( use /miningtnt commandName )",
						ChatColor.GRAY + "" + ChatColor.BOLD + "getname" + ChatColor.RESET + ChatColor.GRAY + " | Gives you the name of the block you are looking at, to be used in the config.",
						ChatColor.GRAY + "" + ChatColor.BOLD + "reloadconfig" + ChatColor.RESET + ChatColor.GRAY + " | Reloads the config, requires OP or miningtnt.reloadconfig"
					});
					
				}else{
					Main.logger.info("---------- MiningTNT ----------");
					Main.logger.info("- Commands - ( use /miningtnt commandName )");
					Main.logger.info("getname | Gives you the name of the block you are looking at, to be used in the config.");
					Main.logger.info("reloadconfig | Reloads the config, requires OP or miningtnt.reloadconfig");
				}
			}
		}
		// Returning true even for unknown subcommands stops the server from showing its own usage
		// message.
		return true;
	}

}
