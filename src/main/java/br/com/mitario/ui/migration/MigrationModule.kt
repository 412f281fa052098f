package br.com.mitario.ui.migration

import android.content.Context
import br.com.mitario.domain.repository.MigrationRepository
import br.com.mitario.migration.MigrationRepositoryImp
import dagger.Module
import dagger.Provides
import dagger.Reusable

@Module
class MigrationModule {

    /**
     * The return type makes Dagger bind this implementation under the MigrationRepository interface type.
     */
    @Provides @Reusable
    fun provideMigrationRepository(context: Context): MigrationRepository = MigrationRepositoryImp(context)
}
