/*
 * Progress and short-message hooks shared by the screen contracts.
 */
package br.com.mitario.profile;

public interface BaseViewContract {

  void showProgress();

  void hideProgress();

  void showToast(int stringResId);
}
