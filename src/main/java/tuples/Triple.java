/*
 * Holds three values, each final and set only by the constructor.
 */
package tuples;

/**
 * Three values.
 */
public class Triple<A, B, C> {

    private final A first;
    private final B second;
    private final C third;

    public Triple(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }
}
