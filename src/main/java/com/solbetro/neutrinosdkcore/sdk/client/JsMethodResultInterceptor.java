package com.solbetro.neutrinosdkcore.sdk.client;

/**
 * Интерцепторы запусткаются перед тем как отдавать результат из методов JsMethod
 */
public interface JsMethodResultInterceptor {

    /**
     * Точка входа для обработчика.
     *
     * @param jsMethodResult результат выполнения
     */
    void intercept(JsMethodResult jsMethodResult);

}
