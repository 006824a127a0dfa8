package net.minecraft.unmapped;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.UUID;

/** Stand-in: the player manager: online players and the operators' names. */
public class C_29639016 {
    public final List<C_49202226> f_62748363 = new ArrayList<>();
    public final Set<String> ops = new HashSet<>();

    public C_49202226 m_77290284(String name) {
        for (C_49202226 p : f_62748363) if (p.name.equalsIgnoreCase(name)) return p;
        return null;
    }

    public C_49202226 m_26937057(UUID id) {
        for (C_49202226 p : f_62748363) if (p.m_90846921().equals(id)) return p;
        return null;
    }

    public boolean m_55622692(String profile) {
        return ops.contains(profile.toLowerCase());
    }
}
