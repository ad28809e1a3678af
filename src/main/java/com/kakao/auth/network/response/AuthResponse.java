/*
 * Validates an authentication response body. When the status is not 200, the constructor throws
 * AuthResponseStatusError carrying the body's "error" and "error_description" strings together
 * with the whole body. That error reports a fixed auth error code from f rather than a code read
 * from the body, and it takes its HTTP status from the body it keeps.
 */
package com.kakao.auth.network.response;

import com.kakao.auth.f;
import com.kakao.network.exception.ResponseStatusError;
import com.kakao.network.response.ResponseBody;

import java.net.HttpURLConnection;

/**
 * 인증 API 응답
 */
public class AuthResponse {
    /**
     * Lets subclasses construct an instance without a body and without the status check.
     */
    protected AuthResponse() {
    }

    public AuthResponse(final ResponseBody body) throws AuthResponseStatusError, ResponseBody.ResponseBodyException {
        if (body.getStatusCode() != HttpURLConnection.HTTP_OK) {
            // Both fields are read with getString and have no defaults, unlike the optString
            // fallback used for "msg" in ApiResponse.
            throw new AuthResponseStatusError(body.getString(AuthResponseStatusError.ERROR),
                body.getString(AuthResponseStatusError.ERROR_DESCRIPTION), body);
        }
    }

    public static class AuthResponseStatusError extends ResponseStatusError {
        private static final String ERROR = "error";
        private static final String ERROR_DESCRIPTION = "error_description";

        private final String error;
        private final String errorDescription;
        private final ResponseBody responseBody;

        public AuthResponseStatusError(final String error, final String errorDescription, final ResponseBody responseBody) {
            // The exception message joins the two strings with " : ". For example, error "a" and
            // description "b" give the message "a : b".
            super(error + " : " + errorDescription);
            this.error = error;
            this.errorDescription = errorDescription;
            this.responseBody = responseBody;
        }

        @Override
        public int getErrorCode() {
            // Always the same constant, whatever the body contains; the server's own error string
            // is available through getError.
            return f.AUTH_ERROR_CODE.getErrorCode();
        }

        public String getError() {
            return error;
        }

        @Override
        public String getErrorMsg() {
            return errorDescription;
        }

        @Override
        public int getHttpStatusCode() {
            return responseBody.getStatusCode();
        }

        public ResponseBody getResponseBody() {
            return responseBody;
        }
    }
}
