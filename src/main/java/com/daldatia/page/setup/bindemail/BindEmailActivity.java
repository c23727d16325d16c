package com.daldatia.page.setup.bindemail;

import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import app.bindemail.BindEmailInformationFragment;
import app.bindemail.BindEmailModel;
import com.daldatia.base.ActivityUtils;
import com.lorvevo.app.kge.R;

/**
 * The e-mail binding screen (opened from the settings): it starts with the binding overview and
 * swaps in the address and code pages as the user goes on; back returns page by page.
 */
public class BindEmailActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bind_email);
        // The pages share this screen's view model (BindEmailInterface's binding): it gets its model here.
        ActivityUtils.createViewModel(this, BindEmailViewModel.class).attachView(new BindEmailModel(), null);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.bind_email_container, new BindEmailInformationFragment())
                    .commit();
        }
    }

    /** Shows fragment in place of the current page, which back brings back. */
    public void replaceFragment(Fragment fragment) {
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.bind_email_container, fragment)
                .addToBackStack(null)
                .commit();
    }
}
