package session.config;

import java.util.Map;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;

import org.json.JSONObject;

/**
 * Fetches configuration remotely and passes either a JSON object or a string to the matching callback.
 */
public interface RemoteConfigFetcher {

    /**
     * Suspending call in compiled form: the last argument receives completion, and each callback
     * is itself suspending, taking its value and a continuation.
     */
    Object fetch(
        Map<String, String> inputParams,
        Function2<? super JSONObject, ? super Continuation<? super Unit>, ? extends Object> onResultJson,
        Function2<? super String, ? super Continuation<? super Unit>, ? extends Object> onResultString,
        Continuation<? super Unit> continuation
    );
}
