/*
 * HTTP status codes as compile-time constants, grouped by class, so that response handling can
 * compare codes by name instead of by raw number.
 */
package br.com.mitario.data.net

internal object StatusCode {
    // 2xx
    const val OK = 200
    const val CREATED = 201

    // 4xx
    const val BAD_REQUEST = 400
    const val UNAUTHORIZED = 401
    const val PAYMENT_REQUIRED = 402
    const val FORBIDDEN = 403
    const val NOT_FOUND = 404
    const val NOT_ACCEPTABLE = 406
    const val REQUEST_TIMEOUT = 408
    const val CONFLICT = 409
    const val GONE = 410
    const val PRECONDITION_FAILED = 412
    const val UNSUPPORTED_MEDIA_TYPE = 415
    const val RANGE_NOT_SATISFIABLE = 416
    const val FAILED_DEPENDENCY = 424

    // 5xx
    const val UNEXPECTED = 500
}
