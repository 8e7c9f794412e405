/*
 * Wraps another Retrofit call and forwards cancel, the status queries and request to it. Enqueue
 * and clone go to abstract hooks, which a subclass supplies to turn TIn results into TOut.
 */
package app.network;

import kotlin.NotImplementedError;
import okhttp3.Request;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class ProxyCall<TIn, TOut> implements Call<TOut> {
      private final Call<TIn> proxy;

      public ProxyCall(Call<TIn> proxy) {
        this.proxy = proxy;
      }

      protected final Call<TIn> getProxy() {
        return this.proxy;
      }

       /**
        * Synchronous execution is not supported, so callers must use enqueue instead.
        */
       public Response<TOut> execute() {
        throw new NotImplementedError();
      }

      public abstract void enqueueDelegate( Callback<TOut> callback);

      public abstract Call<TOut> cloneCall();

      public void cancel() {
        this.proxy.cancel();
      }

      public boolean isExecuted() {
        return this.proxy.isExecuted();
      }

      public boolean isCanceled() {
        return this.proxy.isCanceled();
      }

       /**
        * Final, so a subclass can customise cloning only through cloneCall.
        */
       public final Call<TOut> clone() {
        return this.cloneCall();
      }

       public Request request() {
        Request request = this.proxy.request();
        return request;
      }


       public final void enqueue( final Callback<TOut> callback) {
        this.enqueueDelegate(callback);
      }
}
