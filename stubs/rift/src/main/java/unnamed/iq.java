package unnamed;

/** Stand-in: a chat text (1.13). */
public record iq(String getString) {
}
