/*
 * Fragment counterpart of the activity's error handling: showErrorView builds an ErrorViewHolder
 * for a container and makes it visible, and hideErrorView empties and hides it. There is no shown
 * flag here, so repeated showErrorView calls are not filtered. Negative actions go to the
 * listener's default handling.
 */
package app.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.norvatra.doctor.bean.ErrorModel;

import ui.error.ErrorActionListener;
import ui.error.ErrorType;
import ui.error.ErrorViewHolder;

public class BaseFragment extends Fragment implements ErrorActionListener {

    @Override
    public void onNegativeAction(ErrorType errorType) {
        ErrorActionListener.DefaultImpls.handleErrorType(this, errorType);
    }

    @Override
    public void onPositiveAction(ErrorType errorType) {
    }

    public final void hideErrorView(ViewGroup parent) {
        parent.removeAllViews();
        parent.setVisibility(View.GONE);
    }

    public final void showErrorView(ViewGroup parent, ErrorModel errorModel) {
        LayoutInflater layoutInflater = this.getLayoutInflater();
        new ErrorViewHolder(layoutInflater, parent, errorModel, this);
        parent.setVisibility(View.VISIBLE);

    }
}
