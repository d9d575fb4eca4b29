/*
 * Declares a subcomponent in ManualViewTasksScope, built from ManualViewTasksModule, that exposes
 * the presenter, the analytics object and a named lifecycle manager, together with a builder that
 * creates it.
 */
package com.braririx.app.di.manualViewTasks;

import com.braririx.app.activities.viewsTasks.fragments.MvpManualViewTasksPresenter;
import com.braririx.app.analitica.Analitica;
import com.braririx.app.di.DependencyLifecycleManager;

import dagger.Subcomponent;

import javax.inject.Named;

@Subcomponent(
        modules = {
                ManualViewTasksModule.class
        }
)
@ManualViewTasksScope
public interface ManualViewTasksComponent {

    String NAME = "ManualViewTasksComponent";

    MvpManualViewTasksPresenter newMvpManualViewTasksPresenter();

    // Using NAME as the qualifier means this accessor matches only a binding marked @Named with
    // the same string.
    @Named(NAME)
    DependencyLifecycleManager getDependencyLifecycleManager();

    Analitica getAnalitica();

    // Builder

    interface Builder {

        ManualViewTasksComponent build();

    }

}
