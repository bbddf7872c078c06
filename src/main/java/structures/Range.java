package structures;

/**
 * An interval from start to end; the web API reads it as a 1-based inclusive range of items.
 */
public class Range<T> {

    public final T start;
    public final T end;

    public Range(T start, T end) {
        this.start = start;
        this.end = end;
    }
}
