/*
 * Sets CreateAccountActivity's package-visible mPreferences field from a Provider. create wraps
 * the provider, injectMembers asks it for a value on each call, and the static injectMPreferences
 * does the assignment, so it can also be used without an injector instance.
 */
package br.com.mitario.ui.profile;

import br.com.mitario.data.preferences.Preferences;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class CreateAccountActivity_MembersInjector
        implements MembersInjector<CreateAccountActivity> {
    private final Provider<Preferences> mPreferencesProvider;

    public CreateAccountActivity_MembersInjector(Provider<Preferences> mPreferencesProvider) {
        this.mPreferencesProvider = mPreferencesProvider;
    }

    public static MembersInjector<CreateAccountActivity> create(
            Provider<Preferences> mPreferencesProvider) {
        return new CreateAccountActivity_MembersInjector(mPreferencesProvider);
    }

    @Override
    public void injectMembers(CreateAccountActivity instance) {
        injectMPreferences(instance, mPreferencesProvider.get());
    }

    public static void injectMPreferences(
            CreateAccountActivity instance, Preferences mPreferences) {
        instance.mPreferences = mPreferences;
    }
}
