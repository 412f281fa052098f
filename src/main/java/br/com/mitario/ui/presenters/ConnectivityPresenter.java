/*
 * Inflates a connectivity banner whose layout depends on the reported connectivity change, then
 * fills its title with the formatted type when built. The view is inflated once in the constructor
 * and reused by every buildPresenter call.
 */
package br.com.mitario.ui.presenters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.core.utils.StringUtils;
import br.com.mitario.ui.factories.ConnectivityInfo;
import br.com.mitario.ui.presenters.bases.OldBasePresenter;

public class ConnectivityPresenter extends OldBasePresenter {
    private final View mConnectivityView;
	private ConnectivityInfo mConnectivityInfo;

	public ConnectivityPresenter(ConnectivityInfo connectivityInfo) {
		LayoutInflater inflater = (LayoutInflater) connectivityInfo.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        int layoutId = 0;
        // Internet or GPS turning on selects the green layout; either turning off selects the gray
        // one.
        switch (connectivityInfo.getNewType()) {
            case INTERNET_ON:
            case GPS_ON:
                layoutId = R.layout.connectivity_green;
                break;
            case INTERNET_OFF:
            case GPS_OFF:
                layoutId = R.layout.connectivity_gray;
                break;
        }
        // Inflated without a parent, so the caller must attach the returned view itself.
        mConnectivityView = inflater.inflate(layoutId, null);
        this.mConnectivityInfo = connectivityInfo;
    }

	@Override
    public View buildPresenter() {
        // Falls back to an empty title when StringUtils reports the formatted type as empty.
        String text = StringUtils.isNotEmpty(mConnectivityInfo.getFormattedType())
                ? mConnectivityInfo.getFormattedType()
                : "";
        TextView tvTitle = (TextView) mConnectivityView.findViewById(R.id.tv_title);
        tvTitle.setText(text);
        return mConnectivityView;
    }
}
