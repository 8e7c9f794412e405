/*
 * Abstract data-binding base for a user profile layout. It holds fourteen final view references in
 * generic numbered fields, passed in by a subclass constructor. It also holds a nullable UserBean
 * variable that the subclass sets through the abstract setUserBean. No binding logic is shown in
 * this class.
 */
package app.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.norvatra.doctor.bean.UserBean;

public abstract class UserProfileBinding extends ViewDataBinding {
    public final ConstraintLayout constraintLayout1;
    public final ConstraintLayout constraintLayout2;
    public final ImageView imageView1;
    public final RecyclerView recyclerView1;
    public final TextView textView1;
    public final TextView textView2;
    public final TextView textView3;
    public final TextView textView4;
    public final TextView textView5;
    public final TextView textView6;
    public final TextView textView7;
    public final TextView textView8;
    public final View view1;
    public final View view2;
    @Nullable
    protected UserBean userBean;

    /**
     * The parameters are positional and do not follow the field declaration order. The parameter
     * named view2 goes to field view1 and view3 goes to view2. The first two TextViews come before
     * the views, and textView3 to textView8 come last.
     */
    protected UserProfileBinding(Object obj, View view, int i, TextView textView, TextView textView2, View view2, View view3,
                                      ImageView imageView, ConstraintLayout constraintLayout, ConstraintLayout constraintLayout2, RecyclerView recyclerView,
                                      TextView textView3, TextView textView4, TextView textView5, TextView textView6, TextView textView7, TextView textView8) {
        super(obj, view, i);
        this.textView1 = textView;
        this.textView2 = textView2;
        this.view1 = view2;
        this.view2 = view3;
        this.imageView1 = imageView;
        this.constraintLayout1 = constraintLayout;
        this.constraintLayout2 = constraintLayout2;
        this.recyclerView1 = recyclerView;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.textView5 = textView5;
        this.textView6 = textView6;
        this.textView7 = textView7;
        this.textView8 = textView8;
    }

    /**
     * The implementation decides how a new bean marks the binding dirty and which views are
     * refreshed.
     */
    public abstract void setUserBean(@Nullable UserBean userBean);

}
