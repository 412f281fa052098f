/*
 * Base for dialog presenters that keeps the AlertInfo describing the alert and offers a helper
 * that fills a text view or hides it.
 */
package br.com.mitario.ui.presenters.bases;

import android.view.View;
import android.widget.TextView;

import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.ui.factories.AlertInfo;

public abstract class BaseAlertPresenter extends OldBasePresenter {

	private final AlertInfo mAlertInfo;
	
	protected BaseAlertPresenter(AlertInfo alertInfo) {
		this.mAlertInfo = alertInfo;
	}
	
	public AlertInfo getAlertInfo() {
		return mAlertInfo;
	}
	
	protected void setTextInfo(TextView tvTarget, String info) {
        // Empty info sets the view to GONE, so it takes no layout space rather than leaving a
        // blank line.
        if (!StringUtils.isEmpty(info)) {
            tvTarget.setText(info);
        } else {
            tvTarget.setVisibility(View.GONE);
        }
    }
}
