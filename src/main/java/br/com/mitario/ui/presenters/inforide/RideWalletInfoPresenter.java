/*
 * Fills the ride wallet header from a RideWalletInfo: the message text, the background drawable
 * and whether the label is shown, plus an add-credit button. Pressing that button clears
 * DriverService's static flag, stops the service and opens the add-credits screen.
 */
package br.com.mitario.ui.presenters.inforide;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.models.RideWallet;
import br.com.mitario.application.services.DriverService;
import br.com.mitario.ui.activities.ridewallet.RideWalletAddCreditsActivity;
import br.com.mitario.ui.factories.RideWalletInfo;
import br.com.mitario.ui.presenters.bases.BaseInfoPresenter;

public class RideWalletInfoPresenter extends BaseInfoPresenter {
    private final RideWalletInfo mRideWalletInfo;

    public RideWalletInfoPresenter(RideWalletInfo rideWalletInfo, int layoutId, Context context) {
        super(layoutId, context);
        mRideWalletInfo = rideWalletInfo;
    }

    @Override
    public View buildPresenter() {
        Button mButton = (Button) mInfoView.findViewById(R.id.bt_add_credit);
        mButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Steps run in this order: the static flag is cleared, then the service is
                // stopped, then the activity is started, all on the presenter's context.
                DriverService.sEnabled = false;
                mContext.stopService(new Intent(mContext, DriverService.class));
                // No FLAG_ACTIVITY_NEW_TASK is set, and Android requires that flag when starting
                // from a non-Activity context, so mContext needs to be an Activity.
                mContext.startActivity(new Intent(mContext, RideWalletAddCreditsActivity.class));
            }
        });

        // Only DAILY wallets hide the label; every other type keeps the label as the layout
        // defines it.
        if (mRideWalletInfo.getType() == RideWallet.RideWalletType.DAILY) {
            mInfoView.findViewById(R.id.ride_wallet_label).setVisibility(View.GONE);
        }

        ((TextView) mInfoView.findViewById(R.id.tv_ride_wallet_value)).setText(mRideWalletInfo.getMessage());

        ((LinearLayout) mInfoView.findViewById(R.id.rl_ride_wallet)).setBackgroundResource(mRideWalletInfo.getBackground());

        return mInfoView;
    }
}
