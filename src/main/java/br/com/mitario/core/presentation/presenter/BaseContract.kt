package br.com.mitario.core.presentation.presenter

/**
 * The basic contract of a views and presenters.
 * A contract must be created for us to define a Screen and its features. Example:
 *
 *                         ```kotlin

 * interface SampleContract{
 *                             interface View: BaseContract.View {
 *                                  ...
 *                             }
 *
 *                             interface Presenter: BaseContract.Presenter {
 *                                   ...
 *                             }
 *                         }
 *```
 * The contract interface starts with a BaseContract Interface. Which is where the basic components are.
 */
interface BaseContract {

    /**
     * Serves as a basic identifier for view classes.
     * This interface is used inside a contract. Example:
     *         ```kotlin
     *                       interface SampleContract {
     *                                 interface View: BaseContract.View {
     *                                    fun showText(): String
     *                                   ...
     *                                 }
     *                       }
     *          ```
     */
    interface View

    /**
     *  Serves as a basic identifier for Presenter classes.
     *  This interface is used inside a contract. Example:
     *
     *         ```kotlin
     *                       interface SampleContract {
     *                                 interface Presenter: BaseContract.Presenter {
     *                                    fun showText(): String
     *                                   ...
     *                                 }
     *                       }
     *          ```
     *
     *
     *This interface defines the basic features of a Presenter.
     *It means that a presenter must attach views.
     *It also means that a presenter must know when a view is destroyed.
     */
    interface Presenter {
        /**
         * This method is responsible for attaching the presenter to the monitored view.
         * Note: Make sure to call this method inside your presenter if you are overriding it.
         */
        fun attachView(view: BaseContract.View)

        /**
         * A call to this method should remove and set any reference of the view to null.
         * Note: Make sure to call this method inside your presenter if you are overriding it.
         */
        fun destroy()
    }
}
