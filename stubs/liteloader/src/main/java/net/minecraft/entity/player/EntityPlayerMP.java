package net.minecraft.entity.player;

import com.mojang.authlib.GameProfile;
import java.util.UUID;
import net.minecraft.command.ICommandSender;
import net.minecraft.entity.EntityLivingBase;
import net.minecraft.util.text.TextComponentString;
import stubs.console.Console;

/** Stand-in: a player on the server (1.12); its chat prints to the console. */
public class EntityPlayerMP extends EntityLivingBase implements ICommandSender {
  private final GameProfile profile;

  public EntityPlayerMP(GameProfile profile) { this.profile = profile; }

  public GameProfile func_146103_bH() { return profile; }

  public String func_70005_c_() { return profile.getName(); } // getName

  public UUID func_110124_au() { return profile.getId(); }

  @Override public void func_145747_a(TextComponentString text) { Console.chat(func_70005_c_(), text.func_150260_c()); }
}
