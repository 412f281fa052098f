/*
 * Supplies the BlockContract.View for the block screen: get delegates to provideInstance, which
 * pulls a BlockActivity from its provider and passes it, with the module, to
 * proxyProvidesBlockView; that calls the module's providesBlockView and rejects a null result. The
 * constructor and create only store the module and provider, so no activity is fetched until get
 * runs.
 */
package br.com.mitario.ui.di.module;

import br.com.mitario.ui.block.BlockActivity;
import br.com.mitario.ui.block.BlockContract;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import javax.inject.Provider;

public final class AccountStatusModule_ProvidesBlockViewFactory implements Factory<BlockContract.View> {

    private final AccountStatusModule module;
    private final Provider<BlockActivity> blockActivityProvider;

    public AccountStatusModule_ProvidesBlockViewFactory(AccountStatusModule module,
                                                        Provider<BlockActivity> blockActivityProvider) {
        this.module = module;
        this.blockActivityProvider = blockActivityProvider;
    }

    @Override
    public BlockContract.View get() {
        // Each call fetches the activity again and calls the module again; this factory keeps no
        // cached view.
        return provideInstance(module, blockActivityProvider);
    }

    public static BlockContract.View provideInstance(AccountStatusModule module,
                                                     Provider<BlockActivity> blockActivityProvider) {
        return proxyProvidesBlockView(module, blockActivityProvider.get());
    }

    public static AccountStatusModule_ProvidesBlockViewFactory create(AccountStatusModule module,
                                                                      Provider<BlockActivity> blockActivityProvider) {
        return new AccountStatusModule_ProvidesBlockViewFactory(module, blockActivityProvider);
    }

    public static BlockContract.View proxyProvidesBlockView(AccountStatusModule instance,
                                                            BlockActivity blockActivity) {
        // Preconditions.checkNotNull throws a NullPointerException with this message if
        // providesBlockView returns null, so a missing view fails here at provision time rather
        // than later when something uses it.
        return Preconditions.checkNotNull(instance.providesBlockView(blockActivity),
                "Cannot return null from a non-@Nullable @Provides method");
    }
}
