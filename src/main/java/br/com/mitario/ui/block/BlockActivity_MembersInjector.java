/*
 * Fills the presenter field of a BlockActivity: create wraps a presenter provider, and
 * injectMembers asks that provider for a presenter and hands it to the static injectPresenter,
 * which assigns the field directly.
 */
package br.com.mitario.ui.block;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class BlockActivity_MembersInjector implements MembersInjector<BlockActivity> {

    private final Provider<BlockContract.Presenter> presenterProvider;

    public BlockActivity_MembersInjector(Provider<BlockContract.Presenter> presenterProvider) {
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<BlockActivity> create(Provider<BlockContract.Presenter> presenterProvider) {
        return new BlockActivity_MembersInjector(presenterProvider);
    }

    @Override
    public void injectMembers(BlockActivity instance) {
        // A new get() runs on every injection, so whether activities share a presenter depends on
        // how the provider is scoped, not on this class.
        injectPresenter(instance, presenterProvider.get());
    }

    public static void injectPresenter(BlockActivity instance, BlockContract.Presenter presenter) {
        instance.presenter = presenter;
    }
}
