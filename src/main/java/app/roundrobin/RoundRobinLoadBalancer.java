/*
 * Balances calls round-robin across address groups. acceptResolvedAddresses creates and starts one
 * subchannel for each new group and shuts down those for groups no longer listed. Every subchannel
 * state change arrives through onSubchannelState, which records it and rebuilds the picker through
 * updateBalancingState. The two maps are read and written together, and states also marks which
 * subchannels are still live. The nextIndex counter is shared by every READY picker, so the
 * rotation carries on when a new picker replaces the old one.
 */
package app.roundrobin;

import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.Status;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps one subchannel per resolved address group and spreads picks in turn over those that are
 * READY. With none ready it reports CONNECTING while any may still connect, else
 * TRANSIENT_FAILURE.
 */
final class RoundRobinLoadBalancer extends LoadBalancer {
    private final Helper helper;
    /**
     * Keys hold only the address list, so resolved groups that differ only in attributes share one
     * subchannel.
     */
    private final Map<EquivalentAddressGroup, Subchannel> subchannels = new LinkedHashMap<>();
    private final Map<Subchannel, ConnectivityState> states = new LinkedHashMap<>();
    private final AtomicInteger nextIndex = new AtomicInteger();
    /**
     * Holds the status of the latest TRANSIENT_FAILURE, which the failure picker reports to
     * callers.
     */
    private Status lastError = Status.UNAVAILABLE.withDescription("no subchannel is ready");

    RoundRobinLoadBalancer(Helper helper) {
        this.helper = helper;
    }

    @Override
    public Status acceptResolvedAddresses(ResolvedAddresses resolvedAddresses) {
        List<EquivalentAddressGroup> groups = resolvedAddresses.getAddresses();
        // An empty address list leaves the existing subchannels in place and only reports the
        // error.
        if (groups.isEmpty()) {
            Status error = Status.UNAVAILABLE.withDescription("name resolution gave no addresses");
            handleNameResolutionError(error);
            return error;
        }
        Set<EquivalentAddressGroup> wanted = new HashSet<>();
        for (EquivalentAddressGroup group : groups) {
            EquivalentAddressGroup key = new EquivalentAddressGroup(group.getAddresses());
            wanted.add(key);
            if (!subchannels.containsKey(key)) {
                final Subchannel subchannel = helper.createSubchannel(
                        CreateSubchannelArgs.newBuilder().setAddresses(group).build());
                subchannels.put(key, subchannel);
                // The state is recorded before start so that the subchannel's first callback finds
                // it in states and is not dropped.
                states.put(subchannel, ConnectivityState.IDLE);
                subchannel.start(info -> onSubchannelState(subchannel, info));
                subchannel.requestConnection();
            }
        }
        // Groups absent from this resolution are shut down and forgotten, and only then is the
        // picker rebuilt, so it never offers a removed subchannel.
        for (Iterator<Map.Entry<EquivalentAddressGroup, Subchannel>> it = subchannels.entrySet().iterator(); it.hasNext(); ) {
            Map.Entry<EquivalentAddressGroup, Subchannel> entry = it.next();
            if (!wanted.contains(entry.getKey())) {
                entry.getValue().shutdown();
                states.remove(entry.getValue());
                it.remove();
            }
        }
        updateBalancingState();
        return Status.OK;
    }

    private void onSubchannelState(Subchannel subchannel, ConnectivityStateInfo info) {
        // Callbacks can still arrive from a subchannel after it was removed or after shutdown, and
        // this check drops them.
        if (!states.containsKey(subchannel)) {
            return;
        }
        if (info.getState() == ConnectivityState.IDLE) {
            // An IDLE subchannel is told to connect again, which keeps every live subchannel
            // trying to reach READY.
            subchannel.requestConnection();
        }
        if (info.getState() == ConnectivityState.TRANSIENT_FAILURE) {
            lastError = info.getStatus();
        }
        states.put(subchannel, info.getState());
        updateBalancingState();
    }

    private void updateBalancingState() {
        List<Subchannel> ready = new ArrayList<>();
        boolean connecting = false;
        // Any READY subchannel wins. If none is READY, IDLE or CONNECTING gives CONNECTING, and
        // otherwise the state is TRANSIENT_FAILURE. For example, {A: TRANSIENT_FAILURE, B: IDLE}
        // gives CONNECTING, and {A: READY, B: TRANSIENT_FAILURE} gives READY with only A.
        for (Map.Entry<Subchannel, ConnectivityState> entry : states.entrySet()) {
            if (entry.getValue() == ConnectivityState.READY) {
                ready.add(entry.getKey());
            } else if (entry.getValue() == ConnectivityState.CONNECTING || entry.getValue() == ConnectivityState.IDLE) {
                connecting = true;
            }
        }
        if (!ready.isEmpty()) {
            helper.updateBalancingState(ConnectivityState.READY, new ReadyPicker(ready, nextIndex));
        } else if (connecting) {
            // A pick with no result makes the call wait for the next picker rather than fail.
            helper.updateBalancingState(ConnectivityState.CONNECTING, new FixedPicker(PickResult.withNoResult()));
        } else {
            helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new FixedPicker(PickResult.withError(lastError)));
        }
    }

    @Override
    public void handleNameResolutionError(Status error) {
        // While any subchannel is READY, the current picker is kept and the resolution error is
        // not shown.
        if (!states.containsValue(ConnectivityState.READY)) {
            helper.updateBalancingState(ConnectivityState.TRANSIENT_FAILURE, new FixedPicker(PickResult.withError(error)));
        }
    }

    @Override
    public void shutdown() {
        for (Subchannel subchannel : subchannels.values()) {
            subchannel.shutdown();
        }
        subchannels.clear();
        states.clear();
    }

    private static final class ReadyPicker extends SubchannelPicker {
        private final List<Subchannel> ready;
        private final AtomicInteger nextIndex;

        ReadyPicker(List<Subchannel> ready, AtomicInteger nextIndex) {
            this.ready = ready;
            this.nextIndex = nextIndex;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            // floorMod keeps the index non-negative after the counter wraps past
            // Integer.MAX_VALUE. With three ready subchannels and a counter of 7, the pick is
            // index 1.
            return PickResult.withSubchannel(ready.get(Math.floorMod(nextIndex.getAndIncrement(), ready.size())));
        }
    }

    private static final class FixedPicker extends SubchannelPicker {
        private final PickResult result;

        FixedPicker(PickResult result) {
            this.result = result;
        }

        @Override
        public PickResult pickSubchannel(PickSubchannelArgs args) {
            return result;
        }
    }
}
