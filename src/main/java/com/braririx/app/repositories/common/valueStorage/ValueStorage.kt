package com.braririx.app.repositories.common.valueStorage

import androidx.lifecycle.LiveData
import io.reactivex.Observable
import io.reactivex.Scheduler
import io.reactivex.Single
import java.io.Serializable
import utils.KOptional

/**
 * [T] - класс, в виде единственного объекта которого хранится информация
 * [ValueStorage.push] - сохранить передаваемый объект на постоянное хранение
 * и разослать всем подписчикам через [observe]
 * [ValueStorage.get] - получить хранящийся объект
 */
interface ValueStorage<T: Serializable> {
    /**
     * Положить новое значение в [ValueStorage]
     */
    fun push(value: T)
    /**
     * Положить новое значение в [ValueStorage]
     */
    fun push(value: T, receiver: Any? = null)
    /**
     * Создать или обновить хранящийся объект.
     */
    fun pushBlocking(value: T)
    /**
     * Создать или обновить хранящийся объект.
     */
    fun pushBlocking(value: T, receiverTag: Any? = null)

    /**
     * Получение объекта [T] из [ValueStorage]
     */
    fun get(): T?
    /**
     * Получение значения из [ValueStorage] в виде [KOptional].
     */
    val optional: KOptional<T>
    /**
     * The default argument is evaluated at the call site every time, whether or not it ends up
     * returned.
     */
    fun getElse(default: T): T
    /**
     * With a lambda, the fallback is produced only if the implementation invokes it, so use this
     * overload when the default is costly to build.
     */
    fun getElse(default: () -> T): T
    val elseThrow: T
    fun synchronizedGet(): T?
    /**
     * Наблюдение за данными внутри [ValueStorage]
     */
    fun observe(receiver: Any? = null): Observable<KOptional<T>>
    /**
     * Наблюдение за данными внутри [ValueStorage], возврат результатов на UI-потоке
     */
    fun observe(uiScheduler: Scheduler, receiverTag: Any? = null): Observable<KOptional<T>>
    /**
     * Наблюдение за данными внутри [ValueStorage], первая запись при подписке - начальное значение
     */
    fun observeWithStart(receiverTag: Any? = null): Observable<KOptional<T>>
    /**
     * Наблюдение за данными внутри [ValueStorage], возврат результатов на UI-потоке,
     * первая запись при подписке - начальное значение
     */
    fun observeWithStart(uiScheduler: Scheduler, receiverTag: Any? = null): Observable<KOptional<T>>
    /**
     * Elements are T rather than KOptional<T>, so this stream has no KOptional marker for an
     * absent value, unlike observe.
     */
    fun observeLive(): LiveData<T>

    /**
     * Метод проверяет, есть ли в [ValueStorage] хоть какие-то данные.
     */
    fun has(): Boolean
    /**
     * Метод удаляет данные из [ValueStorage].
     */
    fun drop(receiver: Any? = null)
    /**
     * Метод удаляет данные из [ValueStorage].
     */
    fun dropBlocking(receiverTag: Any? = null)
    /**
     * Метод удаляет данные из [ValueStorage] без рассылки
     */
    fun dropWithoutNotifying()

    /**
     * Выполняет [block] с хранящимся значением
     */
    fun <R> use(block: (T?) -> R): R
    /**
     * Выполняет [block] с хранящимся значением.
     * При отсутствии значения - вызовет исключение
     */
    fun <R> useElseThrow(block: (T) -> R): R

    /**
     * Сохранение значения в [ValueStorage]
     */
    fun pushBlockingRx(
        value: T,
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        receiverTag: Any? = null
    ): Single<Unit>

    /**
     * Сохранение значения в [ValueStorage]
     */
    fun pushBlockingRx(value: T, receiverTag: Any? = null): Single<Unit>
    /**
     * Удаление данных из [ValueStorage]
     */
    fun dropBlockingRx(
        ioScheduler: Scheduler,
        uiScheduler: Scheduler,
        receiverTag: Any? = null
    ): Single<Unit>
    /**
     * Удаление данных из [ValueStorage]
     */
    fun dropBlockingRx(receiverTag: Any? = null): Single<Unit>

    /**
     * Метод блокирует прочие операции записи данных.
     * Использовать с осторожностью
     */
    fun <R> withLock(block: (T?) -> R): R
    fun <R> hasNull(block: () -> R?): R?

    /**
     * Метод выполняет атомарные update'ы данных в хранилище.
     * @param block - функция, которая получает текущее сохранённое значение и возвращает новое для сохранения
     */
    fun atomicUpdate(block: (T?) -> T?): T?
    /**
     * Метод выполняет неблокирующие атомарные update'ы данных в хранилище.
     * @param block - функция, которая получает текущее сохранённое значение и возвращает новое для сохранения
     */
    fun atomicUpdateAsync(block: (T?) -> T?)
}

/** The optional value, for callers that ask for it as a call. */
fun <T : Serializable> ValueStorage<T>.getOptional(): KOptional<T> = optional
