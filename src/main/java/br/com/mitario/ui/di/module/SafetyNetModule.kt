/*
 * Wires the SafetyNet repository from two parts: a data source that calls the Google API using the
 * app context and a SafetyNetConverter, and SafetyNetCache. SafetyNetCache is a Kotlin object, so
 * every injection gets that single instance regardless of @Reusable.
 */
package br.com.mitario.ui.di.module

import android.content.Context

import br.com.mitario.data.entity.converters.SafetyNetConverter
import br.com.mitario.data.repository.DefaultSafetyNetRepository
import br.com.mitario.data.repository.cache.SafetyNetCache
import br.com.mitario.data.repository.datasource.GoogleApiSafetyNetDataSource
import br.com.mitario.domain.repository.SafetyNetRepository
import br.com.mitario.domain.repository.datasource.SafetyNetDataSource

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class SafetyNetModule {

    @Provides
    @Reusable
    fun providesSafetyNetDataSource(context: Context, safetyNetConverter: SafetyNetConverter): SafetyNetDataSource = GoogleApiSafetyNetDataSource(context, safetyNetConverter)

    @Provides
    @Reusable
    fun providesSafetyNetCache(): SafetyNetCache = SafetyNetCache

    /**
     * Depends on both bindings above, so the repository reads through the Google API source and
     * the shared cache.
     */
    @Provides
    @Reusable
    fun providesSafetyNetRepository(safetyNetDataSource: SafetyNetDataSource, safetyNetCache: SafetyNetCache): SafetyNetRepository = DefaultSafetyNetRepository(safetyNetDataSource, safetyNetCache)
}
