/*
 * Runs on the UI thread to tell the listener's callback that the ad was skipped.
 */
package app.ads;

class AdFailureRunnable implements Runnable {
    final AdFailureListener listener;

    AdFailureRunnable(AdFailureListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.callback.onAdSkipped();
    }
}
