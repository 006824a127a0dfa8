/*
 * Wires one shared TpaManager to the server through a LiteLoaderAdapter. init builds both once,
 * and provideCommands registers a TpaCommand holding that same manager. Each server tick hands the
 * current server to the adapter, records hits between players, then advances the manager. The
 * adapter only gets a server from onTick, so it cannot resolve players before the first tick.
 */
package dev.velroren.tpa.liteloader;

import com.mumfrey.liteloader.ServerCommandProvider;
import com.mumfrey.liteloader.ServerTickable;

import dev.velroren.tpa.TpaManager;

import java.io.File;

import net.minecraft.command.ServerCommandManager;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.entity.player.EntityPlayerMP;
import net.minecraft.server.MinecraftServer;

/**
 * LiteLoader mod entrypoint.
 *
 * <p>Ticks once per server tick via {@link ServerTickable} and registers
 * {@link TpaCommand} through {@link ServerCommandProvider}.
 */
public class LiteModYethsTpa implements ServerTickable, ServerCommandProvider {

  private TpaManager manager;
  private LiteLoaderAdapter adapter;

  @Override public String getName() { return "Yeth's TPA"; }
  @Override public String getVersion() { return "1.0.1-beta.1"; }

  @Override public void init(File configPath) {
    this.adapter = new LiteLoaderAdapter();
    this.manager = new TpaManager(adapter);
    this.manager.init();
  }

  @Override public void upgradeSettings(String version, File configPath, File oldConfigPath) { }

  @Override public void onTick(MinecraftServer server) {
    // Done before scanCombat and tick, so the manager's work in this tick can already resolve
    // players through the adapter.
    adapter.setServer(server);
    scanCombat(server);
    manager.tick();
  }

  @Override public void provideCommands(ServerCommandManager mgr) {
    mgr.func_71560_a(new TpaCommand(manager));
  }

  private void scanCombat(MinecraftServer server) {
    for (EntityPlayerMP player : server.func_184103_al().func_181057_v()) {
      // Players whose field_70737_aN is zero or below are skipped, so only those with a positive
      // value are checked this tick.
      if (player.field_70737_aN <= 0) continue; // not recently hurt
      EntityLivingBase attacker = player.func_110142_aN().func_94550_c();
      // Only a player attacker is recorded, passed attacker first and victim second. Other
      // attackers, or none, record nothing.
      if (attacker instanceof EntityPlayerMP) {
        manager.markCombat(((EntityPlayerMP) attacker).func_110124_au(), player.func_110124_au());
      }
    }
  }
}
