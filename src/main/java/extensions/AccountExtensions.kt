package extensions

import app.account.AccountRepository
import app.account.Account

/**
 * Runs block with the accounts other than the current one as receiver, keyed as in accounts and in
 * the same order, and with the current account as argument.
 */
inline fun allAccountExceptCurrent(
    accounts: Map<String, Account>,
    block: Map<String, Account>.(Account?) -> Unit
) {
    val current = AccountRepository.getInstance().currentAccount
    accounts.filterValues { it != current }.block(current)
}
