/*
 * Wraps a LoadBalancer.Subchannel and forwards address lookup, connection requests, start and
 * shutdown to delegate(). A subclass overrides selected calls, and the rest behave as the wrapped
 * subchannel does.
 */
package app.grpc.forwarding;

import io.grpc.EquivalentAddressGroup;
import io.grpc.LoadBalancer;

import java.util.List;

public abstract class ForwardingSubchannel extends LoadBalancer.Subchannel {
    protected abstract LoadBalancer.Subchannel delegate();

    @Override // io.grpc.LoadBalancer.Subchannel
    public List<EquivalentAddressGroup> getAllAddresses() {
        return delegate().getAllAddresses();
    }

    @Override // io.grpc.LoadBalancer.Subchannel
    public Object getInternalSubchannel() {
        // Returns the delegate's internal object, not this wrapper.
        return delegate().getInternalSubchannel();
    }

    @Override // io.grpc.LoadBalancer.Subchannel
    public void requestConnection() {
        delegate().requestConnection();
    }

    @Override // io.grpc.LoadBalancer.Subchannel
    public void shutdown() {
        delegate().shutdown();
    }

    @Override // io.grpc.LoadBalancer.Subchannel
    public void start(LoadBalancer.SubchannelStateListener listener) {
        // The listener goes through unchanged, so state updates reach the caller's listener
        // directly and do not pass through this wrapper.
        delegate().start(listener);
    }

    public String toString() {
        return com.google.common.base.MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
    }
}
