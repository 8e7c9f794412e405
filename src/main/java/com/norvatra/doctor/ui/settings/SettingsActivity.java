/*
 * Shows the settings screen: onCreate inflates the view binding, titles the toolbar, fills a
 * vertical list with every SettingsMenuType value and wires the back button. Taps on list rows
 * come back through onMenuItemClick, because the adapter is given this activity as its listener,
 * and each menu type maps to a screen to open or an action to run. The binding must be set in
 * onCreate before either setup method runs, since both read it through getBinding.
 */
package com.norvatra.doctor.ui.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.analytics.AnalyticsTracker;
import app.analytics.NotificationSoundEvent;
import kotlin.collections.ArraysKt;
import app.core.DateUtils;
import app.databinding.SettingsActivityBinding;
import app.settingsmenu.SettingsMenuAdapter;
import app.settingsmenu.SettingsMenuListener;
import app.settingsmenu.SettingsMenuType;
import app.ui.BaseActivity;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.ui.about.About;
import com.norvatra.doctor.ui.caselist.CaseListActivity;
import com.norvatra.doctor.ui.languageAndRegion.LanguageAndRegionActivity;
import com.norvatra.doctor.ui.notificationAndSound.NotificationAndSoundActivity;
import com.norvatra.doctor.ui.userManual.UserManualActivity;

public final class SettingsActivity extends BaseActivity implements SettingsMenuListener {

    public SettingsActivityBinding binding;
    /**
     * Built during field initialization with this activity as its SettingsMenuListener, so row
     * taps call onMenuItemClick below.
     */
    private final SettingsMenuAdapter adapter = new SettingsMenuAdapter(this);

    private final void setupRecyclerView() {
        RecyclerView recyclerView = getBinding().menuItems;
        recyclerView.setLayoutManager(new LinearLayoutManager(recyclerView.getContext()));
        recyclerView.setAdapter(adapter);
        // Every enum constant becomes one row, in declaration order; a newly added constant gets a
        // row, and the default branch of onMenuItemClick makes a tap on it do nothing.
        adapter.setItems(ArraysKt.toList(SettingsMenuType.values()));
    }

    private final void setupClickListeners() {
        getBinding().toolbar.backButton.setOnClickListener(view -> onBackClicked(this, view));
    }

    private static final void onBackClicked(SettingsActivity this$0, View it) {
        // Back does not just close this screen; it starts the case list as the root of a fresh
        // task, so the screens opened earlier are dropped from the back stack.
        Intent intent = new Intent(this$0, CaseListActivity.class);
        // FLAG_ACTIVITY_NEW_TASK | FLAG_ACTIVITY_CLEAR_TASK
        intent.setFlags(335544320);
        this$0.startActivity(intent);
    }

    public final SettingsActivityBinding getBinding() {
        return this.binding;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SettingsActivityBinding inflate = SettingsActivityBinding.inflate(getLayoutInflater());
        setBinding(inflate);
        setContentView(getBinding().getRoot());
        getBinding().toolbar.headerTitle.setText(getString(R.string.text_settings));
        setupRecyclerView();
        setupClickListeners();
    }

    public final void setBinding(SettingsActivityBinding settingsActivityBinding) {
        this.binding = settingsActivityBinding;
    }

    @Override
    public void onMenuItemClick(SettingsMenuType menuType) {
        Intent intent;
        // Branches that break reach the single startActivity call after the switch; RESET_PASSWORD
        // and default return early, so that call only runs when a branch has assigned intent.
        switch (menuType) {
            case NOTIFICATION_SOUND:
                // The analytics event is logged before the screen opens, and only for this item.
                AnalyticsTracker.INSTANCE.logEventWithoutParams(NotificationSoundEvent.NOTIFICATION_AND_SOUND_CLICK.getValue());
                intent = new Intent(this, NotificationAndSoundActivity.class);
                break;
            case LANGUAGE_AND_REGION:
                intent = new Intent(this, LanguageAndRegionActivity.class);
                break;
            case USER_MANUAL:
                intent = new Intent(this, UserManualActivity.class);
                break;
            case ABOUT:
                intent = new Intent(this, About.class);
                break;
            case RESET_PASSWORD:
                // Calls DateUtils.openLink with this activity and false instead of opening an
                // in-app screen, then returns.
                DateUtils.INSTANCE.openLink(this, false);
                return;
            default:
                return;
        }
        startActivity(intent);
    }
}
