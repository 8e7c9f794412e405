/*
 * Checks multi-account behaviour: adding an account, switching between accounts, logging out, and
 * the error pages or dialogs that the case list shows for an account's status or config. The
 * backend starts before each test, and tests change a user's fields on it between launches with
 * setUserField or the helper setConfig. driver.launch() then reopens the app so the change takes
 * effect. AccountRepository's singleton is checked for the number of stored accounts and the
 * current one. The helpers login, addAccount and logout each end on the screen the app opens next.
 */
package com.norvatra.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.bean.UserBeanKt;
import com.norvatra.doctor.ui.caselist.CaseListActivity;
import com.norvatra.doctor.ui.login.LoginActivity;
import com.norvatra.doctor.widgets.TristateButton;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.HttpURLConnection;
import java.net.URL;
import java.util.List;

import app.account.AccountRepository;
import app.core.UrlConfig;

/** Several accounts: add, switch, log out, and what the case list shows for the account's state and config. */
@RunWith(RobolectricTestRunner.class)
public class AccountsTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Kept so that tests can change users' fields on the backend after it has started.
     */
    private BackendStandIn standIn;

    @Before
    public void start() throws Exception {
        standIn = driver.startBackend(null);
    }

    @After
    public void stop() {
        driver.stop();
    }

    @Test
    public void addAnotherAccountAndSwitchBetweenThem() throws Exception {
        Activity smith = driver.login("northclinic", "drsmith", "heart123");
        smith.findViewById(R.id.add_account).performClick();
        Activity addLogin = driver.followStarted();
        assertEquals(LoginActivity.class, addLogin.getClass());
        // The add-account login is started with a back-arrow flag, so it can return to the list,
        // unlike the first login.
        assertTrue(addLogin.getIntent().getBooleanExtra("back_arrow_visibility", false));
        assertEquals(View.VISIBLE, addLogin.findViewById(R.id.back_arrow).getVisibility());
        Activity jones = login(addLogin, "drjones", "pulse456");
        assertEquals(CaseListActivity.class, jones.getClass());
        assertEquals("drjones", currentUser());
        // Logging in again adds an account instead of replacing the first one.
        assertEquals(2, AccountRepository.getInstance().size());

        RecyclerView rows = jones.findViewById(R.id.rv_account); // the other accounts
        AppDriver.idle();
        // The drawer lists only the other accounts, so with two stored it has one row.
        assertEquals(1, rows.getAdapter().getItemCount());
        rows.findViewHolderForAdapterPosition(0).itemView.performClick();
        Activity back = driver.followStarted();
        assertEquals(CaseListActivity.class, back.getClass());
        // The switch restarts the case list with an extra naming the chosen account by its key,
        // built from the domain and the username.
        assertEquals(UserBeanKt.accountKey("northclinic", "drsmith"), back.getIntent().getStringExtra("notification_user"));
        // The old list finishes, so only one case list remains.
        assertTrue(jones.isFinishing());
        assertEquals("drsmith", currentUser());
        RecyclerView others = back.findViewById(R.id.rv_account);
        AppDriver.idle();
        // The other-accounts list is rebuilt and now shows drjones's display name.
        assertEquals("Dr Ben Jones", ((TextView) others.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.name)).getText().toString());
    }

    @Test
    public void logoutGoesToTheOtherAccountThenToLogin() throws Exception {
        // This flag makes the second logout ask with the assigned-cases message.
        setConfig("drsmith", "unassignOnLogout", new JsonPrimitive(true)); // drsmith has cases assigned
        addAccount(driver.login("northclinic", "drsmith", "heart123"), "drjones", "pulse456");
        // After addAccount the current account is drjones, so this is drjones's session token.
        String jonesToken = AccountRepository.getInstance().getAccessToken();
        assertEquals(200, configStatus(jonesToken));
        // Logging out the current account switches to the remaining one instead of going to login.
        Activity next = logout(driver.current(), R.string.logout_message);
        assertEquals(401, configStatus(jonesToken)); // the stand-in ended drjones's session
        assertEquals(CaseListActivity.class, next.getClass());
        assertEquals("drsmith", currentUser());
        assertEquals(1, AccountRepository.getInstance().size());
        TristateButton state = next.findViewById(R.id.button_user_state);
        AppDriver.waitUntil("drsmith active", () -> state.getState() == TristateButton.ButtonState.ACTIVE);
        // Logging out the last account opens the login screen and leaves no stored accounts.
        assertEquals(LoginActivity.class, logout(next, R.string.logout_message_with_assigned_cases).getClass());
        assertEquals(0, AccountRepository.getInstance().size());
    }

    @Test
    public void missingLicenceDropsToTheOtherAccountAndExpiredPasswordOffersTheReset() throws Exception {
        addAccount(driver.login("northclinic", "drsmith", "heart123"), "drjones", "pulse456");
        // The change only takes effect when launch() reopens the app as drjones.
        standIn.setUserField("northclinic", "drjones", "licensed", new JsonPrimitive(false));
        Activity list = driver.launch();
        // The title ends with the domain in capitals, and the message joins the two strings with "
        // \n " before that domain.
        assertEquals(List.of("Licence missing NORTHCLINIC",
                list.getString(R.string.missing_licence_error_message) + " \n " + list.getString(R.string.switched_to_message) + " NORTHCLINIC",
                "Continue"), errorPage(list));
        // Continue drops the unlicensed account and opens the case list of the other one.
        list.findViewById(R.id.button_action).performClick();
        Activity smith = driver.followStarted();
        assertEquals(CaseListActivity.class, smith.getClass());
        assertEquals("drsmith", currentUser());
        assertEquals(1, AccountRepository.getInstance().size());

        standIn.setUserField("northclinic", "drsmith", "status", new JsonPrimitive("PASSWORD_EXPIRED"));
        list = driver.launch();
        assertEquals(List.of("Password expired NORTHCLINIC", list.getString(R.string.password_expired_error_page_message), "Reset password"),
                errorPage(list));
        list.findViewById(R.id.button_action).performClick();
        // The reset page opens outside the app, so its intent is the last one recorded in
        // driver.external.
        driver.followStarted();
        Intent reset = driver.external.get(driver.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        // The reset URL is the configured base with the current access token appended directly.
        assertEquals(UrlConfig.INSTANCE.getResetPasswordUrl() + AccountRepository.getInstance().getAccessToken(), reset.getDataString());
    }

    @Test
    public void suspendedAndDeactivatedAccountsShowTheirPageThenLogin() throws Exception {
        driver.login("northclinic", "drsmith", "heart123");
        standIn.setUserField("northclinic", "drsmith", "status", new JsonPrimitive("ACCOUNT_SUSPENDED"));
        Activity list = driver.launch();
        assertEquals(List.of("Domain suspended NORTHCLINIC", list.getString(R.string.domain_suspended_error_page_message), "Go to login"),
                errorPage(list));
        list.findViewById(R.id.button_action).performClick();
        // Both the suspended and the deactivated page lead to the login screen.
        assertEquals(LoginActivity.class, driver.followStarted().getClass());

        // The status is reset to ACTIVE first, otherwise the login would fail.
        standIn.setUserField("northclinic", "drsmith", "status", new JsonPrimitive("ACTIVE"));
        login(driver.current(), "drsmith", "heart123");
        standIn.setUserField("northclinic", "drsmith", "status", new JsonPrimitive("ACCOUNT_DEACTIVATED"));
        list = driver.launch();
        assertEquals(List.of("Domain deactivated NORTHCLINIC", list.getString(R.string.domain_deatviated_error_page_message), "Go to login"),
                errorPage(list));
        list.findViewById(R.id.button_action).performClick();
        assertEquals(LoginActivity.class, driver.followStarted().getClass());
        // After the deactivated page no account is left stored.
        assertEquals(0, AccountRepository.getInstance().size());
    }

    @Test
    public void passwordExpiryWarningShowsOncePerAccount() throws Exception {
        for (String user : new String[]{"drsmith", "drjones"}) {
            setConfig(user, "passwordResetWarning", new JsonPrimitive(true));
            // A difference of 3 selects the plural message for 3, formatted with the number 3.
            setConfig(user, "passwordResetTimeDifference", new JsonPrimitive(3));
        }
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        // The app shows both the warning and the emergency dialog under the literal tag
        // "javaClass".
        AppDriver.waitUntil("the warning", () -> dialog(list, "javaClass") != null);
        DialogFragment warning = dialog(list, "javaClass");
        String expiring = list.getResources().getQuantityString(R.plurals.text_password_expiry_popup_message, 3, 3);
        assertEquals(List.of("Password expiring", expiring, "Reset password", "Later"), dialogTexts(warning));
        // Later dismisses the warning without opening the reset page.
        warning.requireView().findViewById(R.id.button_negative).performClick();

        Activity again = driver.launch();
        waitForTabs(again);
        // After the relaunch drsmith is not warned again, yet drjones still gets the warning once,
        // so the shown flag is kept per account.
        assertNull(dialog(again, "javaClass"));
        Activity jones = addAccount(again, "drjones", "pulse456");
        AppDriver.waitUntil("drjones's warning", () -> dialog(jones, "javaClass") != null);
    }

    @Test
    public void emergencyModeShowsItsLabelAndOneDialogAfterLogin() throws Exception {
        setConfig("drsmith", "emergencyMode", new JsonPrimitive(true));
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        AppDriver.waitUntil("the emergency dialog", () -> dialog(list, "javaClass") != null);
        DialogFragment emergency = dialog(list, "javaClass");
        assertEquals(List.of("Emergency mode", list.getString(R.string.text_emergency_mode_message), "Continue"), dialogTexts(emergency));
        // The emergency label sits on the case list itself, apart from the dialog.
        assertEquals(View.VISIBLE, list.findViewById(R.id.emergency_access_mode_tv).getVisibility());
        emergency.requireView().findViewById(R.id.button_positive).performClick();

        Activity again = driver.launch();
        waitForTabs(again);
        assertEquals(View.VISIBLE, again.findViewById(R.id.emergency_access_mode_tv).getVisibility());
        // The label stays after a relaunch, but the dialog does not come back.
        assertNull(dialog(again, "javaClass"));
    }

    /** Logs in as a northclinic user on the login screen shown, and returns the screen that opens. */
    private Activity login(Activity login, String user, String password) throws Exception {
        ((TextView) login.findViewById(R.id.domainEt)).setText("northclinic");
        ((TextView) login.findViewById(R.id.usernameEt)).setText(user);
        ((TextView) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // The login runs asynchronously, so the test waits until the login screen finishes before
        // following what it started.
        AppDriver.waitUntil("the login of " + user, login::isFinishing);
        return driver.followStarted();
    }

    /** The drawer's switch-account button, then a login. */
    private Activity addAccount(Activity list, String user, String password) throws Exception {
        list.findViewById(R.id.add_account).performClick();
        // add_account opens a login screen, and the helper logs in on it.
        return login(driver.followStarted(), user, password);
    }

    private static String currentUser() {
        // Reads the username of whichever account AccountRepository currently holds.
        return AccountRepository.getInstance().getCurrentAccount().getUserData().getUsername();
    }

    private static DialogFragment dialog(Activity screen, String tag) {
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag(tag);
    }

    private static List<String> dialogTexts(DialogFragment dialog) {
        return AppDriver.visibleTexts(dialog.requireDialog().getWindow().getDecorView());
    }

    /** Waits until the case list has its config (its tabs are built). */
    private static void waitForTabs(Activity list) {
        // The tabs are built only once the config has loaded, so at that point any config dialog
        // would already have been shown.
        AppDriver.waitUntil("the tabs", () -> ((TabLayout) list.findViewById(R.id.tabLayout)).getTabCount() > 0);
    }

    /** Waits for the case list's full-screen error page and returns its texts. */
    private static List<String> errorPage(Activity list) {
        ViewGroup page = list.findViewById(R.id.full_screen_error_page_container);
        // The container can be visible before its page is added, so the wait also requires at
        // least one child.
        AppDriver.waitUntil("the error page", () -> page.getVisibility() == View.VISIBLE && page.getChildCount() > 0);
        return AppDriver.visibleTexts(page);
    }

    /** Changes one field of a northclinic user's config on the stand-in. */
    private void setConfig(String user, String field, JsonElement value) {
        // Edits the snapshot's copy of the user's config, then writes the whole config object back
        // with setUserField.
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement u : domain.getAsJsonObject().getAsJsonArray("users")) {
                if (domain.getAsJsonObject().get("domainId").getAsString().equals("northclinic")
                        && u.getAsJsonObject().get("username").getAsString().equals(user)) {
                    JsonObject config = u.getAsJsonObject().getAsJsonObject("config");
                    config.add(field, value);
                    standIn.setUserField("northclinic", user, "config", config);
                }
            }
        }
    }

    /** The HTTP status that the stand-in gives for the config asked with this session token. */
    private static int configStatus(String token) throws Exception {
        // A direct HTTP request to the backend's config endpoint with the token header: 200 while
        // the session is valid, 401 after it has ended.
        HttpURLConnection config = (HttpURLConnection) new URL("http://localhost:" + AppDriver.HTTP_PORT + "/v2/config/").openConnection();
        config.setRequestProperty("token", token);
        try {
            return config.getResponseCode();
        } finally {
            // Runs whether getResponseCode returns or throws.
            config.disconnect();
        }
    }

    /** The drawer's logout, confirmed in its dialog (which asks with this message); returns the screen that the splash opens. */
    private Activity logout(Activity list, int message) throws Exception {
        list.findViewById(R.id.tv_logout).performClick();
        AppDriver.waitUntil("the logout dialog", () -> dialog(list, "CUSTOM DIALOG SHOW") != null);
        // Recreating the activity checks that the confirm dialog survives it; it is then looked up
        // on the new instance.
        Activity turned = driver.recreate(); // the dialog stays when the screen turns
        DialogFragment confirm = dialog(turned, "CUSTOM DIALOG SHOW");
        // The message is followed by " from " and the domain in capitals with a question mark.
        assertEquals(List.of("Confirm Logout", list.getString(message) + " from NORTHCLINIC?", "Logout", "Cancel"), dialogTexts(confirm));
        confirm.requireView().findViewById(R.id.button_positive).performClick();
        // Confirming goes through the splash, which ends this screen and starts the next one.
        AppDriver.waitUntil("the logout", turned::isFinishing);
        return driver.followStarted();
    }
}
