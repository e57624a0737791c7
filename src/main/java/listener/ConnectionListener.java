package listener;

/**
 * Told by utils.ConnectivityMonitor when the user taps retry on the no-internet dialog.
 */
public interface ConnectionListener {
    void onConnectionChanged();
}
