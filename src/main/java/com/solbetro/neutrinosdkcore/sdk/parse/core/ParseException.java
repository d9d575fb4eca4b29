package com.solbetro.neutrinosdkcore.sdk.parse.core;

/**
 * A text or JSON value could not be read as expected.
 */
public class ParseException extends Exception {

    public ParseException() {
        super();
    }

    public ParseException(String detailedMessage) {
        super(detailedMessage);
    }

    public ParseException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public ParseException(Throwable throwable) {
        super(throwable);
    }
}
