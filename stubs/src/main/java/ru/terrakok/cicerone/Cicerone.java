// Stand-in for the Cicerone 3.x library (ru.terrakok.cicerone), which no registry here serves;
// written from the project's callers.
package ru.terrakok.cicerone;

/** Holds a router and the NavigatorHolder that its commands go to. */
public class Cicerone<T extends Router> {
    private final T router;

    private Cicerone(T router) {
        this.router = router;
    }

    public static Cicerone<Router> create() {
        return create(new Router());
    }

    public static <T extends Router> Cicerone<T> create(T customRouter) {
        return new Cicerone<>(customRouter);
    }

    public T getRouter() {
        return router;
    }

    public NavigatorHolder getNavigatorHolder() {
        return router.getCommandBuffer();
    }
}
