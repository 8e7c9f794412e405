/*
 * Wraps another LoadBalancer.Helper and passes each overridden call unchanged to whatever
 * delegate() returns, so a subclass can change only the calls it overrides. Nothing is cached
 * here: delegate() is called again on every method.
 */
package app.grpc.forwarding;

import io.grpc.LoadBalancer;
import io.grpc.SynchronizationContext;

import java.util.concurrent.ScheduledExecutorService;

public abstract class ForwardingHelper extends LoadBalancer.Helper {
    /**
     * Must return a non-null helper, because every forwarding method dereferences the result at
     * once.
     */
    protected abstract LoadBalancer.Helper delegate();

    @Override // io.grpc.LoadBalancer.Helper
    public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
        return delegate().createSubchannel(args);
    }

    @Override // io.grpc.LoadBalancer.Helper
    public io.grpc.ChannelLogger getChannelLogger() {
        return delegate().getChannelLogger();
    }

    @Override // io.grpc.LoadBalancer.Helper
    public ScheduledExecutorService getScheduledExecutorService() {
        return delegate().getScheduledExecutorService();
    }

    @Override // io.grpc.LoadBalancer.Helper
    public SynchronizationContext getSynchronizationContext() {
        return delegate().getSynchronizationContext();
    }

    @Override // io.grpc.LoadBalancer.Helper
    public void refreshNameResolution() {
        delegate().refreshNameResolution();
    }

    public String toString() {
        // Includes the delegate's own string form, so nested wrappers print as a chain.
        return com.google.common.base.MoreObjects.toStringHelper(this).add("delegate", delegate()).toString();
    }
}
