package com.solbetro.neutrinosdkcore.sdk.parse.region;

import com.solbetro.neutrinosdkcore.sdk.parse.core.ParseException;

/**
 * Extracts the text between a start marker and an end marker, or after a start marker.
 */
public class TextByRegionParser {

    /**
     * Gives the same result as parseOrNull, but throws instead of returning null.
     */
    public static String parse(String from, String to, String source) throws ParseException {
        String result = parseOrNull(from, to, source);
        if (result == null) {
            throw new TextByRegionParseException(from, to, source);
        }
        return result;
    }

    /**
     * The start marker is searched from the start of source, the end marker after it. If no end
     * marker follows the start, the result is null. Example: "<b>", "</b>", "a<b>xy</b>" gives fromIndex 4, toIndex
     * 6, "xy".
     */
    public static String parseOrNull(String from, String to, String source) {
        int fromStart = source.indexOf(from);
        // a missing start marker must stay negative
        int fromIndex = fromStart < 0 ? -1 : fromStart + from.length();
        int toIndex = source.indexOf(to, fromIndex);
        // An empty region, where the end marker directly follows the start, also gives null.
        return fromIndex < 0 || toIndex < 0 || toIndex <= fromIndex ? null :
                source.substring(fromIndex, toIndex);
    }

    /**
     * Uses index as the start offset itself. The end marker is searched from that offset.
     */
    public static String parseOrNull(int index, String to, String source) {
        int fromIndex = index;
        int toIndex = source.indexOf(to, fromIndex);
        return fromIndex < 0 || toIndex < 0 || toIndex <= fromIndex ? null :
                source.substring(fromIndex, toIndex);
    }

    /**
     * Returns everything after the first marker. Gives null when the marker ends the source,
     * because the remainder would be empty.
     */
    public static String parseOrNull(String index, String source) {
        int fromStart = source.indexOf(index);
        // a missing start marker must stay negative
        int fromIndex = fromStart < 0 ? -1 : fromStart + index.length();
        int toIndex = source.length();
        return fromIndex < 0 || toIndex < 0 || toIndex <= fromIndex ? null :
                source.substring(fromIndex, toIndex);
    }
}
