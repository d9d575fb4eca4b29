// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone.commands;

/** Go back to the screen with this key; a null key means back to the root. */
public class BackTo implements Command {
    private final String screenKey;

    public BackTo(String screenKey) {
        this.screenKey = screenKey;
    }

    public String getScreenKey() {
        return screenKey;
    }
}
