/*
 * Assembles a PushMessageRepository from two sources: a DatabasePushMessageCache over the platform
 * ContentResolver and a RemotePushMessageDataSource built on a DriverEndpointImpl. The repository,
 * cache and data source are each bound by their interface, so injection points depend only on
 * those types and never on the concrete classes.
 */
package br.com.mitario.ui.di.module

import android.content.ContentResolver

import br.com.mitario.data.net.okhttp.driver.DriverEndpoint
import br.com.mitario.data.net.okhttp.driver.DriverEndpointImpl
import br.com.mitario.data.repository.DefaultPushMessageRepository
import br.com.mitario.data.repository.cache.DatabasePushMessageCache
import br.com.mitario.data.repository.datasource.RemotePushMessageDataSource
import br.com.mitario.domain.repository.PushMessageRepository
import br.com.mitario.domain.repository.cache.PushMessageCache
import br.com.mitario.domain.repository.datasource.PushMessageDataSource

import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class PushMessageModule {

    @Reusable
    @Provides
    fun providesPushMessageCache(contentResolver: ContentResolver): PushMessageCache =
            DatabasePushMessageCache(contentResolver)

    /**
     * DriverEndpointImpl is built with no arguments, and as a Reusable binding Dagger may give the
     * same instance to later requests in this component.
     */
    @Reusable
    @Provides
    fun providesDriverEndpoint(): DriverEndpoint = DriverEndpointImpl()

    @Reusable
    @Provides
    fun providesRemotePushMessageDataSource(driverEndpoint: DriverEndpoint): PushMessageDataSource =
            RemotePushMessageDataSource(driverEndpoint)

    @Reusable
    @Provides
    fun providesPushMessageRepository(pushMessageCache: PushMessageCache,
                                      pushMessageDataSource: PushMessageDataSource): PushMessageRepository =
            DefaultPushMessageRepository(pushMessageCache, pushMessageDataSource)
}
