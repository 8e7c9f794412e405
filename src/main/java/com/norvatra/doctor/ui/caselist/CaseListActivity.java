/*
 * Case list screen whose behaviour comes entirely from BaseCaseListActivity.
 */
package com.norvatra.doctor.ui.caselist;

public final class CaseListActivity extends BaseCaseListActivity {
}
