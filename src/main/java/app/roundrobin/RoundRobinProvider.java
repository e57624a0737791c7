/*
 * Registers a gRPC load-balancing policy named round_robin that gives each channel a new
 * RoundRobinLoadBalancer. The provider always reports itself available at priority 5, the usual
 * default. If another provider with the same name registers a higher priority, the registry picks
 * that one instead.
 */
package app.roundrobin;

import io.grpc.LoadBalancer;
import io.grpc.LoadBalancerProvider;
import io.grpc.NameResolver;

import java.util.Map;

public final class RoundRobinProvider extends LoadBalancerProvider {
    public static final int DEFAULT_VALUE = 0;

    @Override
    public boolean isAvailable() {
        return true;
    }

    @Override
    public int getPriority() {
        return 5;
    }

    @Override
    public String getPolicyName() {
        return "round_robin";
    }

    @Override
    public LoadBalancer newLoadBalancer(
            LoadBalancer.Helper helper) {
        return new RoundRobinLoadBalancer(helper);
    }

    // The policy takes no settings of its own.
    @Override
    public NameResolver.ConfigOrError parseLoadBalancingPolicyConfig(
            Map<String, ?> rawLoadBalancingPolicyConfig) {
        // Any raw map, empty or not, yields the same fixed placeholder config.
        return NameResolver.ConfigOrError.fromConfig("no service config");
    }
}
