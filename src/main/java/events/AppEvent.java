package events;

/**
 * An event of the app, offered to the pages' listeners (PageEventListener.handleEvent), which
 * may consume it.
 */
public class AppEvent {
}
