/*
 * Dagger qualifier, kept at runtime, that separates bindings tagged UploaderHost.
 */
package br.com.mitario.ui.di.annotation

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UploaderHost
