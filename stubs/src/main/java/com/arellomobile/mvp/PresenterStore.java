// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp;

import java.util.HashMap;
import java.util.HashSet;
import java.util.IdentityHashMap;
import java.util.Map;
import java.util.Set;

/**
 * The presenters of the process, by tag, with the delegates that hold each; a presenter is
 * destroyed when its last delegate is destroyed.
 */
final class PresenterStore {
    private static final Map<String, MvpPresenter<?>> presenters = new HashMap<>();
    private static final Map<MvpPresenter<?>, String> tags = new IdentityHashMap<>();
    private static final Map<MvpPresenter<?>, Set<String>> holders = new IdentityHashMap<>();

    private PresenterStore() {
    }

    static MvpPresenter<?> get(String tag) {
        return presenters.get(tag);
    }

    static void add(String tag, MvpPresenter<?> presenter) {
        presenters.put(tag, presenter);
        tags.put(presenter, tag);
    }

    static void hold(MvpPresenter<?> presenter, String delegateTag) {
        Set<String> delegates = holders.get(presenter);
        if (delegates == null) holders.put(presenter, delegates = new HashSet<>());
        delegates.add(delegateTag);
    }

    /** Returns true when no delegate holds the presenter any more (it has then left the store). */
    static boolean release(MvpPresenter<?> presenter, String delegateTag) {
        Set<String> delegates = holders.get(presenter);
        if (delegates != null) {
            delegates.remove(delegateTag);
            if (!delegates.isEmpty()) return false;
        }
        holders.remove(presenter);
        String tag = tags.remove(presenter);
        if (tag != null) presenters.remove(tag);
        return true;
    }
}
