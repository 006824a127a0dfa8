package net.minecraft.command;

import net.minecraft.util.text.TextComponentString;

/** Stand-in: whoever runs a command (1.12). */
public interface ICommandSender {
  void func_145747_a(TextComponentString component); // sendMessage
}
