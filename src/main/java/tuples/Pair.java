/*
 * Holds two values; the first is final and the second can be replaced with setSecond. first() and
 * getFirst() read the same field, as do second() and getSecond().
 */
package tuples;

/**
 * Two values; the second one may be replaced.
 */
public class Pair<A, B> {

    private final A first;
    private B second;

    public Pair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    public A first() {
        return first;
    }

    public B second() {
        return second;
    }

    public A getFirst() {
        return first;
    }

    public B getSecond() {
        return second;
    }

    public void setSecond(B second) {
        this.second = second;
    }
}
