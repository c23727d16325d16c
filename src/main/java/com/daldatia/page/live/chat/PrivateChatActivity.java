/*
 * Hosts the private-chat screen: it sets up the top bar with a title and a back icon that closes
 * the activity, then adds a ChatFragment to the content_fl container and passes on the caller's
 * live_type extra. The bound view model declares nothing of its own.
 */
package com.daldatia.page.live.chat;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import app.chat.ChatFragment;

import com.daldatia.base.MvpActivity;
import com.daldatia.widget.MTopBar;
import com.lorvevo.app.kge.R;

/**
 * 私聊页面
 */
public final class PrivateChatActivity
        extends MvpActivity<PrivateChatViewModel> implements PrivateChatInterface.View2 {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_private_chat);

        MTopBar topBar = getTopBar();
        topBar.setCenterTitle(R.string.msgBandType_private_chat_str);
        topBar.setLeftIconVisible(true);
        topBar.setListener(new MTopBar.RightClickAdapter() {
            @Override
            public void onLeftClick(View left) {
                finish();
            }
        });

        FragmentManager fm = getSupportFragmentManager();
        androidx.fragment.app.FragmentTransaction transaction = fm.beginTransaction();

        Bundle bundle = new Bundle();
        // A missing live_type extra is forwarded as 0, so the fragment always finds the key in its
        // arguments.
        bundle.putInt("live_type", getIntent().getIntExtra("live_type", 0));
        Fragment fragment = null;
        try {
            // Reflection creates the fragment through its public no-arg constructor, and the
            // arguments bundle is attached before the transaction adds it.
            fragment = ChatFragment.class.newInstance();
            fragment.setArguments(bundle);
        } catch (InstantiationException | IllegalAccessException e) {
            e.printStackTrace();
        }

        transaction.add(R.id.content_fl, fragment, null);
        transaction.commit();
    }
}
