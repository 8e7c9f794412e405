/*
 * Holds the action and negative buttons and the header and message labels of the error page.
 * inflate adds the page's views straight into the given parent and binds against that parent. As a
 * result getRoot returns the caller's container rather than a view from the layout. bind looks up
 * the four ids in turn and throws a NullPointerException naming the first one it cannot find.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;

import com.norvatra.cardioanalyzer.R;

import java.util.Objects;

public final class ErrorPageBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final AppCompatButton buttonAction;

  @NonNull
  public final AppCompatButton buttonNegative;

  @NonNull
  public final TextView errorHeader;

  @NonNull
  public final TextView errorMessage;

  private ErrorPageBinding(@NonNull View rootView, @NonNull AppCompatButton buttonAction,
      @NonNull AppCompatButton buttonNegative, @NonNull TextView errorHeader,
      @NonNull TextView errorMessage) {
    this.rootView = rootView;
    this.buttonAction = buttonAction;
    this.buttonNegative = buttonNegative;
    this.errorHeader = errorHeader;
    this.errorMessage = errorMessage;
  }

  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorPageBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // A null parent is rejected here with the message "parent" before any inflation.
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the inflated views to parent, so the lookups in bind
    // search parent.
    inflater.inflate(R.layout.error_page, parent);
    return bind(parent);
  }

  @NonNull
  public static ErrorPageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.button_action;
      AppCompatButton buttonAction = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonAction == null) {
        break missingId;
      }

      id = R.id.button_negative;
      AppCompatButton buttonNegative = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (buttonNegative == null) {
        break missingId;
      }

      id = R.id.error_header;
      TextView errorHeader = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorHeader == null) {
        break missingId;
      }

      id = R.id.error_message;
      TextView errorMessage = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      // rootView is stored as given with no cast, so any View containing the four ids can be
      // bound.
      return new ErrorPageBinding(rootView, buttonAction, buttonNegative, errorHeader, errorMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
