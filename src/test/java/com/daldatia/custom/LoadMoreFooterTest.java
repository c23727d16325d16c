/*
 * Steps a LoadMoreFooter through its states. It starts GONE, LOADING shows the loading text, and
 * ERROR hides the loading view. A click on the error view does nothing without a retry listener;
 * with one, it calls the listener once and returns the footer to LOADING, with the error view gone
 * and the loading view visible.
 */
package com.daldatia.custom;

import static org.junit.Assert.assertEquals;

import android.view.View;

import androidx.test.core.app.ApplicationProvider;
import androidx.test.ext.junit.runners.AndroidJUnit4;

import org.junit.Test;
import org.junit.runner.RunWith;

import java.util.concurrent.atomic.AtomicInteger;

/** The list footer: loading text, and a tap on the error view retries only with a listener. */
@RunWith(AndroidJUnit4.class)
public class LoadMoreFooterTest {
    @Test
    public void errorViewRetriesOnlyWithListener() {
        LoadMoreFooter footer = new LoadMoreFooter(ApplicationProvider.getApplicationContext());
        assertEquals(LoadMoreFooter.State.GONE, footer.getState());

        footer.setState(LoadMoreFooter.State.LOADING);
        assertEquals("Loading…", footer.loadingText.getText().toString());

        footer.setState(LoadMoreFooter.State.ERROR);
        assertEquals(View.GONE, footer.loadingView.getVisibility());
        // With no listener set, the click leaves the state at ERROR.
        footer.errorView.performClick();
        assertEquals(LoadMoreFooter.State.ERROR, footer.getState());

        AtomicInteger retries = new AtomicInteger();
        footer.setOnRetryListener(f -> retries.incrementAndGet());
        footer.errorView.performClick();
        assertEquals(1, retries.get());
        assertEquals(LoadMoreFooter.State.LOADING, footer.getState());
        assertEquals(View.GONE, footer.errorView.getVisibility());
        assertEquals(View.VISIBLE, footer.loadingView.getVisibility());
    }
}
