package app.ads;

/**
 * Delivers the skip for AdFailureListener on the UI thread.
 */
class AdFailureRunnable implements Runnable {
    final AdFailureListener outer;

    AdFailureRunnable(AdFailureListener outer) {
        this.outer = outer;
    }

    @Override
    public void run() {
        outer.callback.onAdSkipped();
    }
}
