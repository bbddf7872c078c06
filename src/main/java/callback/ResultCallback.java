package callback;

import androidx.annotation.Nullable;

/**
 * Receives the result of an operation.
 */
public interface ResultCallback<T> {

    void result(T value);

    /** Hands the value to the callback when there is one. */
    static <T> void result(@Nullable ResultCallback<T> callback, T value) {
        if (callback != null) callback.result(value);
    }
}
