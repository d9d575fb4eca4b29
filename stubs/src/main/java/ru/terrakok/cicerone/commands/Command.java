// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone.commands;

/** A navigation step that a Navigator applies. */
public interface Command {
}
