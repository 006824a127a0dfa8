package unnamed;

import java.util.UUID;

/** Stand-in: a hostile mob (1.13). */
public class ang extends afa {
    public ang() { super(UUID.randomUUID()); }
}
