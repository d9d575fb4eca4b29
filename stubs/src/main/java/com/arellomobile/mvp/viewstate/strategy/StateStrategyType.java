// Stand-in for the Moxy 1.5 library (com.arellomobile.mvp), which no registry here serves; written
// from the project's callers and its checked-in generated classes.
package com.arellomobile.mvp.viewstate.strategy;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * The strategy (and tag) of a view method or of all methods of a view. The checked-in
 * `$$State` classes repeat them in their commands. The code names the strategy as value or as
 * strategyClass.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.TYPE})
public @interface StateStrategyType {
    // This stub defaults to AddToEndStrategy, while in Moxy value has no default and must be
    // given.
    Class<? extends StateStrategy> value() default AddToEndStrategy.class;

    Class<? extends StateStrategy> strategyClass() default AddToEndStrategy.class;

    String tag() default "";
}
