// Stand-in (stubs/sdk) for the A/B SDK's error that the tree's copy (app/abtest2, app/analytics)
// throws and catches.
package com.kakao.tiara.ab.error.exception;

public class TiaraABRuntimeException extends RuntimeException {
    public TiaraABRuntimeException(String message) {
        super(message);
    }
}
