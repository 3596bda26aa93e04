package crashreport;

/**
 * Takes the analytics events that crash reporting sent itself; the caller hands it in.
 */
public interface BreadcrumbReceiver extends events.EventReceiver {
}
