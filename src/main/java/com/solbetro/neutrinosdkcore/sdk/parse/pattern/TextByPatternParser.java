package com.solbetro.neutrinosdkcore.sdk.parse.pattern;

import com.solbetro.neutrinosdkcore.sdk.parse.core.ParseException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Extracts text by a regular expression: the first group of the first match, or the whole match
 * when the pattern has no group. Injected into the engine's scope.
 */
public class TextByPatternParser {

    public static String parse(String pattern, String text) throws ParseException {
        String result = parseOrNull(pattern, text);
        if (result == null) {
            throw new TextByPatternParseException(pattern, text);
        }
        return result;
    }

    public static String parseOrNull(String pattern, String text) {
        Matcher matcher = Pattern.compile(pattern).matcher(text);
        if (!matcher.find()) {
            return null;
        }
        return matcher.groupCount() > 0 ? matcher.group(1) : matcher.group();
    }
}
