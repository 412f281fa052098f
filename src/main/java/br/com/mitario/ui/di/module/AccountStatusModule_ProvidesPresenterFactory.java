/*
 * Builds the BlockContract.Presenter for the block screen from a view: get goes through
 * provideInstance, which obtains a view from viewProvider and hands it to proxyProvidesPresenter,
 * which calls the module's providesPresenter and refuses null. Only the module and view provider
 * are stored, and nothing is resolved until get is called.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.ui.block.BlockContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStatusModule_ProvidesPresenterFactory implements Factory<BlockContract.Presenter> {

    private final AccountStatusModule module;
    private final Provider<BlockContract.View> viewProvider;

    public AccountStatusModule_ProvidesPresenterFactory(AccountStatusModule module,
                                                        Provider<BlockContract.View> viewProvider) {
        this.module = module;
        this.viewProvider = viewProvider;
    }

    @Override
    public BlockContract.Presenter get() {
        // No caching here, so each get produces whatever providesPresenter returns for a freshly
        // obtained view.
        return provideInstance(module, viewProvider);
    }

    public static BlockContract.Presenter provideInstance(AccountStatusModule module,
                                                          Provider<BlockContract.View> viewProvider) {
        return proxyProvidesPresenter(module, viewProvider.get());
    }

    public static AccountStatusModule_ProvidesPresenterFactory create(AccountStatusModule module,
                                                                      Provider<BlockContract.View> viewProvider) {
        return new AccountStatusModule_ProvidesPresenterFactory(module, viewProvider);
    }

    public static BlockContract.Presenter proxyProvidesPresenter(AccountStatusModule instance,
                                                                 BlockContract.View view) {
        // A null from providesPresenter becomes a NullPointerException carrying this message, so
        // callers of get never receive null.
        return Preconditions.checkNotNull(instance.providesPresenter(view),
                "Cannot return null from a non-@Nullable @Provides method");
    }

}
