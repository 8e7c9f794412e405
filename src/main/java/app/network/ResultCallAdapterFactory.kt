/*
 * Lets Retrofit service methods return Call<Result<T>>. get returns null for any other return type
 * so that Retrofit moves on to other factories, and otherwise hands T to ResultCallAdapter.
 */
package app.network

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import retrofit2.Call
import retrofit2.CallAdapter
import retrofit2.Retrofit

/**
 * A Retrofit [CallAdapter.Factory] that adapts a Call whose body type is a [Result].
 */
class ResultCallAdapterFactory : CallAdapter.Factory() {
    override fun get(returnType: Type, annotations: Array<Annotation>, retrofit: Retrofit): CallAdapter<*, *>? {
        if (getRawType(returnType) != Call::class.java) {
            return null
        }
        val callType = getParameterUpperBound(0, returnType as ParameterizedType)
        if (getRawType(callType) != Result::class.java) {
            return null
        }
        // For Call<Result<User>>, resultType is User.
        val resultType = getParameterUpperBound(0, callType as ParameterizedType)
        return ResultCallAdapter(resultType)
    }
}
