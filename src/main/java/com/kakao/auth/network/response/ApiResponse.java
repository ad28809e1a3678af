/*
 * Turns a raw network response into either a successful result or a typed API error. The protected
 * constructor lets a subclass proceed only when the HTTP status is 200. Otherwise it parses the
 * body and throws ApiResponseStatusError with the body's "code" and "msg" fields and the status.
 * Two subclasses of that error cover a closed session, which defaults to the f.INVALID_TOKEN_CODE
 * code and HTTP 401, and insufficient scope, which is built from an already parsed body.
 */
package com.kakao.auth.network.response;

import com.kakao.auth.f;
import com.kakao.network.exception.ResponseStatusError;
import com.kakao.network.response.ResponseBody;
import com.kakao.network.response.b;

import java.net.HttpURLConnection;

/**
 * API 응답
 */
public class ApiResponse {

    /**
     * Any status other than exactly 200 counts as failure, including other 2xx codes such as 201
     * or 204. The body is parsed only on this failure path. "code" is read with getInt and has no
     * default, while "msg" falls back to "" when absent.
     */
    protected ApiResponse(final b response) throws ResponseBody.ResponseBodyException, ApiResponseStatusError {
        if (response.getHttpStatusCode() != HttpURLConnection.HTTP_OK) {
            final ResponseBody body = new ResponseBody(response.getHttpStatusCode(), response.getData());
            throw new ApiResponseStatusError(body.getInt(ApiResponseStatusError.CODE),
                body.optString(ApiResponseStatusError.MSG, ""), response.getHttpStatusCode());
        }
    }

    /**
     * Keeps the API's numeric error code separately from the HTTP status, so callers can tell a
     * 401 with one code apart from a 401 with another.
     */
    public static class ApiResponseStatusError extends ResponseStatusError {
        private static final String CODE = "code";
        private static final String MSG = "msg";
        private final int errorCode;
        private final String errorMsg;
        private final int httpStatusCode;

        public ApiResponseStatusError(final int errorCode, final String errorMsg, final int httpStatusCode) {

            super(errorMsg);
            this.errorCode = errorCode;
            this.errorMsg = errorMsg;
            this.httpStatusCode = httpStatusCode;
        }

        @Override
        public int getErrorCode() {
            return errorCode;
        }

        @Override
        public String getErrorMsg() {
            return errorMsg;
        }

        @Override
        public int getHttpStatusCode() {
            return httpStatusCode;
        }
    }

    public static class SessionClosedException extends ApiResponseStatusError {
        public SessionClosedException(final String message) {
            // Only the message comes from the caller; the code is taken from f.INVALID_TOKEN_CODE
            // and the status is fixed at 401.
            this(f.INVALID_TOKEN_CODE.getErrorCode(), message, HttpURLConnection.HTTP_UNAUTHORIZED);
        }

        public SessionClosedException(final int errorCode, final String errorMsg, final int httpStatusCode) {
            super(errorCode, errorMsg, httpStatusCode);
        }
    }

    public static class InsufficientScopeException extends ApiResponseStatusError {
        public InsufficientScopeException(final ResponseBody body) throws ResponseBody.ResponseBodyException {
            // Reads "code" and "msg" the same way as the ApiResponse constructor, but takes the
            // HTTP status from the body itself rather than from a separate response object.
            this(body.getInt(ApiResponseStatusError.CODE), body.optString(ApiResponseStatusError.MSG, ""),
                 body.getStatusCode());
        }

        public InsufficientScopeException(final int errorCode, final String errorMsg, final int httpStatusCode) {
            super(errorCode, errorMsg, httpStatusCode);
        }
    }
}
