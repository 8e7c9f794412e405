/*
 * Delivers push payloads straight to AMFirebaseMessagingService, built with Robolectric, then
 * reads the posted notifications from the shadow NotificationManager and sends their
 * PendingIntents to open screens as Android would. Tests cover routing a push to the signed-in
 * account it names, the critical full-screen alert with its sound and alarm volume, sending a new
 * FCM token, the update type chosen from a releases document passed through the
 * firestore.documents system property, and a banner on the case list. stop() clears that property
 * after each test.
 */
package com.norvatra.doctor.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.media.AudioManager;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.firebase.messaging.RemoteMessage;
import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.service.AMFirebaseMessagingService;
import com.norvatra.doctor.ui.casedetail.CaseDetailsActivity;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;

import app.account.AccountRepository;
import app.ui.BaseActivity;
import app.update.UpdateType;

/** Push messages, FCM token sync, the in-app update decision and the critical banner. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {
    /**
     * Every push built here names this case, so the case screens opened from them can be checked
     * for its patient.
     */
    private static final String CASE_ID = "6513270e-269e-0d37-f2a7-4de452e6b438"; // drsmith's domain, PT-1001
    private final AppDriver driver = new AppDriver();

    @After
    public void stop() {
        driver.stop();
        // System properties are process-wide and outlive a test, so clearing this keeps one test's
        // releases file out of the next.
        System.clearProperty("firestore.documents");
    }

    private Activity login(String domain, String user, String password) throws Exception {
        // After add_account a login screen is already current and is reused; only with no screen
        // yet is the app launched.
        Activity login = driver.current() == null ? driver.launch() : driver.current();
        ((TextView) login.findViewById(R.id.domainEt)).setText(domain);
        ((TextView) login.findViewById(R.id.usernameEt)).setText(user);
        ((TextView) login.findViewById(R.id.passwordET)).setText(password);
        login.findViewById(R.id.loginButton).performClick();
        // The login screen finishes only on success; the screen it started is then followed and
        // returned.
        AppDriver.waitUntil("the login of " + user, login::isFinishing);
        return driver.followStarted();
    }

    private static RemoteMessage push(String domain, String user, String category) {
        // origin, domainId and username pick the account a push is for, and notificationCategory
        // picks the kind of notification.
        return new RemoteMessage.Builder("doctor@fcm.googleapis.com")
                .addData("origin", "norvatra").addData("domainId", domain).addData("username", user)
                .addData("notificationCategory", category).addData("caseId", CASE_ID).addData("caseType", "RESTING")
                .addData("patientId", "PT-1001").addData("dateTime", "2025-12-06T04:46:40.000Z").build();
    }

    /** A critical CASE_ARRIVAL for drsmith; opens its notification's full-screen intent as Android does. */
    private Activity criticalAlert(AMFirebaseMessagingService service) throws Exception {
        // setData copies the plain push's data, then addData adds the critical flag and the centre
        // name shown on the alert.
        service.onMessageReceived(new RemoteMessage.Builder("doctor@fcm.googleapis.com").setData(push("northclinic", "drsmith", "CASE_ARRIVAL").getData())
                .addData("isCritical", "true").addData("centerName", "Heart Centre North").build());
        // Draining what was started before lets startNext below return the alert screen itself.
        driver.followStarted(); // what the app started before (a switch of account can raise the inactive dialog)
        // reduce((a, b) -> b) keeps the last notification in the list that has a full-screen
        // intent, so later alerts skip the earlier ones; get() throws if there is none.
        posted().stream().filter(n -> n.fullScreenIntent != null).reduce((a, b) -> b).get().fullScreenIntent.send();
        return driver.startNext();
    }

    private static final String ASSIGNED = "Case assigned in NORTHCLINIC"; // the domain is named: two accounts

    private static String title(Notification notification) {
        // Null for a notification without a title; ASSIGNED.equals(null) is false, so such
        // notifications never match.
        return notification.extras.getString(Notification.EXTRA_TITLE);
    }

    private static List<Notification> posted() {
        NotificationManager manager = (NotificationManager) RuntimeEnvironment.getApplication().getSystemService(Context.NOTIFICATION_SERVICE);
        // Only notifications still posted are listed, so a cancelled one drops out, which the
        // IGNORE check below relies on.
        return shadowOf(manager).getAllNotifications();
    }

    @Test
    public void pushShowsItsNotificationAndOpensTheCaseForItsAccount() throws Exception {
        driver.startBackend(null);
        Activity list = login("northclinic", "drsmith", "heart123");
        // Creating the service runs onCreate; messages then arrive by calling onMessageReceived
        // directly, with no FCM connection.
        AMFirebaseMessagingService service = Robolectric.buildService(AMFirebaseMessagingService.class).create().get();
        AppDriver.waitUntil("the cases", () -> ((RecyclerView) list.findViewById(R.id.ecgRV)).getChildCount() > 0);
        // The RecyclerView is compared by identity: the list counts as reloaded only once a
        // different view object stands under that id.
        View shownList = list.findViewById(R.id.ecgRV);
        service.onMessageReceived(push("northclinic", "drsmith", "CASE_ARRIVAL")); // for the current account
        AppDriver.waitUntil("the case list to reload", () -> list.findViewById(R.id.ecgRV) != shownList);

        list.findViewById(R.id.add_account).performClick();
        driver.followStarted();
        login("southlab", "drlee", "rhythm321");
        // Counting first proves that a push for a user who is not signed in posts nothing.
        int count = posted().size();
        service.onMessageReceived(push("northclinic", "drghost", "CASE_ASSIGNED")); // not signed in here
        assertEquals(count, posted().size());

        service.onMessageReceived(push("northclinic", "drsmith", "CASE_ASSIGNED"));
        // findFirst().get() throws when no notification has the assigned title.
        Notification shown = posted().stream().filter(n -> ASSIGNED.equals(title(n))).findFirst().get();
        assertTrue(shown.extras.getString(Notification.EXTRA_TEXT).contains("PT-1001"));

        // The push was for the first account while the second is current, so opening it must
        // switch the current account back.
        shown.contentIntent.send();
        Activity details = driver.startNext(); // the case (the inactive dialog may follow until the server answers)
        assertEquals(CaseDetailsActivity.class, details.getClass());
        assertEquals("drsmith", AccountRepository.getInstance().getCurrentAccount().getUserData().getUsername());
        AppDriver.waitUntil("the case", () -> AppDriver.visibleTexts(details.getWindow().getDecorView()).contains("PT-1001"));

        // Sending the IGNORE action must cancel the notification, so no notification with that
        // title remains.
        shown.actions[0].actionIntent.send(); // IGNORE
        AppDriver.idle();
        assertTrue(posted().stream().noneMatch(n -> ASSIGNED.equals(title(n))));
    }

    @Test
    public void criticalPushAlertsFullScreenUntilDiagnoseOrIgnore() throws Exception {
        driver.startBackend(null);
        // Two accounts are signed in and the second is current, so each critical alert for the
        // first account also switches accounts.
        login("northclinic", "drsmith", "heart123").findViewById(R.id.add_account).performClick();
        driver.followStarted();
        login("southlab", "drlee", "rhythm321");
        Settings.Global.putInt(RuntimeEnvironment.getApplication().getContentResolver(), "zen_mode", 0); // as a device: Do Not Disturb off,
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        audio.setStreamVolume(AudioManager.STREAM_ALARM, 3, 0); // the alarm volume up
        List<ShadowMediaPlayer> players = new ArrayList<>();
        // The media info provider lets ShadowMediaPlayer accept any data source; the create
        // listener records players in creation order, so players.get(n) is the player of the nth
        // alert.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo());
        ShadowMediaPlayer.setCreateListener((player, shadow) -> players.add(shadow));
        AMFirebaseMessagingService service = Robolectric.buildService(AMFirebaseMessagingService.class).create().get();

        Activity alert = criticalAlert(service);
        assertTrue(AppDriver.visibleTexts(alert.getWindow().getDecorView()).containsAll(List.of("Critical ECG case", "Heart Centre North")));
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(0).getState()); // R.raw.ambulance, until a tap
        // While the alert plays, the alarm stream is raised to its maximum.
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_ALARM), audio.getStreamVolume(AudioManager.STREAM_ALARM));
        alert.findViewById(R.id.diagnose).performClick();
        Activity details = driver.startNext(); // the case (the inactive dialog may follow until the server answers)
        assertEquals(CaseDetailsActivity.class, details.getClass());
        assertEquals("drsmith", AccountRepository.getInstance().getCurrentAccount().getUserData().getUsername());
        AppDriver.waitUntil("the case", () -> AppDriver.visibleTexts(details.getWindow().getDecorView()).contains("PT-1001"));
        assertEquals(ShadowMediaPlayer.State.END, players.get(0).getState());
        // Diagnose stops the player and puts the alarm volume back to the 3 set above.
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));

        alert = criticalAlert(service);
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(1).getState());
        alert.findViewById(R.id.ignore).performClick();
        // Ignore finishes the alert and ends its player.
        assertTrue(alert.isFinishing());
        assertEquals(ShadowMediaPlayer.State.END, players.get(1).getState());

        // Turned, the alert plays on; closed with back, it stops and the alarm volume comes back.
        criticalAlert(service);
        alert = driver.recreate();
        // Three players after recreate means turning the screen made no new player; the third
        // alert's player plays on.
        assertEquals(3, players.size());
        assertEquals(ShadowMediaPlayer.State.STARTED, players.get(2).getState());
        alert.onBackPressed();
        // Robolectric does not destroy a finished activity itself, so onDestroy is called here to
        // let the alert stop its sound.
        InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(alert);
        assertEquals(ShadowMediaPlayer.State.END, players.get(2).getState());
        assertEquals(3, audio.getStreamVolume(AudioManager.STREAM_ALARM));
    }

    @Test
    public void newTokenIsSentForTheAccount() throws Exception {
        BackendStandIn standIn = driver.startBackend(null);
        login("northclinic", "drsmith", "heart123");
        Robolectric.buildService(AMFirebaseMessagingService.class).create().get().onNewToken("token-1");
        // The backend records each token as username, colon, token.
        AppDriver.waitUntil("PUT fcm", () -> standIn.fcmTokens().contains("drsmith:token-1"));
    }

    @Test
    public void updateTypeFollowsTheReleases() throws Exception {
        BaseActivity screen = (BaseActivity) driver.launch();
        assertEquals(UpdateType.IMMEDIATE, fetchUpdateType(screen, // this build (407000) not listed
                "{'versionNumber': 406000, 'updateType': 'Flexible'}, {'versionNumber': 408000, 'updateType': 'Flexible'}"));
        // null leaves the property unset, so the releases come from the backend's own data.
        assertEquals(UpdateType.FLEXIBLE, fetchUpdateType(screen, null)); // the stand-in's: this build is the latest
        // A newer release marked Immediate gives IMMEDIATE even though this build is listed as
        // Flexible.
        assertEquals(UpdateType.IMMEDIATE, fetchUpdateType(screen,
                "{'versionNumber': 408000, 'updateType': 'Immediate'}, {'versionNumber': 407000, 'updateType': 'Flexible'}"));
    }

    /** Asks the screen's UpdateViewModel, as Play's "update available" does, with these releases (null: the stand-in's). */
    private static UpdateType fetchUpdateType(BaseActivity screen, String releases) throws Exception {
        // Cleared first so a null call falls back to the backend's releases and not a file from an
        // earlier call.
        System.clearProperty("firestore.documents");
        if (releases != null) {
            Path file = Files.createTempFile("documents", ".json");
            file.toFile().deleteOnExit();
            Files.write(file, ("{'android_releases': [{'id': 'r', 'data': {'appId': 'com.example.cardioanalyzer', 'releases': ["
                    + releases + "]}}]}").replace('\'', '"').getBytes(StandardCharsets.UTF_8));
            System.setProperty("firestore.documents", file.toString());
        }
        // Idling after the fetch lets the result reach the update state before getValue reads it.
        screen.getUpdateViewModel().fetchReleases();
        AppDriver.idle();
        return screen.getUpdateViewModel().getUpdateState().getValue();
    }

    @Test
    public void publishedBannerShowsOnTheCaseList() throws Exception {
        driver.startBackend(null);
        Activity list = login("northclinic", "drsmith", "heart123");
        // The case list shows the banner text published by the backend.
        assertTrue(AppDriver.visibleTexts(list.getWindow().getDecorView()).contains("Scheduled maintenance"));
    }
}
