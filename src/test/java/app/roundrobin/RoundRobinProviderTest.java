/*
 * Tests the round-robin load balancer from RoundRobinProvider using fake gRPC subchannels and a
 * fake helper. The helper records each subchannel the balancer creates, plus the last state and
 * picker it publishes. Each test drives subchannel states by hand with become and checks what the
 * picker hands out. Helper methods the balancer should not need throw
 * UnsupportedOperationException, so calling them fails the test.
 */
package app.roundrobin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import io.grpc.Attributes;
import io.grpc.ChannelLogger;
import io.grpc.ConnectivityState;
import io.grpc.ConnectivityStateInfo;
import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;
import io.grpc.ManagedChannel;
import io.grpc.Status;
import io.grpc.SynchronizationContext;

import org.junit.Test;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class RoundRobinProviderTest {
    /**
     * Stands in for a connection: it keeps the state listener given to start, notes shutdown, and
     * returns the one address group it was created for.
     */
    private static class FakeSubchannel extends LoadBalancer.Subchannel {
        final EquivalentAddressGroup addresses;
        LoadBalancer.SubchannelStateListener listener;
        boolean shutdown;

        FakeSubchannel(EquivalentAddressGroup addresses) {
            this.addresses = addresses;
        }

        void become(ConnectivityState state) {
            // listener is set only when the balancer calls start, so become works only after that.
            // A transient failure needs an error status, so UNAVAILABLE with "refused" is
            // attached; other states carry none.
            listener.onSubchannelState(state == ConnectivityState.TRANSIENT_FAILURE
                    ? ConnectivityStateInfo.forTransientFailure(Status.UNAVAILABLE.withDescription("refused"))
                    : ConnectivityStateInfo.forNonError(state));
        }

        @Override public void start(LoadBalancer.SubchannelStateListener listener) { this.listener = listener; }
        @Override public void shutdown() { shutdown = true; }
        @Override public void requestConnection() { }
        @Override public Attributes getAttributes() { return Attributes.EMPTY; }
        @Override public List<EquivalentAddressGroup> getAllAddresses() { return Arrays.asList(addresses); }
    }

    private static class FakeHelper extends LoadBalancer.Helper {
        final List<FakeSubchannel> created = new ArrayList<>();
        ConnectivityState state;
        LoadBalancer.SubchannelPicker picker;

        @Override
        public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
            // Each subchannel here is created for one address group, so the first group is the
            // only one.
            FakeSubchannel subchannel = new FakeSubchannel(args.getAddresses().get(0));
            created.add(subchannel);
            return subchannel;
        }

        @Override
        public void updateBalancingState(ConnectivityState state, LoadBalancer.SubchannelPicker picker) {
            this.state = state;
            this.picker = picker;
        }

        @Override public ManagedChannel createOobChannel(EquivalentAddressGroup eag, String authority) { throw new UnsupportedOperationException(); }
        @Override public String getAuthority() { return "hotspots"; }
        @Override public SynchronizationContext getSynchronizationContext() { throw new UnsupportedOperationException(); }
        @Override public ChannelLogger getChannelLogger() { throw new UnsupportedOperationException(); }
    }

    private static EquivalentAddressGroup address(int port) {
        return new EquivalentAddressGroup(new InetSocketAddress("127.0.0.1", port));
    }

    private static LoadBalancer.Subchannel pick(FakeHelper helper) {
        // Picks pass null arguments, so the picker under test must not read them.
        return helper.picker.pickSubchannel(null).getSubchannel();
    }

    private static LoadBalancer.ResolvedAddresses resolved(EquivalentAddressGroup... groups) {
        return LoadBalancer.ResolvedAddresses.newBuilder().setAddresses(Arrays.asList(groups)).build();
    }

    @Test
    public void picksGoInTurnOverReadySubchannelsOnly() {
        FakeHelper helper = new FakeHelper();
        LoadBalancer balancer = new RoundRobinProvider().newLoadBalancer(helper);
        // Three address groups give three subchannels. Before any is ready the state is
        // CONNECTING, and a pick gets no subchannel rather than an error.
        assertEquals(Status.OK, balancer.acceptResolvedAddresses(resolved(address(1), address(2), address(3))));
        assertEquals(3, helper.created.size());
        assertEquals(ConnectivityState.CONNECTING, helper.state);
        assertNull(pick(helper));

        FakeSubchannel first = helper.created.get(0);
        FakeSubchannel third = helper.created.get(2);
        first.become(ConnectivityState.READY);
        third.become(ConnectivityState.READY);
        assertEquals(ConnectivityState.READY, helper.state);
        List<LoadBalancer.Subchannel> picks = Arrays.asList(pick(helper), pick(helper), pick(helper), pick(helper));
        // The second subchannel is still connecting, so picks alternate over the ready first and
        // third only: first, third, first, third.
        assertEquals(Arrays.asList(first, third, first, third), picks);

        third.become(ConnectivityState.TRANSIENT_FAILURE);
        // Once third fails, every pick falls to the one subchannel still ready.
        assertEquals(first, pick(helper));
        assertEquals(first, pick(helper));
    }

    @Test
    public void failuresAndAddressChanges() {
        FakeHelper helper = new FakeHelper();
        LoadBalancer balancer = new RoundRobinProvider().newLoadBalancer(helper);
        balancer.acceptResolvedAddresses(resolved(address(1), address(2)));
        for (FakeSubchannel subchannel : helper.created) {
            subchannel.become(ConnectivityState.TRANSIENT_FAILURE);
        }
        // With every subchannel failed, the overall state is TRANSIENT_FAILURE, and a pick fails
        // with UNAVAILABLE instead of returning no subchannel.
        assertEquals(ConnectivityState.TRANSIENT_FAILURE, helper.state);
        assertTrue(helper.picker.pickSubchannel(null).getStatus().getCode() == Status.Code.UNAVAILABLE);

        // Going from addresses {1, 2} to {2, 4} shuts the subchannel for 1 and keeps the one for
        // 2. Only one new subchannel is made, for 4, so the count goes from 2 to 3.
        balancer.acceptResolvedAddresses(resolved(address(2), address(4)));
        assertTrue(helper.created.get(0).shutdown);
        assertEquals(3, helper.created.size());

        // An empty address list is refused with UNAVAILABLE.
        assertEquals(Status.Code.UNAVAILABLE, balancer.acceptResolvedAddresses(resolved()).getCode());
        balancer.shutdown();
        // Shutdown closes the two live subchannels, the one for address 2 and the one for address
        // 4.
        assertTrue(helper.created.get(1).shutdown && helper.created.get(2).shutdown);
    }
}
