/*
 * Runtime annotation on classes naming model and presenter classes, defaulting to BasePresenter2
 * and MvpPresenterImpl; because it is inherited, subclasses of an annotated class carry it too.
 */
package com.daldatia.base;

import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Inherited
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface MvpBinding {

    Class<? extends BasePresenter2> model() default BasePresenter2.class;

    Class<? extends MvpPresenterImpl> presenter() default MvpPresenterImpl.class;
}
