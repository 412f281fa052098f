/*
 * Base for presenters that inflate one layout at construction, without a parent, and keep it with
 * the context for subclasses to fill.
 */
package br.com.mitario.ui.presenters.bases;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

public abstract class BaseInfoPresenter extends OldBasePresenter {

	protected final Context mContext;
	protected final View mInfoView;
	
	public BaseInfoPresenter(int layoutId, Context context) {
		LayoutInflater inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        mInfoView = inflater.inflate(layoutId, null);
        this.mContext = context;
	}
	
}
