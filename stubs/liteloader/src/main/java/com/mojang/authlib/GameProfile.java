package com.mojang.authlib;

import java.util.UUID;

/** Stand-in: a player's account. */
public record GameProfile(UUID getId, String getName) {
}
