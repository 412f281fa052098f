/*
 * Holds a driver whose sign-up is not complete and sends them to the step they must do next. Every
 * time the screen resumes, onResume reads preSignUpNextStep from the current driver and
 * goStepToNext acts on it. Most steps start another activity; the chat step instead swaps the
 * status text for the chat panel. The chat button opens a Zopim chat whose department is the
 * current area's country. Views and the click handler are wired by ButterKnife.
 */
package br.com.mitario.ui.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import br.com.mitario.AppState;
import br.com.mitario.R;
import br.com.mitario.managers.DriverManager;
import br.com.mitario.models.Driver;
import br.com.mitario.profile.BankDetailsActivity;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zopim.android.sdk.api.ZopimChat;
import com.zopim.android.sdk.prechat.ZopimChatActivity;

public class PreSignUpActivity extends AppCompatActivity {

    @BindView(R.id.status) TextView mStatus;
    @BindView(R.id.ll_chat) LinearLayout mChatLinearLayout;

    @OnClick(R.id.chat)
    public void onChatButtonClick(View view) {

        // The area's country is used as the chat department, so the session is routed by country.
        String agentGroup = AppState.getInstance().getArea().country;

        ZopimChatActivity.startActivity(this, new ZopimChat.SessionConfig().department(agentGroup));

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_pre_sign_up);

        // Binding must follow setContentView, because the generated binding looks up views in the
        // inflated layout.
        ButterKnife.bind(this);
    }

    @Override
    protected void onResume() {
        // Runs on every return to this screen, so finishing a step and coming back immediately
        // routes the driver using the updated next step.
        super.onResume();
        DriverManager driverManager = DriverManager.getInstance();
        Driver driver = driverManager.getDriver();
        goToNextStep(driver);
    }

    private void goToNextStep(Driver driver) {
        String nextStep = driver.preSignUpNextStep;
        // A null step leaves the screen unchanged, and so does any unknown value, through the
        // default branch.
        if (nextStep == null) {
            return;
        }
        switch (nextStep) {
            case "local_information": {
                startActivity(new Intent(this, LocalInformationActivity.class));
                break;
            }
            case "bank_details": {
                startActivity(new Intent(this, BankDetailsActivity.class));
                break;
            }
            case "training": {
                startActivity(new Intent(this, TrainingActivity.class));
                break;
            }
            // Chat is the one step that stays on this screen: the chat panel becomes visible and
            // the status text is removed from the layout.
            case "chat": {
                mChatLinearLayout.setVisibility(View.VISIBLE);
                mStatus.setVisibility(View.GONE);
                break;
            }
            case "documents_upload": {
                startActivity(new Intent(this, ProfileActivity.class));
                break;
            }
            default:
                return;
        }

    }



}
