/*
 * Binds the login banner to its views. setBanner stores the banner, sets a dirty bit and asks for
 * a rebind, and executeBindings then reads and clears the bits under a lock before it touches any
 * view. When the banner bit or the full-rebind bit is set, mainLayout is shown only if the banner
 * is published, and subtitleText shows the banner title. The constructor resolves every view
 * through mapBindings and calls invalidateAll, so the first pass always runs.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBindingComponent;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.CriticalBannerData;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // Maps layout ids to slots in the bindings array; slots 0, 1 and 2 have no entry here and
        // are resolved by mapBindings from the layout's binding tags.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.back_arrow, 3);
        sViewsWithIds.put(R.id.iv_logo, 4);
        sViewsWithIds.put(R.id.criticalBannerMoreInfoBtn, 5);
        sViewsWithIds.put(R.id.guideline3, 6);
        sViewsWithIds.put(R.id.addNewAccountTv, 7);
        sViewsWithIds.put(R.id.loginLL, 8);
        sViewsWithIds.put(R.id.domainEt, 9);
        sViewsWithIds.put(R.id.usernameEt, 10);
        sViewsWithIds.put(R.id.passwordET, 11);
        sViewsWithIds.put(R.id.loginHelpBtn, 12);
        sViewsWithIds.put(R.id.loginButton, 13);
    }

    @NonNull
    private final ConstraintLayout mRoot;
    /**
     * Bit 0x1 marks the banner as changed and 0x2 forces a full rebind; the all-ones start value
     * is replaced by invalidateAll in the constructor.
     */
    private long mDirtyFlags = -1L;

    public ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }

    private ActivityLoginBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root, @NonNull Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[7]
                , (ImageView) bindings[3]
                , (ConstraintLayout) bindings[1]
                , (ImageView) bindings[5]
                , (TextView) bindings[2]
                , (AppCompatEditText) bindings[9]
                , (Guideline) bindings[6]
                , (ImageView) bindings[4]
                , (TextView) bindings[13]
                , (AppCompatButton) bindings[12]
                , (LinearLayout) bindings[8]
                , (AppCompatEditText) bindings[11]
                , (AppCompatEditText) bindings[10]
        );
        this.mainLayout.setTag(null);
        this.subtitleText.setTag(null);
        this.mRoot = (ConstraintLayout) bindings[0];
        // The tags on mainLayout, subtitleText and the root are needed only for the lookup and are
        // cleared once the references are held.
        this.mRoot.setTag(null);
        setRootTag(root);
        // Makes the first executeBindings apply the banner state even if setBanner is never
        // called; a null banner reads as unpublished, so mainLayout starts out GONE.
        invalidateAll();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, since the 0x2 bit alone already passes every dirty check in
            // executeBindings.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public void setBanner(@Nullable CriticalBannerData Banner) {
        this.mBanner = Banner;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(5);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Reading and zeroing the flags under one lock means a setBanner that lands during this
        // pass sets its bit again for the next pass instead of being lost.
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        CriticalBannerData mBanner = this.mBanner;
        int mainLayoutVisibility = 0;
        java.lang.Boolean bannerPublished = null;
        java.lang.String bannerTitle = null;

        long bannerDirtyFlags = dirtyFlags & 0x3L;
        if (bannerDirtyFlags != 0) {

            // Example: for a banner whose published flag is null, safeUnbox yields false, so
            // mainLayout becomes GONE and subtitleText still gets the title; with no banner, the
            // title is null as well.
            if (mBanner != null) {
                // read banner.bannerPublished
                bannerPublished = mBanner.isBannerPublished();
                // read banner.title
                bannerTitle = mBanner.getTitle();
            }
            // read ViewDataBinding.safeUnbox(banner.bannerPublished)
            boolean bannerPublishedValue = ViewDataBinding.safeUnbox(bannerPublished);
            // read ViewDataBinding.safeUnbox(banner.bannerPublished) ? View.VISIBLE : View.GONE
            mainLayoutVisibility = bannerPublishedValue ? View.VISIBLE : View.GONE;
            if ((dirtyFlags & 0x3L) != 0) {
                if (ViewDataBinding.safeUnbox(bannerPublished)) {
                    dirtyFlags |= 0x8L;
                } else {
                    dirtyFlags |= 0x4L;
                }
            }
        }
        // Both views are written only when bit 0x1 or 0x2 was set.
        if ((dirtyFlags & 0x3L) != 0) {
            this.mainLayout.setVisibility(mainLayoutVisibility);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.subtitleText, bannerTitle);
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object variable, int fieldId) {
        // No observable fields are registered, since the local field count is 0, so field changes
        // never trigger a rebind.
        return false;
    }
}
