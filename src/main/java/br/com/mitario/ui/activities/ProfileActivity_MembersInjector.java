/*
 * Fills ProfileActivity's three @Inject fields from Dagger providers. injectMembers calls get() on
 * each provider once per call and assigns preferences, then create-document, then update-document.
 * The static inject methods each set one field and can be called on their own. They assign the
 * fields directly, so those fields must stay non-private and the activity must stay in this
 * package.
 */
package br.com.mitario.ui.activities;

import br.com.mitario.data.preferences.Preferences;
import br.com.mitario.domain.interactor.CreateDocument;
import br.com.mitario.domain.interactor.UpdateDocument;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ProfileActivity_MembersInjector implements MembersInjector<ProfileActivity> {
  private final Provider<Preferences> mPreferencesProvider;

  private final Provider<CreateDocument> mCreateDocumentProvider;

  private final Provider<UpdateDocument> mUpdateDocumentProvider;

  /**
   * Providers are stored unresolved, so no value is obtained until injectMembers runs.
   */
  public ProfileActivity_MembersInjector(
      Provider<Preferences> mPreferencesProvider,
      Provider<CreateDocument> mCreateDocumentProvider,
      Provider<UpdateDocument> mUpdateDocumentProvider) {
    this.mPreferencesProvider = mPreferencesProvider;
    this.mCreateDocumentProvider = mCreateDocumentProvider;
    this.mUpdateDocumentProvider = mUpdateDocumentProvider;
  }

  public static MembersInjector<ProfileActivity> create(
      Provider<Preferences> mPreferencesProvider,
      Provider<CreateDocument> mCreateDocumentProvider,
      Provider<UpdateDocument> mUpdateDocumentProvider) {
    return new ProfileActivity_MembersInjector(
        mPreferencesProvider, mCreateDocumentProvider, mUpdateDocumentProvider);
  }

  @Override
  public void injectMembers(ProfileActivity instance) {
    // Each injectMembers call asks the providers again; whether the same instance comes back
    // depends on each provider's scope.
    injectMPreferences(instance, mPreferencesProvider.get());
    injectMCreateDocument(instance, mCreateDocumentProvider.get());
    injectMUpdateDocument(instance, mUpdateDocumentProvider.get());
  }

  public static void injectMPreferences(ProfileActivity instance, Preferences mPreferences) {
    instance.mPreferences = mPreferences;
  }

  public static void injectMCreateDocument(
      ProfileActivity instance, CreateDocument mCreateDocument) {
    instance.mCreateDocument = mCreateDocument;
  }

  public static void injectMUpdateDocument(
      ProfileActivity instance, UpdateDocument mUpdateDocument) {
    instance.mUpdateDocument = mUpdateDocument;
  }
}
