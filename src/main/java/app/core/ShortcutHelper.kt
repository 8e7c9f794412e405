package app.core

import android.content.Context
import android.content.Intent
import androidx.core.content.pm.ShortcutInfoCompat
import androidx.core.content.pm.ShortcutManagerCompat
import app.account.AccountRepository
import com.norvatra.doctor.ui.caselist.CaseListActivity
import java.util.Locale

/**
 * Keeps one launcher shortcut per signed-in account other than the current one. A shortcut opens
 * the case list as that account, through the same "notification_user" extra the drawer uses.
 */
object ShortcutHelper {

    fun updateShortcuts(context: Context) {
        val repository = AccountRepository.getInstance()
        val current = repository.selectedKey
        val shortcuts = repository.accounts.filterKeys { it != current }.entries
            .take(ShortcutManagerCompat.getMaxShortcutCountPerActivity(context).coerceAtLeast(1))
            .map { (key, account) ->
                val label = account.userData?.domainId?.uppercase(Locale.ROOT) ?: key
                ShortcutInfoCompat.Builder(context, key)
                    .setShortLabel(label)
                    .setIntent(
                        Intent(context, CaseListActivity::class.java)
                            .setAction(Intent.ACTION_VIEW)
                            .putExtra("notification_user", key)
                            .addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                    )
                    .build()
            }
        ShortcutManagerCompat.removeAllDynamicShortcuts(context)
        ShortcutManagerCompat.addDynamicShortcuts(context, shortcuts)
    }
}
