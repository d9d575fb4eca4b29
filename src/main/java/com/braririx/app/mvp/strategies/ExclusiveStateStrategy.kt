package com.braririx.app.mvp.strategies

import com.arellomobile.mvp.MvpView
import com.arellomobile.mvp.viewstate.ViewCommand
import com.arellomobile.mvp.viewstate.strategy.StateStrategy

/**
 * Когда вызывается команда на выполнение, например showA.1, она помещается в currentState,
 * если предыдущие команды с тэгом showA завершились.
 *
 * Когда вызывается команда c тем же тэгом, например showA.2,
 * то showA.1 удаляется из списка текущих команд и текущая команда showA.2 заменяет её.
 *
 * Таким образом мы избавляемся от необходимости писать код для hide, т.к. hide показывает предыдущий слой.
 *
 * showA.2 покажет второй слой, который заменил первый.
 *
 * Итого: экзэкьютим команду. Если команда заэкьютилась, то удаляем все предыдущие команды,
 * у которых первая часть тэга совпадает с текущей командой
 */
class ExclusiveStateStrategy : StateStrategy {
    override fun <View : MvpView> beforeApply(currentState: MutableList<ViewCommand<View>>,
                                              incomingCommand: ViewCommand<View>) {
        // A command whose full tag is already in the state is neither stored again nor allowed to
        // evict anything.
        val executed = currentState.any { it.tag == incomingCommand.tag }
        if (!executed) {
            val tag = incomingCommand.tag
            val list = tag.split(".")
            // Tags must be "base.suffix" with exactly one dot, otherwise check throws
            // IllegalStateException.
            check(list.size == 2) { "${incomingCommand.tag} <=> $list" }
            val baseTag = list[0]
            val baseTagPart = "$baseTag."
            // Incoming "showA.2" removes "showA.1"; the trailing dot keeps "showAB.1" in place.
            currentState.removeAll { it.tag.startsWith(baseTagPart) }
            currentState.add(incomingCommand)
        }
    }

    override fun <View : MvpView> afterApply(currentState: MutableList<ViewCommand<View>>,
                                             incomingCommand: ViewCommand<View>) {

    }

}
