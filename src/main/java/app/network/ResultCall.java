/*
 * Adapts a Retrofit call so that its callback always receives a successful response whose body is
 * a Result. HTTP 2xx replies become Result.Success holding the decoded body. Other status codes
 * and transport failures become error types carrying a NetworkErrorModel. For a non-2xx reply the
 * error body is read as text, parsed as JSON where possible, and an error code is chosen by status
 * range. The wrapped call does the actual I/O, and this class only reshapes what its callback
 * reports.
 */
package app.network;

import com.google.gson.JsonSyntaxException;

import okio.Timeout;

import java.io.IOException;

import org.json.JSONObject;

import okhttp3.ResponseBody;

import kotlin.NotImplementedError;
import kotlin.jvm.internal.DefaultConstructorMarker;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The supertype is the raw ProxyCall, so callbacks and bodies are handled as raw types and cast to
 * Result.
 */
public final class ResultCall<DataType> extends ProxyCall {

    public ResultCall(Call proxy) {
        super(proxy);
    }

    /**
     * Returns null when the body is null or not a JSON object, because any exception is swallowed.
     * optString yields "" for a missing key, except errorCode, which is null when missing.
     */
    private final NetworkErrorModel parseError(String body) {
        NetworkErrorModel error = null;

        try {
            JSONObject jObjError = null;
            jObjError = new JSONObject(body);
            error = new NetworkErrorModel(
                    jObjError.optString("statusCode"),
                    jObjError.optString("errorCode", null),
                    jObjError.optString("message"),
                    jObjError.optString("remainingAttempts")
            );
        } catch (Exception exception) {
        }

        return error;
    }

    public void enqueueDelegate( Callback callback) {
        // The anonymous callback maps every outcome of the wrapped call to a Result before calling
        // the caller's callback. The caller's onFailure is never called from here.
        this.getProxy().enqueue((Callback)(new Callback<DataType>() {

            public void onResponse(Call call, Response response) {
                Result result;
                // Codes 200 through 299 inclusive count as success. body() may be null, for
                // example for 204.
                if (200 <= response.code() && response.code() < 300) {
                    result = (Result)(new Result.Success(response.body()));
                } else {
                    // errorBody.string() reads and consumes the body, so it can be read only once.
                    ResponseBody errorBody = response.errorBody();
                    String errorText;
                    try {
                        errorText = errorBody != null ? errorBody.string() : null;
                    } catch (IOException exception) {
                        // the callback cannot declare the checked exception, so it is rethrown unchecked
                        throw sneakyThrow(exception);
                    }
                   // error is null when the text is null or is not valid JSON, and that case takes
                   // the second switch with built-in defaults.
                   NetworkErrorModel error = ResultCall.
                           parseErrorBody(ResultCall.this,
                                   errorText);
                    // With a parsed body, the server's values are kept, and an enum default is set
                    // only where errorCode is null. Codes 400, 401, 403 and 404 each get their own
                    // Result type. 405–499 (for example 422) count as client errors and 500–599 as
                    // server errors. Anything else, such as 300–399 or 600 and above, becomes
                    // GenericError with errorCode as parsed.
                    if (error != null) {
                        // Example: a 422 reply with body {"message":"bad"} has no errorCode. It
                        // falls to default, matches 405–499, gets CLIENT_ERROR and becomes a
                        // ClientError with message "bad".
                        switch(response.code()) {
                            case 400:
                                // Only a missing code is replaced, so a server-sent errorCode is
                                // kept, even when it is an empty string.
                                if (error.getErrorCode() == null) {
                                    error.setErrorCode(ErrorCode.MISSING_DOMAIN_PERMISSION.name());
                                }
                                result = (Result)(new LicenceFailure(error));
                                break;
                            case 401:
                                if (error.getErrorCode() == null) {
                                    error.setErrorCode(ErrorCode.UNAUTHENTICATED.name());
                                }
                                result = (Result)(new NetworkFailure2(error));
                                break;
                            case 403:
                                if (error.getErrorCode() == null) {
                                    error.setErrorCode(ErrorCode.UNAUTHORIZED.name());
                                }
                                result = (Result)(new AuthorizationFailure(error));
                                break;
                            case 404:
                                if (error.getErrorCode() == null) {
                                    error.setErrorCode(ErrorCode.NOT_FOUND.name());
                                }
                                result = (Result)(new NotFoundError(error));
                                break;
                            default:
                                if (405 <= response.code() && response.code() < 500) {
                                    if (error.getErrorCode() == null) {
                                        error.setErrorCode(ErrorCode.CLIENT_ERROR.name());
                                    }
                                    result = (Result)(new ClientError(error));
                                } else if (500 <= response.code() && response.code() < 600) {
                                    if (error.getErrorCode() == null) {
                                        error.setErrorCode(ErrorCode.SERVER_ERROR.name());
                                    }
                                    result = (Result)(new NetworkFailure(error));
                                } else {
                                    result = (Result)(new GenericError(error));
                                }
                                break;
                        }
                    } else {
                        // Without a parsed body, each model is built with mask 12 and a null
                        // statusCode, so errorCode is the only field holding a value.
                        switch(response.code()) {
                            case 400:
                                result = (Result)(new LicenceFailure(new NetworkErrorModel((String)null, ErrorCode.MISSING_DOMAIN_PERMISSION.name(), (String)null, (String)null, 12, (DefaultConstructorMarker)null)));
                                break;
                            case 401:
                                result = (Result)(new NetworkFailure2(new NetworkErrorModel((String)null, ErrorCode.UNAUTHENTICATED.name(), (String)null, (String)null, 12, (DefaultConstructorMarker)null)));
                                break;
                            case 403:
                                result = (Result)(new AuthorizationFailure(new NetworkErrorModel((String)null, ErrorCode.UNAUTHORIZED.name(), (String)null, (String)null, 12, (DefaultConstructorMarker)null)));
                                break;
                            case 404:
                                result = (Result)(new NotFoundError(new NetworkErrorModel((String)null, ErrorCode.NOT_FOUND.name(), (String)null, (String)null, 12, (DefaultConstructorMarker)null)));
                                break;
                            default:
                                if (405 <= response.code() && response.code() < 500) {
                                    result = (Result)(new ClientError(new NetworkErrorModel((String)null, ErrorCode.CLIENT_ERROR.name(), (String)null, (String)null, 12, (DefaultConstructorMarker)null)));
                                } else if (500 <= response.code() && response.code() < 600) {
                                    result = (Result)(new NetworkFailure(new NetworkErrorModel((String)null, ErrorCode.SERVER_ERROR.name(), (String)null, (String)null, 12, (DefaultConstructorMarker)null)));
                                } else {
                                    // Mask 15 leaves every field null, so this reply yields a
                                    // GenericError with no error code at all.
                                    result = (Result)(new GenericError(new NetworkErrorModel((String)null, (String)null, (String)null, (String)null, 15, (DefaultConstructorMarker)null)));
                                }
                        }
                    }
                }

                // Because the result is wrapped in Response.success, the caller sees a successful
                // Retrofit response even for HTTP errors and must read the outcome from the Result
                // type.
                callback.onResponse(ResultCall.this, Response.success(result));
            }

            public void onFailure(Call call, Throwable t) {
                Result result;
                // IOException covers connection, timeout and stream failures of the wrapped call.
                // Mask 13 nulls statusCode, message and remainingAttempts, leaving only errorCode.
                if (t instanceof IOException) {
                    result = (Result)(new NetworkError(new NetworkErrorModel((String)null, ErrorCode.NETWORK_ERROR.name(), (String)null, (String)null, 13, (DefaultConstructorMarker)null)));
                } else if (t instanceof JsonSyntaxException) {
                    result = (Result)(new ClientFailure(new NetworkErrorModel(
                            ( String)null, ErrorCode.PARSING_ERROR.name(),
                            (String)null, (String)null,
                            13, (DefaultConstructorMarker)null)));
                } else {
                    // Any other throwable becomes a GenericError with all fields null.
                    result = (Result)(new GenericError(new NetworkErrorModel(
                            (String)null, (String)null,
                            (String)null, (String)null,
                            15, (DefaultConstructorMarker)null)));
                }

                callback.onResponse(ResultCall.this, Response.success(result));
            }
        }));
    }

    /**
     * Clones the wrapped call and wraps the copy, so the clone can be enqueued independently of
     * this call.
     */
    public ResultCall cloneCall() {
        Call clonedProxy = this.getProxy().clone();
        return new ResultCall(clonedProxy);
    }

    public Timeout timeout() {
        throw new NotImplementedError("An operation is not implemented: " + "Not yet implemented");
    }

    /**
     * Delegates to the given instance's parseError; the callback calls it with ResultCall.this.
     */
    public static final NetworkErrorModel parseErrorBody(ResultCall resultCall, String body) {
        return resultCall.parseError(body);
    }

    @SuppressWarnings("unchecked")
    private static <E extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws E {
        throw (E) thrown;
    }
}
