/*
 * Supplies the pre-sign-up screen with its presenter. The UPLOADER-qualified Retrofit yields an
 * UploaderService, which joins a DocumentConverter and a GsonBuilder from the parent to form the
 * DocumentRepository behind GetAreaDocuments. OfficeRepositoryImpl backs GetAreaOffices. The
 * activity-scoped presenter takes both interactors, a SchedulerProvider and the activity as its
 * view.
 */
package br.com.mitario.ui.di.module

import br.com.mitario.core.di.annotation.ActivityScope
import br.com.mitario.core.rx.SchedulerProvider
import br.com.mitario.data.entity.retrofit.converter.DocumentConverter
import br.com.mitario.data.net.retrofit.UploaderService
import br.com.mitario.data.repositories.OfficeRepository
import br.com.mitario.data.repositories.OfficeRepositoryImpl
import br.com.mitario.data.repository.DocumentRepositoryImpl
import br.com.mitario.domain.GetAreaOffices
import br.com.mitario.domain.interactor.GetAreaDocuments
import br.com.mitario.domain.repository.DocumentRepository
import br.com.mitario.ui.di.annotation.Condition
import br.com.mitario.ui.di.annotation.ServiceCondition
import br.com.mitario.ui.presignup.PreSignUpActivity
import br.com.mitario.ui.presignup.PreSignUpContract
import br.com.mitario.ui.presignup.PreSignUpPresenter

import com.google.gson.GsonBuilder

import dagger.Module
import dagger.Provides
import dagger.Reusable

import retrofit2.Retrofit

@Module
class PreSignUpModule {

    /**
     * The return type is inferred as UploaderService from retrofit.create, and it needs the
     * UPLOADER-qualified Retrofit from an enclosing component.
     */
    @Reusable
    @Provides
    fun providesUploaderService(@ServiceCondition(Condition.UPLOADER) retrofit: Retrofit) =
            retrofit.create(UploaderService::class.java)

    @Reusable
    @Provides
    fun providesDocumentRepository(uploaderService: UploaderService,
                                   documentConverter: DocumentConverter,
                                   gsonBuilder: GsonBuilder): DocumentRepository =
            DocumentRepositoryImpl(uploaderService, documentConverter, gsonBuilder)

    /**
     * Unlike the other providers here this one has no scope or Reusable mark, so every request
     * builds a fresh DocumentConverter.
     */
    @Provides
    fun providesDocumentConverter(): DocumentConverter =
        DocumentConverter()

    @Reusable
    @Provides
    fun providesOffices(): OfficeRepository =
            OfficeRepositoryImpl()

    @Reusable
    @Provides
    fun providesGetAreaOffices(officeRepository: OfficeRepository): GetAreaOffices =
            GetAreaOffices(officeRepository)

    @Reusable
    @Provides
    fun providesGetAreaDocuments(documentRepository: DocumentRepository): GetAreaDocuments =
            GetAreaDocuments(documentRepository)

    @ActivityScope
    @Provides
    fun providesPreSignUpView(preSignUpActivity: PreSignUpActivity): PreSignUpContract.View =
            preSignUpActivity

    /**
     * The view parameter is nullable, but its only source in this graph is the activity bound
     * above, so the presenter and its view share one activity lifetime.
     */
    @ActivityScope
    @Provides
    fun providesPresenter(view: PreSignUpContract.View?,
                          getAreaDocuments: GetAreaDocuments,
                          getAreaOffices: GetAreaOffices,
                          schedulerProvider: SchedulerProvider): PreSignUpContract.Presenter =
            PreSignUpPresenter(view, getAreaDocuments, getAreaOffices, schedulerProvider)

}
