/*
 * Registers a Dagger Android injector for each screen. Each ContributesAndroidInjector method
 * makes Dagger generate a subcomponent, marked ActivityScope here, that holds the listed modules
 * plus everything bound in the component installing this module. An activity sees only what its
 * own modules and that parent supply. FragmentBuilder is pulled in so fragment injectors are
 * registered in the same parent as these activity injectors.
 */
package br.com.mitario.ui.di.module

import br.com.mitario.core.di.annotation.ActivityScope
import br.com.mitario.shared.application.di.module.AppModule
import br.com.mitario.ui.activities.MainActivity
import br.com.mitario.ui.activities.ProfileActivity
import br.com.mitario.ui.activities.ridewallet.EasyCreditsBalanceActivity
import br.com.mitario.ui.activities.ridewallet.RideWalletEarningsActivity
import br.com.mitario.ui.block.BlockActivity
import br.com.mitario.ui.forgotpassword.ForgotPasswordActivity
import br.com.mitario.ui.forgotpassword.ForgotPasswordModule
import br.com.mitario.ui.invitation.MigrationActivity
import br.com.mitario.ui.login.LoginActivity
import br.com.mitario.ui.messaging.MessageActivity
import br.com.mitario.ui.migration.MigrationModule
import br.com.mitario.ui.navdrawer.NavDrawerActivity
import br.com.mitario.ui.presignup.PreSignUpActivity
import br.com.mitario.ui.profile.CreateAccountActivity
import br.com.mitario.ui.splash.SplashActivity
import br.com.mitario.ui.splash.SplashModule
import br.com.mitario.ui.welcome.WelcomeActivity

import dagger.Module
import dagger.android.ContributesAndroidInjector

/**
 * Because FragmentBuilder is included here, fragment subcomponents are children of the parent
 * component rather than of an activity subcomponent, so fragments cannot reach activity-level
 * bindings such as the presenters.
 */
@Module(includes = [FragmentBuilder::class])
abstract class ActivityBuilder {

    /**
     * Login combines session, migration, SafetyNet and push message bindings; among these builders
     * PushMessageModule is installed only here.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [SessionModule::class,
        MigrationModule::class, SafetyNetModule::class,
        PushMessageModule::class])
    abstract fun bindLoginActivity(): LoginActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [ForgotPasswordModule::class])
    abstract fun bindForgotPasswordActivity(): ForgotPasswordActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [SessionModule::class])
    abstract fun bindNavDrawerActivity(): NavDrawerActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [PreSignUpModule::class])
    abstract fun bindProfileActivity(): ProfileActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [PreSignUpModule::class])
    abstract fun bindPreSignUpActivity(): PreSignUpActivity

    /**
     * PersonalInvitationModule is installed in three separate subcomponents, so each of those
     * activities builds its own instances of that module's bindings.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [PersonalInvitationModule::class])
    abstract fun bindMigrationActivity(): MigrationActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [PersonalInvitationModule::class])
    abstract fun bindEasyCreditsBalanceActivity(): EasyCreditsBalanceActivity

    /**
     * With no modules listed, these subcomponents resolve injections only from the parent
     * component's bindings.
     */
    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindMainActivity(): MainActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindMessageActivity(): MessageActivity

    /**
     * Splash installs AppModule into its own subcomponent alongside the migration, splash and
     * SafetyNet modules.
     */
    @ActivityScope
    @ContributesAndroidInjector(modules = [MigrationModule::class,
        SplashModule::class, AppModule::class, SafetyNetModule::class])
    abstract fun bindSplashActivity(): SplashActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindWelcomeActivity(): WelcomeActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [AccountStatusModule::class])
    abstract fun bindBlockActivity(): BlockActivity

    @ActivityScope
    @ContributesAndroidInjector(modules = [PersonalInvitationModule::class])
    abstract fun bindRideWalletActivity(): RideWalletEarningsActivity

    @ActivityScope
    @ContributesAndroidInjector
    abstract fun bindCreateAccount(): CreateAccountActivity

}
