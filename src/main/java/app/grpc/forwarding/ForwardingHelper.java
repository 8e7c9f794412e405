package app.grpc.forwarding;

import io.grpc.LoadBalancer;
import io.grpc.n1_2;

import java.util.concurrent.ScheduledExecutorService;

/**
 * Forwards each overridden call to delegate(), looked up on every call; methods not overridden
 * keep the Helper defaults.
 */
public abstract class ForwardingHelper extends LoadBalancer.Helper {
    protected abstract LoadBalancer.Helper delegate();

    @Override // io.grpc.LoadBalancer.Helper
    public LoadBalancer.Subchannel createSubchannel(LoadBalancer.CreateSubchannelArgs args) {
        return delegate().createSubchannel(args);
    }

    @Override // io.grpc.LoadBalancer.Helper
    public io.grpc.f_2 b() {
        return delegate().b();
    }

    @Override // io.grpc.LoadBalancer.Helper
    public ScheduledExecutorService getScheduledExecutorService() {
        return delegate().getScheduledExecutorService();
    }

    @Override // io.grpc.LoadBalancer.Helper
    public n1_2 d() {
        return delegate().d();
    }

    @Override // io.grpc.LoadBalancer.Helper
    public void e() {
        delegate().e();
    }

    public String toString() {
        return d4.f_2.b(this).d("delegate", delegate()).toString();
    }
}
