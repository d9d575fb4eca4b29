/*
 * Holds one repository value of the current account as a KOptional state. When the account
 * component changes, update seeds the state from the repository's current optional and then
 * follows its observe stream. updateNone empties the state instead. Each switch clears the
 * previous repository subscription, so only the latest component feeds the state.
 */
package com.braririx.app.repositories

import com.braririx.app.di.IComponentsManager
import com.braririx.app.di.account.AccountComponent
import com.braririx.app.interactors.StateHolder
import com.braririx.app.interactors.StateHolderFactory
import com.braririx.app.interactors.StateOwnerImplementation
import com.braririx.app.repositories.common.valueRepository.NCommonRepository
import io.reactivex.Observable
import io.reactivex.disposables.CompositeDisposable
import java.io.Serializable
import utils.KOptional

abstract class AbsAccountComponentDataObserver<Data : Serializable>(
        componentsManager: IComponentsManager,
        stateHolderFactory: StateHolderFactory)
    : AbsAccountComponentObserver(componentsManager),
        StateOwnerImplementation<KOptional<Data>>, AccountComponentDataObserver<Data> {

    override val stateHolder: StateHolder<KOptional<Data>> = stateHolderFactory.create(KOptional.empty())

    private val disposables = CompositeDisposable()

    /**
     * attach runs during this constructor, before subclass properties are initialized, so
     * getRepository must not depend on subclass fields.
     */
    init {
        attach()
    }

    final override fun update(component: AccountComponent) {
        val repository = getRepository(component)
        stateHolder.set(repository.optional)
        disposables.clear()
        disposables.add(
                repository.observe()
                        .subscribe { stateHolder.set(it) }
        )
    }

    final override fun updateNone() {
        disposables.clear()
        stateHolder.set(KOptional.empty())
    }

    protected abstract fun getRepository(component: AccountComponent): NCommonRepository<Data>

    protected fun set(data: KOptional<Data>) {
        stateHolder.set(data)
    }

    override fun observeOnUI(): Observable<KOptional<Data>> = stateHolder.observeStateWithStartOnUI()
}
