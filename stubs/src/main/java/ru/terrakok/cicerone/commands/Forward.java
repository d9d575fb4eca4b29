// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone.commands;

/** Open a new screen on top of the current one. */
public class Forward implements Command {
    private final String screenKey;
    private final Object transitionData;

    public Forward(String screenKey, Object transitionData) {
        this.screenKey = screenKey;
        this.transitionData = transitionData;
    }

    public String getScreenKey() {
        return screenKey;
    }

    public Object getTransitionData() {
        return transitionData;
    }
}
