/*
 * Wires BlockActivity into its subcomponent by binding the activity itself as BlockContract.View
 * and building the activity-scoped BlockPresenter on that view, so each activity gets one view and
 * presenter pair.
 */
package br.com.mitario.ui.di.module

import br.com.mitario.core.di.annotation.ActivityScope
import br.com.mitario.ui.block.BlockActivity
import br.com.mitario.ui.block.BlockContract
import br.com.mitario.ui.block.BlockPresenter

import dagger.Module
import dagger.Provides

@Module
class AccountStatusModule {

    @ActivityScope
    @Provides
    fun providesBlockView(blockActivity: BlockActivity): BlockContract.View = blockActivity

    @ActivityScope
    @Provides
    fun providesPresenter(view: BlockContract.View): BlockContract.Presenter =
            BlockPresenter(view)

}
