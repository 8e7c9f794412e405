/*
 * Launches the app through AppDriver with nothing stored and checks that the first activity is
 * LoginActivity, with its domain, username and password fields and its login button shown.
 */
package com.norvatra.doctor;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.ui.login.LoginActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app starts from its manifest's launcher with no stored account and shows the login screen. */
@RunWith(RobolectricTestRunner.class)
public class LaunchTest {
    /**
     * JUnit creates a new instance for each test method, so each test gets its own driver.
     */
    private final AppDriver driver = new AppDriver();

    /**
     * Runs after each test, failing ones included, so whatever the driver started is stopped
     * before the next test.
     */
    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void firstStartShowsLogin() throws Exception {
        Activity screen = driver.launch();
        assertEquals(LoginActivity.class, screen.getClass());
        // Each id must resolve to a view and be shown; isShown is false when the view or any
        // parent is not visible.
        for (int id : new int[]{R.id.domainEt, R.id.usernameEt, R.id.passwordET, R.id.loginButton}) {
            View view = screen.findViewById(id);
            // The message carries the resource entry name, such as loginButton, so a failure names
            // the id rather than its number.
            assertTrue(screen.getResources().getResourceEntryName(id) + " is shown", view != null && view.isShown());
        }
    }
}
