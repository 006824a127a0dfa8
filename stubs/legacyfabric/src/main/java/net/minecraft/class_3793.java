package net.minecraft;

/** Stand-in: a dimension (DimensionType), by its number. */
public enum class_3793 {
    field_18954(0), field_18955(-1), field_18956(1);

    public final int id;

    class_3793(int id) { this.id = id; }

    /** The dimension of that number. */
    public static class_3793 method_17195(int id) {
        for (class_3793 d : values()) if (d.id == id) return d;
        throw new IllegalArgumentException("No dimension " + id);
    }
}
