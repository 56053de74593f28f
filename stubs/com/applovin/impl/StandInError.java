// Stand-in for the AppLovin MAX SDK (not served here): an error value.
package com.applovin.impl;

import com.applovin.mediation.MaxError;

public final class StandInError implements MaxError {
    private final int code;
    private final String message;

    public StandInError(int code, String message) {
        this.code = code;
        this.message = message;
    }

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return "MaxError{code=" + code + ", message=" + message + "}";
    }
}
