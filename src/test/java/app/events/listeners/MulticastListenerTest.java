/*
 * Checks that MulticastListener passes each callback to all of its listeners in the order they
 * were added. It also checks that handleEvent asks the listeners in turn only until one returns
 * true. recorder builds listeners that write every call into one shared list, tagged with the
 * listener's name, so both the order and the cut-off can be asserted.
 */
package app.events.listeners;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;

import events.AppEvent;

public class MulticastListenerTest {

    /**
     * Each entry is the name plus the call, e.g. "a 2-5" for onChannelCommentDeleted(2, 5);
     * handles sets what handleEvent answers.
     */
    private static PageEventListener recorder(final String name, final List<String> calls, final boolean handles) {
        return new NoOpListener() {
            @Override
            public void onResume() {
                calls.add(name + " resume");
            }

            @Override
            public void onChannelCommentDeleted(int postId, int commentId) {
                calls.add(name + " " + postId + "-" + commentId);
            }

            @Override
            public boolean handleEvent(AppEvent event) {
                calls.add(name + " event");
                return handles;
            }
        };
    }

    @Test
    public void forwardsToEveryListenerInOrderAndHandlingStopsAtTheFirstTaker() {
        MulticastListener multicast = new MulticastListener();
        AppEvent event = new AppEvent();
        // With no listeners, no one takes the event, so handleEvent returns false.
        assertFalse(multicast.handleEvent(event));

        List<String> calls = new ArrayList<>();
        multicast.addListener(recorder("a", calls, false));
        multicast.addListener(recorder("b", calls, true));
        multicast.addListener(recorder("c", calls, true));
        multicast.onResume();
        multicast.onChannelCommentDeleted(2, 5);
        assertEquals(Arrays.asList("a resume", "b resume", "c resume", "a 2-5", "b 2-5", "c 2-5"), calls);

        calls.clear();
        assertTrue(multicast.handleEvent(event));
        // b returns true, so c is never asked; a returns false but is still asked first.
        assertEquals(Arrays.asList("a event", "b event"), calls);
    }
}
