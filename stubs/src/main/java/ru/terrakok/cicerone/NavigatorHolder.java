// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone;

/**
 * Where the screen sets its navigator while it can navigate, and removes it when it can't; the
 * router's commands wait meanwhile.
 */
public interface NavigatorHolder {
    void setNavigator(Navigator navigator);

    void removeNavigator();
}
