/*
 * Builds the chain behind GetPersonalInvitation. The SESSION-qualified Retrofit creates a
 * PersonalInvitationService for the remote data source, and the Context feeds the local data
 * source. The repository combines both sources, and the interactor wraps the repository. Every
 * binding is Reusable, so Dagger may hand back a cached instance within the component instead of
 * building a new one on each request.
 */
package br.com.mitario.ui.di.module

import android.content.Context

import br.com.mitario.data.net.retrofit.PersonalInvitationService
import br.com.mitario.data.repository.DefaultPersonalInvitationRepository
import br.com.mitario.data.repository.PersonalInvitationRepository
import br.com.mitario.data.repository.datasource.DefaultPersonalInvitationLocalDataSource
import br.com.mitario.data.repository.datasource.DefaultPersonalInvitationRemoteDataSource
import br.com.mitario.data.repository.datasource.PersonalInvitationLocalDataSource
import br.com.mitario.data.repository.datasource.PersonalInvitationRemoteDataSource
import br.com.mitario.domain.interactor.GetPersonalInvitation
import br.com.mitario.ui.di.annotation.Condition
import br.com.mitario.ui.di.annotation.ServiceCondition

import dagger.Module
import dagger.Provides
import dagger.Reusable

import retrofit2.Retrofit

@Module
class PersonalInvitationModule {

    /**
     * Needs a Retrofit bound with ServiceCondition(Condition.SESSION) in this or a parent
     * component; an UPLOADER-qualified or unqualified Retrofit does not match this key, and the
     * graph will not compile without a match.
     */
    @Reusable
    @Provides
    fun providePersonalInvitationRemoteDataSource(@ServiceCondition(Condition.SESSION)
                                                  retrofit: Retrofit): PersonalInvitationRemoteDataSource =
            DefaultPersonalInvitationRemoteDataSource(retrofit.create(PersonalInvitationService::class.java))

    @Reusable
    @Provides
    fun providePersonalInvitationLocalDataSource(context: Context): PersonalInvitationLocalDataSource =
            DefaultPersonalInvitationLocalDataSource(context)

    /**
     * Arguments go local first, then remote, and both are resolved through the interface bindings
     * above, so changing an implementation only touches those providers.
     */
    @Reusable
    @Provides
    fun providePersonalInvitationRepository(personalInvitationLocalDataSource: PersonalInvitationLocalDataSource,
                                             personalInvitationRemoteDataSource: PersonalInvitationRemoteDataSource): PersonalInvitationRepository =
            DefaultPersonalInvitationRepository(personalInvitationLocalDataSource,
                    personalInvitationRemoteDataSource)

    @Reusable
    @Provides
    fun provideGetPersonalInvitation(personalInvitationRepository: PersonalInvitationRepository): GetPersonalInvitation =
            GetPersonalInvitation(personalInvitationRepository)
}
