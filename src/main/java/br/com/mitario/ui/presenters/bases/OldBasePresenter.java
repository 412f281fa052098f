package br.com.mitario.ui.presenters.bases;

/**
	This class will be used only as interface
	to give sense when the result presenter is
	either Dialog or View
 */
@Deprecated
public abstract class OldBasePresenter {
	/**
	 * Subclasses narrow the return type, to View or AlertDialog in the files here.
	 */
	public abstract Object buildPresenter();
}
