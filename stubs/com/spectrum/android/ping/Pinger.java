package com.spectrum.android.ping;

import android.net.Network;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;

/**
 * Stand-in for the ping library: raw ICMP needs privileges that an app lacks, so each ping times
 * a real TCP connection to the address (port 443, else 80). run() pings once a second until
 * cancelled, after ten pings at most.
 */
public class Pinger {
    public interface PingListener {
        void onPing(long elapsedMillis, int sequence);

        void onError(Exception e, int sequence);
    }

    private static final int[] PORTS = {443, 80};
    private static final int COUNT = 10;
    private final InetAddress address;
    private final PingListener listener;
    private Network network;
    private volatile boolean cancelled;

    public Pinger(InetAddress address, PingListener listener) {
        this.address = address;
        this.listener = listener;
    }

    public void bindNetwork(Network network) {
        this.network = network;
    }

    public void cancel(int reason) {
        cancelled = true;
    }

    public void run() {
        for (int sequence = 0; sequence < COUNT && !cancelled; sequence++) {
            try {
                listener.onPing(pingOnce(), sequence);
            } catch (IOException e) {
                listener.onError(e, sequence);
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
        }
    }

    private long pingOnce() throws IOException {
        IOException last = null;
        for (int port : PORTS) {
            long started = System.nanoTime();
            try (Socket socket = new Socket()) {
                if (network != null) {
                    try {
                        network.bindSocket(socket);
                    } catch (IOException | RuntimeException e) {
                        // A network that cannot take the socket leaves it on the default route.
                    }
                }
                socket.connect(new InetSocketAddress(address, port), 2000);
                return Math.max(1, (System.nanoTime() - started) / 1_000_000);
            } catch (IOException e) {
                last = e;
            }
        }
        throw last;
    }
}
