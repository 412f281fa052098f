package br.com.mitario.ui.presenters.bases;

/**
 * Subclasses narrow the return type; the info presenters return the built View.
 */
public abstract class BasePresenter {
    /**
     * Builds and returns the final presenter.
     */
    public abstract Object buildPresenter();
}
