// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone;

import ru.terrakok.cicerone.commands.Command;

/** Applies navigation commands to the screen (activity, fragment container). */
public interface Navigator {
    void applyCommands(Command[] commands);
}
