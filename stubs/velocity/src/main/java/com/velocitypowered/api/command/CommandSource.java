// Stand-in for Velocity's CommandSource: whoever runs a command, an Adventure audience.
package com.velocitypowered.api.command;

import net.kyori.adventure.audience.Audience;

public interface CommandSource extends Audience {
}
