/*
 * Dagger qualifier whose condition value is part of the binding key.
 */
package br.com.mitario.ui.di.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class ServiceCondition(val condition: Condition)
