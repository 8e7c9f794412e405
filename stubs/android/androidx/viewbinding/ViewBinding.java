// Stand-in for androidx.viewbinding:viewbinding, which no registry here serves: the members the app calls.
package androidx.viewbinding;

import android.view.View;

/** A class that holds the views of one inflated layout. */
public interface ViewBinding {
    View getRoot();
}
