/*
 * Pages implement this to receive the Activity's result for a request they started.
 */
package events;

import androidx.annotation.NonNull;

public interface ActivityListener {

    void onActivityResult(@NonNull ActivityEvents.ActivityResult result);
}
