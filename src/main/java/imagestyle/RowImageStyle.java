package imagestyle;

/**
 * How a list row shows its image.
 */
public final class RowImageStyle {

    private RowImageStyle() {
    }

    public enum Type {
        /** A large round image, such as a person's avatar. */
        VERY_BIG_ROW_ROUND
    }
}
