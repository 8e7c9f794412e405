/*
 * Wraps another LoadBalancer and hands each overridden callback, including shutdown and
 * name-resolution errors, to the balancer returned by delegate(). Subclasses override only the
 * callbacks they need to intercept.
 */
package app.grpc.forwarding;

import io.grpc.LoadBalancer;
import io.grpc.Status;

public abstract class ForwardingLoadBalancer extends LoadBalancer {
    protected abstract LoadBalancer delegate();

    @Override // io.grpc.LoadBalancer
    public boolean canHandleEmptyAddressListFromNameResolution() {
        return delegate().canHandleEmptyAddressListFromNameResolution();
    }

    @Override // io.grpc.LoadBalancer
    public void handleNameResolutionError(Status error) {
        delegate().handleNameResolutionError(error);
    }

    @Override // io.grpc.LoadBalancer
    public void handleResolvedAddresses(LoadBalancer.ResolvedAddresses resolvedAddresses) {
        delegate().handleResolvedAddresses(resolvedAddresses);
    }

    @Override // io.grpc.LoadBalancer
    public void shutdown() {
        delegate().shutdown();
    }

    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
    }
}
