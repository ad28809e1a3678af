// Stand-in (stubs/sdk) for the A/B SDK's error for a datafile that lacks a required value, thrown by
// the tree's copy (com/kakao/tiara/ab/config/Experiment).
package com.kakao.tiara.ab.error.exception;

public class InvalidDatafileFormatException extends TiaraABRuntimeException {
    public InvalidDatafileFormatException(String message) {
        super(message);
    }
}
