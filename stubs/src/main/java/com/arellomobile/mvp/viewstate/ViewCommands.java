// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp.viewstate;

import com.arellomobile.mvp.MvpView;
import com.arellomobile.mvp.viewstate.strategy.StateStrategy;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/** The commands a view state keeps, each placed and dropped by its command's strategy. */
public class ViewCommands<View extends MvpView> {
    private static final Map<Class<? extends StateStrategy>, StateStrategy> strategies = new HashMap<>();

    private final List<ViewCommand<View>> state = new ArrayList<>();

    public void beforeApply(ViewCommand<View> command) {
        strategyOf(command).beforeApply(state, command);
    }

    public void afterApply(ViewCommand<View> command) {
        strategyOf(command).afterApply(state, command);
    }

    /** Applies to the view each kept command that it has not had yet, in order. */
    void reapply(View view, Set<ViewCommand<View>> alreadyApplied) {
        for (ViewCommand<View> command : new ArrayList<>(state)) {
            if (alreadyApplied.contains(command)) continue;
            command.apply(view);
            afterApply(command);
        }
    }

    List<ViewCommand<View>> getCurrentState() {
        return state;
    }

    private static StateStrategy strategyOf(ViewCommand<?> command) {
        Class<? extends StateStrategy> type = command.getStrategyType();
        synchronized (strategies) {
            StateStrategy strategy = strategies.get(type);
            if (strategy == null) {
                try {
                    strategy = type.getDeclaredConstructor().newInstance();
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Can't create strategy " + type.getName(), e);
                }
                strategies.put(type, strategy);
            }
            return strategy;
        }
    }
}
