/*
 * Shows a block screen built from the ErrorMessagesData passed in the launching Intent. onCreate
 * binds the views, reads the extra and calls showDialogBlocker. That method checks three
 * independent conditions and reveals a section for each one that holds, so the billing, pay and
 * sanction sections can appear together. The call center button opens the dialer, and the close
 * button finishes the activity.
 */
package br.com.mitario.ui.activities;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.R;
import br.com.mitario.endpoints.session.data.ErrorMessagesData;
import br.com.mitario.rules.CountryRules;
import br.com.mitario.utils.StringUtils;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import java.text.DateFormat;
import java.util.Date;

public class BlockActivity  extends Activity {

	@BindView(R.id.tvLogin) TextView mLogin;
	@BindView(R.id.tvPassword) TextView mPassword;
	@BindView(R.id.tvValue) TextView mValue;
	@BindView(R.id.tvCode) TextView mCode;
	@BindView(R.id.tvBlockReason) TextView mBlockReason;
	@BindView(R.id.tvBlockLabel) TextView mBlocklabel;
	@BindView(R.id.tvBlockTip) TextView mBlockTip;
	@BindView(R.id.tvBlockExpiration) TextView mBlockExpiration;
	@BindView(R.id.btCallCenter) Button mBtCallCenter;
	@BindView(R.id.llBlockReason) LinearLayout mLlBlockReason;
	@BindView(R.id.llBoxInfoSite) LinearLayout mLlBoxInfo;
	@BindView(R.id.llBilling) LinearLayout mLlBilling;
	/**
	 * Read once in onCreate from EXTRA_ERROR_DATA, and every show method reads it, so it must be
	 * set before showDialogBlocker runs.
	 */
	private ErrorMessagesData mErrorData;

	public static final String EXTRA_ERROR_DATA = "br.com.mitario.extra.ERROR_DATA";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_block);
		ButterKnife.bind(this);
		mErrorData = getIntent().getParcelableExtra(EXTRA_ERROR_DATA);
		showDialogBlocker();
	}

	@OnClick(R.id.btCallCenter)
	void onClickCallCenter(){
		Uri uri = Uri.parse("tel:" + CountryRules.getCentralPhoneNumber());
		Intent intent = new Intent(Intent.ACTION_DIAL, uri);
		startActivity(intent);
	}

	@OnClick(R.id.btClose)
	void onClickClose(){
		finish();
	}

	private void showDialogBlocker(){
		if (mErrorData.billing)
			showBillingBlock();

		// The pay section needs a bill that is not paid and whose trimmed code has at least two
		// characters; a code of " X " trims to one character and is skipped.
		if (mErrorData.bill != null && !mErrorData.bill.pay && mErrorData.bill.code.trim().length() > 1)
			showBillingPayBlock();

		if (!StringUtils.isEmpty(mErrorData.sanctionReason))
			showGovernanceBlock();

	}

	private void showBillingBlock(){
		mLlBoxInfo.setVisibility(View.VISIBLE);
		mLogin.setText(mErrorData.login);
		mPassword.setText(mErrorData.hash);
	}

	private void showGovernanceBlock(){
		mLlBlockReason.setVisibility(View.VISIBLE);
		// A sanction hides the call center button even when a billing section shown before it is
		// also visible.
		mBtCallCenter.setVisibility(View.GONE);
		if (mErrorData.expiratedAt > 0) {
			// expiratedAt is added to the current time, so it is taken as milliseconds from now:
			// 3600000 gives a moment one hour after the screen opens, formatted in the device
			// locale.
			long timeExpiratedAt = new Date().getTime() + mErrorData.expiratedAt;
			String descriptionDate = DateFormat.getDateTimeInstance().format(timeExpiratedAt);
			mBlockExpiration.setText(descriptionDate);
			mBlocklabel.setVisibility(View.VISIBLE);
		}
		mBlockReason.setText(mErrorData.sanctionReason);
		mBlockTip.setText(mErrorData.sanctionAdvice);
	}

	//BILLING
	private void showBillingPayBlock(){
		mLlBilling.setVisibility(View.VISIBLE);
		String strValue = String.format(getString(R.string.value), mErrorData.bill.value);
		mValue.setText(strValue);
		mCode.setText(mErrorData.bill.code);
	}

}
