/*
 * Exposes the TpaManager as a vanilla /tpa command that every sender passes the permission check
 * for, though non-player senders are silently ignored. The first argument, lowercased, picks a
 * manager call. Any word that is not a keyword is taken as a player name for a teleport request.
 */
package dev.velroren.tpa.liteloader;

import dev.velroren.tpa.TpaManager;

import java.util.UUID;

import net.minecraft.command.CommandBase;
import net.minecraft.command.CommandException;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * Single vanilla command {@code /tpa}.
 *
 * <p>All subcommand routing happens inside {@link #func_184881_a} by switching
 * on {@code args[0]}.
 */
public class TpaCommand extends CommandBase {

  private final TpaManager manager;

  public TpaCommand(TpaManager manager) {
    this.manager = manager;
  }

  @Override public String func_71517_b() { return "tpa"; }

  @Override public String func_71518_a(ICommandSender sender) {
    return "/tpa <player|accept|cancel|help>";
  }

  @Override public int func_82362_a() { return 0; } // everyone can use /tpa

  @Override public boolean func_184882_a(MinecraftServer server, ICommandSender sender) { return true; }

  @Override public void func_184881_a(MinecraftServer server, ICommandSender sender, String[] args) throws CommandException {
    if (!(sender instanceof EntityPlayerMP)) return; // only players can use /tpa
    UUID uuid = ((EntityPlayerMP) sender).func_110124_au();

    // A bare /tpa shows help.
    if (args.length == 0) { manager.help(uuid); return; }
    switch (args[0].toLowerCase()) {
      case "accept":
        // The second argument is optional and passed through as null when absent.
        manager.accept(uuid, args.length > 1 ? args[1] : null);
        break;
      case "cancel":
        manager.cancel(uuid);
        break;
      case "ignore":
        // Too few arguments show help instead of calling the manager with a missing value.
        if (args.length < 2) { manager.help(uuid); return; }
        manager.ignore(uuid, args[1]);
        break;
      case "enable":
        manager.setEnabled(uuid, true);
        break;
      case "disable":
        manager.setEnabled(uuid, false);
        break;
      case "help":
        manager.help(uuid);
        break;
      case "setting":
        // Needs both a key and a value; any words after the third argument are ignored.
        if (args.length < 3) { manager.help(uuid); return; }
        manager.setting(uuid, args[1], args[2]);
        break;
      default:
        // /tpa <player> [here]
        if (args.length >= 2 && "here".equalsIgnoreCase(args[1])) {
          manager.request(uuid, args[0], true);
        } else {
          manager.request(uuid, args[0], false);
        }
        break;
    }
  }
}
