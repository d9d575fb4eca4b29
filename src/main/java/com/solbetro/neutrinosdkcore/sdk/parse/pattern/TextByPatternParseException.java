/*
 * Signals that text did not match an expected pattern, as a ParseException; the two-string
 * constructor builds the message from both values.
 */
package com.solbetro.neutrinosdkcore.sdk.parse.pattern;

import com.solbetro.neutrinosdkcore.sdk.parse.core.ParseException;

public class TextByPatternParseException extends ParseException {

    public TextByPatternParseException(String pattern, String text) {
        // Pattern "a+" and text "bcd" give: Parse error. Pattern: 'a+'; text: 'bcd'.
        super(String.format("Parse error. Pattern: '%s'; text: '%s'", pattern, text));
    }

    public TextByPatternParseException() {
        super();
    }

    public TextByPatternParseException(String detailedMessage) {
        super(detailedMessage);
    }

    public TextByPatternParseException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public TextByPatternParseException(Throwable throwable) {
        super(throwable);
    }
}
