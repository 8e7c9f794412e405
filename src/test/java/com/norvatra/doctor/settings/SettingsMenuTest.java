package com.norvatra.doctor.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.CompoundButton;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.AppDriver;
import com.norvatra.doctor.ui.about.About;
import com.norvatra.doctor.ui.caselist.CaseListActivity;
import com.norvatra.doctor.ui.languageAndRegion.LanguageAndRegionActivity;
import com.norvatra.doctor.ui.notificationAndSound.NotificationAndSoundActivity;
import com.norvatra.doctor.ui.settings.SettingsActivity;
import com.norvatra.doctor.ui.userManual.UserManualActivity;
import com.norvatra.standin.BackendStandIn;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

import app.account.AccountRepository;
import app.core.UrlConfig;

/** The settings menu (from the case list's drawer), the time zone, About, the user manual and the reset-password link. */
@RunWith(RobolectricTestRunner.class)
public class SettingsMenuTest {
    private final AppDriver driver = new AppDriver();
    /**
     * Captured when the test instance is created, so stop() can restore the default that a test
     * replaces.
     */
    private final TimeZone deviceZone = TimeZone.getDefault();
    private BackendStandIn standIn;

    @After
    public void stop() {
        driver.stop();
        TimeZone.setDefault(deviceZone);
    }

    @Test
    public void theMenuRowsOpenWhatTheySayAndBackReturnsToTheCaseList() throws Exception {
        Activity settings = openSettings();
        RecyclerView rows = settings.findViewById(R.id.rv_menu_items);
        // The rows appear in this order. openRow addresses them by position 0 to 4, so reordering
        // the menu changes which screens the asserts below test.
        assertEquals(List.of("Notification and Sound", "Language and Region", "User Manual", "About", "Reset Password"),
                texts(rows));

        assertEquals(NotificationAndSoundActivity.class, openRow(settings, 0).getClass());
        assertEquals(LanguageAndRegionActivity.class, openRow(settings, 1).getClass());
        assertEquals(UserManualActivity.class, openRow(settings, 2).getClass());
        assertEquals(About.class, openRow(settings, 3).getClass());

        // Reset password: the browser opens the reset page with the account's token.
        openRow(settings, 4);
        // Reset Password starts no app activity. The driver records outgoing intents, and the
        // newest one is checked.
        Intent link = driver.external.get(driver.external.size() - 1);
        assertEquals(Intent.ACTION_VIEW, link.getAction());
        String token = AccountRepository.getInstance().getAccessToken();
        assertTrue(token != null && !token.isEmpty());
        // The access token is appended directly to the configured reset URL.
        assertEquals(UrlConfig.INSTANCE.getResetPasswordUrl() + token, link.getDataString());

        settings.findViewById(R.id.iv_back).performClick();
        // Back leaves Settings and starts the case list again.
        assertEquals(CaseListActivity.class, driver.followStarted().getClass());
    }

    @Test
    public void aboutShowsTheAppAndAlgorithmVersions() throws Exception {
        Activity about = openRow(openSettings(), 3);
        // The algorithm version loads after the screen opens; the loader turning GONE marks it as
        // ready.
        AppDriver.waitUntil("the algorithm version", () -> about.findViewById(R.id.version_loader).getVisibility() == View.GONE);
        assertEquals("v4.7.0", value(about, R.id.app_version));
        assertEquals("Norvatra KDS 100 vTSL-3.1", value(about, R.id.algo_version));
    }

    @Test
    public void theUserManualShowsAnErrorWithRetry() throws Exception {
        Activity manual = openRow(openSettings(), 2);
        WebView web = manual.findViewById(R.id.webView);
        View loader = manual.findViewById(R.id.web_view_loader);
        View error = manual.findViewById(R.id.error_container);
        // The web view is given a document-viewer URL that wraps an https link to a PDF.
        String viewer = shadowOf(web).getLastLoadedUrl();
        assertTrue(viewer, viewer.startsWith("https://drive.google.com/viewerng/viewer?embedded=true&url=https://"));
        assertTrue(viewer, viewer.endsWith(".pdf"));
        assertTrue(loader.isShown());
        assertEquals(View.GONE, error.getVisibility());

        // The web view reports what the network gives (here the viewer page fails).
        WebViewClient client = shadowOf(web).getWebViewClient();
        // No page really loads under Robolectric, so the client's callbacks are called by hand. An
        // HTTP error between start and finish makes the screen show its error container.
        client.onPageStarted(web, viewer, null);
        client.onReceivedHttpError(web, null, new WebResourceResponse("text/html", "utf-8", 503, "Unavailable", null,
                new ByteArrayInputStream(new byte[0])));
        client.onPageFinished(web, viewer);
        assertTrue(error.isShown());
        assertTrue(AppDriver.visibleTexts(error).toString(), AppDriver.visibleTexts(error).contains("Retry"));

        // Retry hides the error, shows progress, and reloads the same viewer URL.
        manual.findViewById(R.id.retry_button).performClick();
        assertEquals(View.GONE, error.getVisibility());
        assertTrue(manual.findViewById(R.id.progress_bar).isShown());
        assertEquals(viewer, shadowOf(web).getLastLoadedUrl());
        // Fetched again so the callbacks reach whichever client is set after the retry.
        client = shadowOf(web).getWebViewClient();
        client.onPageStarted(web, viewer, null);
        client.onPageFinished(web, viewer);
        // A load that finishes with no error hides the loader and shows the web view.
        assertEquals(View.GONE, loader.getVisibility());
        assertTrue(web.isShown());
    }

    @Test
    public void theTimeZoneIsPickedFromTheSearchedListOrSetAutomaticallyAndShownAgain() throws Exception {
        Activity settings = openSettings();
        Activity screen = openTimeZone(settings);
        assertTrue(automatic(screen).isChecked());
        assertEquals("London (United Kingdom)", zoneShown(screen));

        // Automatic off, then a zone picked from the searched list.
        automatic(screen).performClick();
        // storedZone joins the auto flag and the zone id. Turning automatic off keeps the zone,
        // which gives "false Europe/London".
        AppDriver.waitUntil("automatic off", () -> "false Europe/London".equals(storedZone()));
        // Row 1, the zone value, opens the searchable zone list.
        zoneRow(screen, 1).performClick();
        RecyclerView zones = search(screen, "tokyo");
        AppDriver.waitUntil("the search", () -> texts(zones).equals(List.of("Tokyo, Japan")));
        zones.getChildAt(0).performClick();
        AppDriver.waitUntil("the picked zone", () -> "false Asia/Tokyo".equals(storedZone()));
        AppDriver.waitUntil("the zone shown", () -> "Tokyo (Japan)".equals(zoneShown(screen)));

        // Opened again it shows the stored zone; automatic takes the device's zone (under its current name).
        screen.finish();
        Activity again = openTimeZone(settings);
        assertFalse(automatic(again).isChecked());
        assertEquals("Tokyo (Japan)", zoneShown(again));
        // Sets the device zone under the id Asia/Calcutta. The test expects automatic to store and
        // show it as Asia/Kolkata.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Calcutta"));
        automatic(again).performClick();
        AppDriver.waitUntil("automatic on", () -> "true Asia/Kolkata".equals(storedZone()));
        AppDriver.waitUntil("the device zone shown", () -> "Kolkata (India)".equals(zoneShown(again)) && automatic(again).isChecked());
    }

    @Test
    public void aSearchWithoutMatchListsNoZoneAndAFailedChangeIsRolledBack() throws Exception {
        Activity screen = openTimeZone(openSettings());
        automatic(screen).performClick();
        AppDriver.waitUntil("automatic off", () -> "false Europe/London".equals(storedZone()));
        zoneRow(screen, 1).performClick();
        RecyclerView zones = search(screen, "atlantis");
        // A search with no match leaves both the adapter and the laid-out children empty.
        AppDriver.waitUntil("no zone listed", () -> zones.getAdapter().getItemCount() == 0 && zones.getChildCount() == 0);
        // A single space brings back the whole list of over 400 zones, so blank input filters
        // nothing.
        search(screen, " ");
        AppDriver.waitUntil("the whole list again", () -> zones.getAdapter().getItemCount() > 400);
        screen.findViewById(R.id.iv_back).performClick();
        // The options RecyclerView being present again marks the return from the zone list.
        AppDriver.waitUntil("the options", () -> screen.findViewById(R.id.rv_language_and_region) != null);

        // Without the backend the change fails: an error message, and the switch shows the stored state.
        driver.stopBackend();
        automatic(screen).performClick();
        AppDriver.waitUntil("the error message", () -> AppDriver.visibleTexts(screen.getWindow().getDecorView())
                .contains("No internet connection. Please check your network and try again."));
        AppDriver.waitUntil("the switch back off", () -> !automatic(screen).isChecked());
        // Storage still holds the zone saved before the backend stopped.
        assertEquals("false Europe/London", storedZone());
    }

    // ---- steps ----

    private Activity openSettings() throws Exception {
        standIn = driver.startBackend(null);
        Activity list = driver.login("northclinic", "drsmith", "heart123");
        list.findViewById(R.id.tv_settings).performClick();
        Activity settings = driver.followStarted();
        assertEquals(SettingsActivity.class, settings.getClass());
        return settings;
    }

    private Activity openRow(Activity settings, int row) throws Exception {
        RecyclerView rows = settings.findViewById(R.id.rv_menu_items);
        // Clicks the bound view holder at that menu position and returns whatever activity the
        // click started.
        rows.findViewHolderForAdapterPosition(row).itemView.performClick();
        return driver.followStarted();
    }

    private Activity openTimeZone(Activity settings) throws Exception {
        Activity screen = openRow(settings, 1);
        // Ready when the region loader is hidden and the zone row shows some text.
        AppDriver.waitUntil("the time zone", () -> !screen.findViewById(R.id.user_region_loader_layout).isShown()
                && !zoneShown(screen).isEmpty());
        return screen;
    }

    private static View zoneRow(Activity screen, int row) {
        AppDriver.idle();
        // Position 0 holds the automatic switch and position 1 the shown zone. Both must be bound,
        // which idling first allows.
        RecyclerView rows = screen.findViewById(R.id.rv_language_and_region);
        return rows.findViewHolderForAdapterPosition(row).itemView;
    }

    private static CompoundButton automatic(Activity screen) {
        return zoneRow(screen, 0).findViewById(R.id.time_zone_option_switch);
    }

    private static String zoneShown(Activity screen) {
        return ((TextView) zoneRow(screen, 1).findViewById(R.id.time_zone_option_value)).getText().toString();
    }

    private static RecyclerView search(Activity screen, String text) {
        // Setting the text triggers the filter. The list view is returned so callers can poll it,
        // since results may arrive later.
        AppDriver.idle();
        ((TextView) screen.findViewById(R.id.et_search)).setText(text);
        return screen.findViewById(R.id.rv_region_list);
    }

    private String storedZone() {
        // Takes a fresh snapshot on each call. Returns "auto id", for example "true Asia/Kolkata",
        // or null if the user is not found.
        for (JsonElement domain : standIn.snapshot().getAsJsonArray("domains")) {
            for (JsonElement user : domain.getAsJsonObject().getAsJsonArray("users")) {
                JsonObject u = user.getAsJsonObject();
                if (u.get("username").getAsString().equals("drsmith")) {
                    JsonObject zone = u.getAsJsonObject("timezone").getAsJsonObject("timeZone");
                    return zone.get("auto").getAsBoolean() + " " + zone.get("value").getAsString();
                }
            }
        }
        return null;
    }

    private static String value(Activity screen, int row) {
        return ((TextView) screen.findViewById(row).findViewById(R.id.value)).getText().toString();
    }

    private static List<String> texts(RecyclerView rows) {
        List<String> texts = new ArrayList<>();
        // Reads only the children currently laid out, so a long list contributes just its visible
        // part.
        for (int i = 0; i < rows.getChildCount(); i++) {
            texts.addAll(AppDriver.visibleTexts(rows.getChildAt(i)));
        }
        return texts;
    }
}
