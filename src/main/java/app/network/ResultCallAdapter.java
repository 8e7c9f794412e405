/*
 * A Retrofit call adapter that wraps each call in a ResultCall, so callers get Result values.
 * responseType returns the stored body type that Retrofit converts to.
 */
package app.network;

import java.lang.reflect.Type;

import retrofit2.Call;
import retrofit2.CallAdapter;

public final class ResultCallAdapter implements CallAdapter<Type, Call<Result<? extends Type>>> {
    private final Type type;

    public ResultCallAdapter( Type type) {
        super();
        this.type = type;
    }

     public Call<Result<? extends Type>> adapt( Call<Type> call) {
        return (Call)(new ResultCall(call));
    }

     public Type responseType() {
        return this.type;
    }

}
