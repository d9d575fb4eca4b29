/*
 * Wraps a possibly null value so Kotlin callers can run one block when it is null or another block
 * that receives it when it is not.
 */
package com.braririx.app.utils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public class NullableValue<T> {

    public final T obj;

    public NullableValue(T obj) {
        this.obj = obj;
    }

    public void ifn(Function0<Unit> block) {
        if (obj == null) {
            block.invoke();
        }
    }

    public void ifnotn(Function1<T, Unit> block) {
        if (obj != null) {
            block.invoke(obj);
        }
    }

    @Override
    public String toString() {
        return "Value{" +
                "obj=" + obj +
                '}';
    }
}
