/*
 * Ties the no-internet dialog to network changes. start registers a default-network callback and
 * checks once. Each lost or available network then runs check on the UI thread, and check shows or
 * hides the dialog from the current network state. stop unregisters and hides. check does nothing
 * while stopped, so callbacks that come late are ignored.
 */
package utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.ConnectivityManager;
import android.net.Network;

import app.binding.NoInternetDialogBinding;
import listener.ConnectionListener;

/**
 * While started, shows the no-internet dialog whenever the device is offline. Its retry button
 * tells the listener, which checks the network again; the dialog stays while still offline.
 */
public class ConnectivityMonitor {
    private final Activity activity;
    private final ConnectionListener listener;
    private final ConnectivityManager manager;
    private Dialog dialog;
    private boolean started;
    private final ConnectivityManager.NetworkCallback callback = new ConnectivityManager.NetworkCallback() {
        @Override
        public void onLost(Network network) {
            // Network callbacks arrive off the UI thread, and the dialog must be touched on it.
            activity.runOnUiThread(ConnectivityMonitor.this::check);
        }

        @Override
        public void onAvailable(Network network) {
            activity.runOnUiThread(ConnectivityMonitor.this::check);
        }
    };

    public ConnectivityMonitor(Activity activity, ConnectionListener listener) {
        this.activity = activity;
        this.listener = listener;
        this.manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    public void start() {
        // Repeated start calls register the callback only once, but each one re-checks.
        if (!started) {
            started = true;
            manager.registerDefaultNetworkCallback(callback);
        }
        check();
    }

    public void stop() {
        if (started) {
            started = false;
            manager.unregisterNetworkCallback(callback);
        }
        hideDialog();
    }

    private void check() {
        // A finishing activity can no longer show a dialog, so the check is skipped.
        if (!started || activity.isFinishing()) {
            return;
        }
        if (AppUtils.isNetworkAvailable(activity)) {
            hideDialog();
        } else if (dialog == null || !dialog.isShowing()) {
            showDialog();
        }
    }

    private void showDialog() {
        NoInternetDialogBinding binding = NoInternetDialogBinding.inflate(activity.getLayoutInflater());
        dialog = new Dialog(activity);
        dialog.setContentView(binding.getRoot());
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Back and outside taps cannot dismiss it; only a check that finds a network does.
        dialog.setCancelable(false);
        binding.restart.setOnClickListener(view -> {
            listener.onConnectionChanged();
            // After the listener runs, the network is checked again, so the dialog closes only if
            // a connection is found.
            check();
        });
        dialog.show();
    }

    private void hideDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Clearing the reference makes the next showDialog build a new dialog from a fresh layout.
        dialog = null;
    }
}
