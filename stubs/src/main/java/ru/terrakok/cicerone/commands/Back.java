// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone.commands;

/** Go back one screen (the navigator closes the container when there is none). */
public class Back implements Command {

}
