/*
 * Binds a user's name, domain id and email, plus a fixed version label, into the account settings
 * views held by the superclass. Two bits in dirtyFlags track work: 0x1 is set when a new user bean
 * arrives, and 0x2 is set by invalidateAll. The data binding runtime calls executeBindings, which
 * takes and clears the bits under the lock, reads the bean once, and hands each value to a
 * TextViewBinder method. The constructor must finish mapping views and clearing tags before the
 * first invalidateAll queues a bind.
 */
package app.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import app.assignment.TextViewBinder;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.UserBean;

public class AccountSettingsBinding extends UserProfileBinding {

    private static final ViewDataBinding.IncludedLayouts includes = null;

    /**
     * Maps layout view ids to slots in the bindings array that mapBindings fills; slots 6 to 14
     * hold views reached only by id, and slots 0 to 5 hold the root and the bound text views.
     */
    private static final SparseIntArray viewsWithIds;

    static {
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(R.id.layout_header, 6);
        viewsWithIds.put(R.id.iv_theme_switch, 7);
        viewsWithIds.put(R.id.rv_account, 8);
        viewsWithIds.put(R.id.add_account, 9);
        viewsWithIds.put(R.id.divider, 10);
        viewsWithIds.put(R.id.tv_settings, 11);
        viewsWithIds.put(R.id.tv_logout, 12);
        viewsWithIds.put(R.id.layout_footer, 13);
        viewsWithIds.put(R.id.divider_bottom, 14);
    }

    private final ConstraintLayout mboundView0;

    /**
     * Starts with every bit set; the constructor's invalidateAll then replaces this with 0x2
     * before any bind runs.
     */
    private long dirtyFlags = -1L;

    public AccountSettingsBinding(DataBindingComponent bindingComponent, View root) {
        // 15 is the bindings array length, covering slots 0 to 14; it must exceed the highest slot
        // used in viewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 15, includes, viewsWithIds));
    }

    private AccountSettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The casts must follow the superclass constructor's parameter order, not slot order. The
        // 0 means no observable fields are tracked, which is why onFieldChange always returns
        // false.
        super(bindingComponent, root, 0
                , (TextView) bindings[9]
                , (TextView) bindings[5]
                , (View) bindings[10]
                , (View) bindings[14]
                , (ImageView) bindings[7]
                , (ConstraintLayout) bindings[13]
                , (ConstraintLayout) bindings[6]
                , (RecyclerView) bindings[8]
                , (TextView) bindings[2]
                , (TextView) bindings[4]
                , (TextView) bindings[3]
                , (TextView) bindings[12]
                , (TextView) bindings[1]
                , (TextView) bindings[11]
        );
        // Clears the tags mapBindings used to find these bound views, so the views carry no
        // binding tag after setup.
        this.textView2.setTag(null);
        this.mboundView0 = (ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.textView3.setTag(null);
        this.textView4.setTag(null);
        this.textView5.setTag(null);
        this.textView7.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns instead of OR-ing, so a full invalidate resets to 0x2; the 0x3 mask in
            // executeBindings still matches it, so every view is refreshed.
            dirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setUserBean(UserBean UserBean) {
        // The field is stored before the bit is set, so a bind triggered by this call always reads
        // the new bean.
        this.userBean = UserBean;
        synchronized (this) {
            dirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(43);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        // Snapshot and clear under the lock: a setter that runs during binding sets a fresh bit
        // and schedules another pass rather than being lost.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        UserBean userBean = this.userBean;
        java.lang.String userBeanString1 = null;
        java.lang.String userBeanEmail = null;
        java.lang.String userBeanDomainId = null;

        // A null bean leaves all three strings null, and those nulls are still passed to the
        // binders below.
        if ((dirtyFlags & 0x3L) != 0) {
            if (userBean != null) {
                userBeanString1 = userBean.getName();
                userBeanDomainId = userBean.getDomainId();
                userBeanEmail = userBean.getEmail();
            }
        }
        // Runs only on a full invalidate: after setUserBean alone the flags are 0x1, 0x1 & 0x2 is
        // 0, so the version label is skipped while 0x1 & 0x3 still refreshes the user fields.
        if ((dirtyFlags & 0x2L) != 0) {
            TextViewBinder.setVersionText(this.textView2, "Version ");
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The name feeds two views, here and in textView7, each through a different binder.
            TextViewBinder.setCapitalizedText(this.textView3, userBeanString1);
            TextViewBinder.setDomainNameText(this.textView4, userBeanDomainId);
            TextViewBinder.setTextOrHide(this.textView5, userBeanEmail);
            TextViewBinder.setUpperCaseText(this.textView7, userBeanString1);
        }
    }
}
