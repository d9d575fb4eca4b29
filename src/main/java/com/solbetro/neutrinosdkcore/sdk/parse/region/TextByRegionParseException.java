/*
 * Signals that no text was found between two markers, as a ParseException;
 * TextByRegionParser.parse throws it when parseOrNull yields null.
 */
package com.solbetro.neutrinosdkcore.sdk.parse.region;

import com.solbetro.neutrinosdkcore.sdk.parse.core.ParseException;

public class TextByRegionParseException extends ParseException {
    public TextByRegionParseException(String from, String to, String source) {
        // Markers "<b>" and "</b>" over source "abc" give: Parse region error: from: '<b>', to
        // '</b>', source: 'abc'.
        super(String.format("Parse region error: from: '%s', to '%s', source: '%s'",
                from, to, source));
    }

    public TextByRegionParseException() {
        super();
    }

    public TextByRegionParseException(String detailedMessage) {
        super(detailedMessage);
    }

    public TextByRegionParseException(String detailedMessage, Throwable throwable) {
        super(detailedMessage, throwable);
    }

    public TextByRegionParseException(Throwable throwable) {
        super(throwable);
    }
}
