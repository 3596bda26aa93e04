package measurement;

/**
 * Takes the analytics events that no other receiver claims; the caller hands it in.
 */
public interface EventSink extends events.EventReceiver {
}
