package com.solbetro.neutrinosdkearnings.client;

/**
 * What one earning round may do besides the views and likes it always does. The engine reads it as
 * properties.shouldFollow and properties.shouldComment.
 */
public class EarningProperties {

    private final boolean shouldFollow;

    private final boolean shouldComment;

    public EarningProperties(boolean shouldFollow, boolean shouldComment) {
        this.shouldFollow = shouldFollow;
        this.shouldComment = shouldComment;
    }

    public boolean isShouldFollow() {
        return shouldFollow;
    }

    public boolean isShouldComment() {
        return shouldComment;
    }

    @Override
    public String toString() {
        return "EarningProperties{shouldFollow=" + shouldFollow + ", shouldComment=" + shouldComment + '}';
    }
}
