/*
 * Drives the app under Robolectric through AppDriver to check login end to end. A successful login
 * against the backend from startBackend stores the account in AccountRepository and sends later
 * launches to CaseListActivity. Field checks fail in a fixed order, one snackbar per try, and
 * backend refusals show as snackbars or as the info dialog found by its fragment tag. The help
 * sheet hands mail, store and reset intents to other apps. tapLogin fills the form, waitFor moves
 * the main looper on in 100 ms steps until a condition holds, and nextSnackbar reads a snackbar
 * and then lets it time out.
 */
package com.norvatra.doctor.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.google.gson.JsonPrimitive;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.bean.UserBeanKt;
import com.norvatra.doctor.ui.caselist.CaseListActivity;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.function.BooleanSupplier;

import app.account.AccountRepository;
import app.core.UrlConfig;

/** Start routing, the login screen's checks, its errors as it shows them, and the login help. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {
    /**
     * JUnit makes a new LoginTest for each test, so each test gets its own driver and shares no
     * driver state with the others.
     */
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        // @After runs even when a test fails, so the driver's cleanup follows every test.
        driver.stop();
    }

    @Test
    public void loginStoresTheAccountAndTheNextLaunchOpensTheCaseList() throws Exception {
        driver.startBackend(null);
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        assertEquals(CaseListActivity.class, list.getClass());
        // The default of false makes a list opened without the isFromLogin extra fail this check.
        assertTrue(list.getIntent().getBooleanExtra("isFromLogin", false));
        AccountRepository accounts = AccountRepository.getInstance();
        // List.copyOf turns the key set into a list, so the check demands exactly one stored
        // account, keyed by accountKey of domain and user.
        assertEquals(List.of(UserBeanKt.accountKey("northclinic", "drsmith")), List.copyOf(accounts.getAccounts().keySet()));
        assertEquals("drsmith", accounts.getCurrentAccount().getUserData().getUsername());

        // Initializing again with the application reads the stored accounts back, as a fresh
        // process would.
        accounts.initialize(RuntimeEnvironment.getApplication()); // a new process reads the stored accounts
        // With a stored current account, a launch goes straight to the case list instead of the
        // login screen.
        Activity again = driver.launch();
        assertEquals(CaseListActivity.class, again.getClass());
        assertEquals("drsmith", accounts.getCurrentAccount().getUserData().getUsername());
    }

    @Test
    public void loginChecksTheFieldsInOrder() throws Exception {
        // No backend is started yet: every check in the table must fail before any request is
        // sent.
        Activity login = driver.launch();
        // Each row holds domain, user, password and the expected message. A lone space counts as
        // empty, and " dr " fails on length, so values are trimmed before they are checked.
        Object[][] tries = {
                {" ", "", "", R.string.errorDomainNameRequired}, // each try fails this check and the later ones
                {"northclinic", "", "", R.string.errorUserNameRequired},
                {"northclinic", " dr ", "", R.string.errorUserNameLength},
                {"northclinic", "drsmith", " ", R.string.errorPasswordRequired},
                {"northclinic", "drsmith", " hear ", R.string.errorPasswordLength},
        };
        for (Object[] t : tries) {
            tapLogin(login, (String) t[0], (String) t[1], (String) t[2]);
            assertEquals(login.getString((Integer) t[3]), nextSnackbar(login));
            // A failed check leaves the login screen open.
            assertFalse(login.isFinishing());
        }

        driver.startBackend(null);
        tapLogin(login, "northclinic", "drsmith", "heart123");
        // The login screen finishes only on success, so that is what the test waits for before
        // following the started list.
        AppDriver.waitUntil("the login", login::isFinishing);
        Activity list = driver.followStarted();
        // add_account opens another login screen for a second account.
        list.findViewById(R.id.add_account).performClick();
        Activity addAccount = driver.followStarted();
        // The same account padded and in other case is refused with errorUserExist, so the
        // duplicate check trims and ignores case.
        tapLogin(addAccount, " NorthClinic ", "DrSmith", "heart123");
        assertEquals(login.getString(R.string.errorUserExist), nextSnackbar(addAccount));
        assertFalse(addAccount.isFinishing());
    }

    @Test
    public void loginErrorsShowAsTheScreenShowsThem() throws Exception {
        Activity login = driver.launch();
        tapLogin(login, "northclinic", "drsmith", "heart123"); // the stand-in is not started
        assertEquals(login.getString(R.string.network_error_message_brief), nextSnackbar(login));

        BackendStandIn standIn = driver.startBackend(null);
        // Expected text: the brief message, a newline, the remaining-attempts label, then a space
        // and the count appended at the check below.
        String wrong = login.getString(R.string.invalid_user_message_brief) + "\n" + login.getString(R.string.text_attempts_remaining);
        // Four wrong passwords count down 4, 3, 2, 1; the fifth wrong try at the next tap opens
        // the blocked dialog instead of a snackbar.
        for (int left = 4; left >= 1; left--) {
            tapLogin(login, "northclinic", "drsmith", "wrong-password");
            assertEquals(wrong + " " + left, nextSnackbar(login));
        }
        tapLogin(login, "northclinic", "drsmith", "wrong-password");
        String blocked = login.getString(R.string.text_login_account_blocked);
        // waitFor moves the clock on, so the last snackbar can time out while the test waits for
        // the dialog.
        waitFor("the blocked dialog", () -> dialogShown(login));
        // The dialog's visible texts in order: the message, then its OK button.
        assertEquals(List.of(blocked, login.getString(R.string.button_text_Ok)), dialogTexts(login));
        infoDialog(login).requireView().findViewById(R.id.button_action).performClick(); // OK closes it
        // Idling lets the dismissal finish, so the next dialog check does not find this one still
        // showing.
        AppDriver.idle();

        // This account's login ends in the missing-licence dialog rather than a snackbar.
        tapLogin(login, "northclinic", "drwhite", "sinus789");
        waitFor("the licence dialog", () -> dialogShown(login));
        assertEquals(List.of(login.getString(R.string.login_missing_licence_error_message), login.getString(R.string.button_text_Ok)),
                dialogTexts(login));
        infoDialog(login).requireView().findViewById(R.id.button_action).performClick();
        AppDriver.idle();

        // setUserField changes the user's status on the backend before the try.
        standIn.setUserField("northclinic", "drjones", "status", new JsonPrimitive("ACCOUNT_SUSPENDED")); // any other error
        tapLogin(login, "northclinic", "drjones", "pulse456");
        assertEquals(login.getString(R.string.text_login_account_suspended), nextSnackbar(login));
        assertFalse(dialogShown(login));
        assertFalse(login.isFinishing());
        // No refused login stores an account.
        assertEquals(0, AccountRepository.getInstance().size());
    }

    @Test
    public void loginHelpOffersMailTheCompanionAppAndThePasswordReset() throws Exception {
        Activity login = driver.launch();
        // The mail intent arrives wrapped in a chooser, so it is read from the chooser's
        // EXTRA_INTENT.
        Intent mail = helpAction(login, R.id.sendEmailBtn).getParcelableExtra(Intent.EXTRA_INTENT); // in a chooser
        assertEquals(Intent.ACTION_SENDTO, mail.getAction());
        assertEquals("mailto:" + login.getString(R.string.norvatra_support_email_address), mail.getDataString());
        Intent store = helpAction(login, R.id.vcardiaInstallBtnLl); // the companion app is not installed
        assertEquals(Intent.ACTION_VIEW, store.getAction());
        assertEquals("https://play.google.com/store/apps/details?id=com.norvatra.clinics.doctor", store.getDataString());
        Intent reset = helpAction(login, R.id.reset_forget_password_btn);
        assertEquals(Intent.ACTION_VIEW, reset.getAction());
        // The expected address is read from UrlConfig, so the test follows whatever that config
        // holds.
        assertEquals(UrlConfig.INSTANCE.getForgotPasswordUrl(), reset.getDataString());
    }

    /** Types into the login screen and taps the login button. */
    private static void tapLogin(Activity login, String domain, String user, String password) {
        ((TextView) login.findViewById(R.id.domainEt)).setText(domain);
        ((TextView) login.findViewById(R.id.usernameEt)).setText(user);
        ((TextView) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
    }

    /** Waits while the clock runs, so that snackbars come and go as they do on a device. */
    private static void waitFor(String what, BooleanSupplier condition) {
        AppDriver.waitUntil(what, () -> {
            // Each poll moves the main looper's clock on 100 ms before testing, so timed UI such
            // as snackbar durations runs as on a device.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            return condition.getAsBoolean();
        });
    }

    /** Waits for the snackbar that the screen shows next, returns its text and lets it go. */
    private static String nextSnackbar(Activity screen) {
        // A one-element array lets the lambda hand back the view it found, since a lambda can
        // capture only effectively final locals.
        TextView[] shown = new TextView[1];
        waitFor("a snackbar", () -> (shown[0] = screen.getWindow().getDecorView().findViewById(R.id.tv_toast_message)) != null
                && shown[0].isShown());
        String text = shown[0].getText().toString();
        // Five seconds pass after the text is read so the snackbar goes and a later call waits for
        // the next one, not this one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        return text;
    }

    /** The texts of the info dialog that the screen shows. */
    private static List<String> dialogTexts(Activity screen) {
        return AppDriver.visibleTexts(infoDialog(screen).requireDialog().getWindow().getDecorView());
    }

    private static DialogFragment infoDialog(Activity screen) {
        // Returns null while no fragment with this tag is added; the cast of null is allowed.
        return (DialogFragment) ((FragmentActivity) screen).getSupportFragmentManager().findFragmentByTag("INFO DIALOG SHOW");
    }

    private static boolean dialogShown(Activity screen) {
        DialogFragment dialog = infoDialog(screen);
        // False when the fragment is absent, has no dialog yet, or its dialog is no longer
        // showing.
        return dialog != null && dialog.getDialog() != null && dialog.getDialog().isShowing();
    }

    /** Opens the login help sheet, taps the view and returns what it asked another app to do. */
    private Intent helpAction(Activity login, int id) throws Exception {
        login.findViewById(R.id.loginHelpBtn).performClick();
        AppDriver.idle();
        DialogFragment sheet = (DialogFragment) ((FragmentActivity) login).getSupportFragmentManager().findFragmentByTag("LOGIN HELP SHEET");
        sheet.requireView().findViewById(id).performClick();
        AppDriver.idle();
        // The size before the tap lets the check below demand exactly one new external intent,
        // which is the one returned.
        int before = driver.external.size();
        driver.followStarted();
        assertEquals(before + 1, driver.external.size());
        return driver.external.get(before);
    }
}
