/*
 * Static helpers put the login id, agreement version and agreement type into an intent under three
 * keys that onCreate reads back into fields. A tap on either button goes to onClick, which on
 * agree records the version through AccountBindingManager, then closes the screen in every case.
 */
package com.lorvevo.app.kge.account.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lorvevo.app.kge.R;

import app.account.AccountBindingManager;
import app.ui3.BaseActivity;

/**
 * Asks the user to accept an updated agreement (type 0 the user agreement, 1 the song-sharing
 * agreement) before a share goes on: agreeing stores the accepted version for the user and
 * answers RESULT_OK; leaving answers RESULT_CANCELED.
 */
public class AgreementModifyActivity extends BaseActivity implements View.OnClickListener {
    public String loginId;
    public int version;
    public int agreementType;

    /**
     * The extra keys here must match the ones onCreate reads, or the fields fall back to their
     * defaults.
     */
    public static Intent createIntent(Context context, String loginId, int version, int agreementType) {
        Intent intent = new Intent(context, AgreementModifyActivity.class);
        intent.putExtra("login_id", loginId);
        intent.putExtra("protocol_version", version);
        intent.putExtra("agreement_type", agreementType);
        return intent;
    }

    public static void startFromActivity(Activity activity, String loginId, int version, int agreementType, int requestCode) {
        activity.startActivityForResult(createIntent(activity, loginId, version, agreementType), requestCode);
    }

    public static void startFromFragment(Fragment fragment, String loginId, int version, int agreementType, int requestCode) {
        fragment.startActivityForResult(createIntent(fragment.requireContext(), loginId, version, agreementType), requestCode);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_agreement_modify);
        loginId = getIntent().getStringExtra("login_id");
        // Missing extras give version 0 and type 0, so the title shows the user agreement.
        version = getIntent().getIntExtra("protocol_version", 0);
        agreementType = getIntent().getIntExtra("agreement_type", 0);
        ((TextView) findViewById(R.id.agreement_title)).setText(agreementType == 0
                ? R.string.agreement_modify_user : R.string.agreement_modify_share);
        findViewById(R.id.agreement_agree).setOnClickListener(this);
        findViewById(R.id.agreement_disagree).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        // A disagree tap, or an agree tap with no login id, skips setResult, so the caller gets
        // Android's default RESULT_CANCELED.
        if (view.getId() == R.id.agreement_agree && loginId != null) {
            AccountBindingManager manager = AccountBindingManager.getInstance();
            // Uses update when this login already has a version stored for this agreement type,
            // and save otherwise.
            if (manager.hasProtocolVersion(loginId, agreementType)) {
                manager.updateProtocolVersion(loginId, version, agreementType);
            } else {
                manager.saveProtocolVersion(loginId, version, agreementType);
            }
            setResult(RESULT_OK);
        }
        // Runs for both buttons, so the caller gets its result on any tap.
        finish();
    }
}
