package app.network

/*
 * The failure results that ResultCall produces, one class per kind of failure. Each holds the
 * error model parsed from the response body (or a default one).
 */

/** HTTP 400 (default errorCode MISSING_DOMAIN_PERMISSION). */
class LicenceFailure<T>(val error: NetworkErrorModel) : Result<T>(null)

/** HTTP 401 (default errorCode UNAUTHENTICATED); the body may carry remainingAttempts. */
class NetworkFailure2<T>(val error: NetworkErrorModel) : Result<T>(null)

/** HTTP 403 (default errorCode UNAUTHORIZED). */
class AuthorizationFailure<T>(val error: NetworkErrorModel) : Result<T>(null)

/** HTTP 404 (default errorCode NOT_FOUND). */
class NotFoundError<T>(val error: NetworkErrorModel) : Result<T>(null)

/** HTTP 405-499 (default errorCode CLIENT_ERROR). */
class ClientError<T>(val error: NetworkErrorModel) : Result<T>(null)

/** HTTP 500-599 (default errorCode SERVER_ERROR). */
class NetworkFailure<T>(val error: NetworkErrorModel) : Result<T>(null)

/** Any other HTTP code or unexpected throwable. */
class GenericError<T>(val error: NetworkErrorModel) : Result<T>(null)

/** No connection: the call failed with an IOException. */
class NetworkError<T>(val error: NetworkErrorModel) : Result<T>(null)

/** The response could not be parsed (errorCode PARSING_ERROR). */
class ClientFailure<T>(val error: NetworkErrorModel) : Result<T>(null)
