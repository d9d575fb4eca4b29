/*
 * Keeps a queue of view commands in which each new command replaces at most one earlier command
 * that matches it, and is then appended at the end, so a view that is attached again replays only
 * the latest command of each kind. Two static comparators decide what counts as a match: one uses
 * strategy type plus tag, the other uses the command's class. beforeApply does all the work, and
 * afterApply leaves the queue unchanged.
 */
package com.braririx.app.mvp.strategies;

import android.text.TextUtils;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.ViewCommand;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.Iterator;
import java.util.List;

public class AddToEndSingleUniqueTagStrategy implements StateStrategy {
    /**
     * A command with the same tag is replaced only if its strategy type is also the same, so equal
     * tags queued under different strategies both stay.
     */
    private static final CommandEqualityComparator mTagComparator = new CommandEqualityComparator() {
        @Override
        public boolean equals(ViewCommand command1, ViewCommand command2) {
            return command1.getStrategyType() == command2.getStrategyType()
                    && command1.getTag().equals(command2.getTag());
        }
    };

    private static final CommandEqualityComparator mCommandTypeComparator = new CommandEqualityComparator() {
        @Override
        public boolean equals(ViewCommand command1, ViewCommand command2) {
            return command1.getClass() == command2.getClass();
        }
    };

    @Override
    public <View extends MvpView> void beforeApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
        Iterator<ViewCommand<View>> iterator = currentState.iterator();
        // Untagged commands are deduplicated by class, tagged ones by strategy type and tag
        CommandEqualityComparator comparator = TextUtils.isEmpty(incomingCommand.getTag()) ?
                mCommandTypeComparator : mTagComparator;

        // Scanning runs from oldest to newest, so the earliest matching command is the one that
        // gets removed.
        while (iterator.hasNext()) {
            ViewCommand<View> command = iterator.next();
            if (comparator.equals(command, incomingCommand)) {
                iterator.remove();
                // Stops after the first match, so if two matching commands are already queued,
                // only one is removed and the other stays.
                break;
            }
        }
        // The command is appended even when nothing matched, so the first command of a kind simply
        // grows the list by one.
        currentState.add(incomingCommand);
    }

    @Override
    public <View extends MvpView> void afterApply(List<ViewCommand<View>> currentState, ViewCommand<View> incomingCommand) {
    }

    interface CommandEqualityComparator {
        boolean equals(ViewCommand command1, ViewCommand command2);
    }
}
