/*
 * Holds typed references to a RelativeLayout root and four views of the notification layout: two
 * labels and two AppCompatButtons. inflate creates the detached tree, optionally adds it to the
 * parent, then hands it to bind. bind looks up each id in turn and builds the holder only when
 * every lookup returns a view; otherwise it throws a NullPointerException naming the missing id.
 * The field names differ from the layout ids they are read from, as the lookups show.
 */
package app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;

import com.norvatra.cardioanalyzer.R;

public final class ActivityNotificationBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerNameText;

  @NonNull
  public final AppCompatButton diagnoseButton;

  @NonNull
  public final AppCompatButton ignoreButton;

  @NonNull
  public final TextView notificationTitle;

  private ActivityNotificationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView centerNameText, @NonNull AppCompatButton diagnoseButton,
      @NonNull AppCompatButton ignoreButton, @NonNull TextView notificationTitle) {
    this.rootView = rootView;
    this.centerNameText = centerNameText;
    this.diagnoseButton = diagnoseButton;
    this.ignoreButton = ignoreButton;
    this.notificationTitle = notificationTitle;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNotificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root, not the parent. With
    // attachToParent true the parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_notification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNotificationBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order and the first miss wins, so with both buttons absent only the
    // diagnose id is reported.
    missingId: {
      id = R.id.centerNameTV;
      TextView centerNameText = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (centerNameText == null) {
        break missingId;
      }

      id = R.id.diagnose;
      AppCompatButton diagnoseButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (diagnoseButton == null) {
        break missingId;
      }

      id = R.id.ignore;
      AppCompatButton ignoreButton = (AppCompatButton) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (ignoreButton == null) {
        break missingId;
      }

      id = R.id.notificationTitle;
      TextView notificationTitle = (TextView) androidx.viewbinding.ViewBindings.findChildViewById(rootView, id);
      if (notificationTitle == null) {
        break missingId;
      }

      // Requires the layout's top element to be a RelativeLayout, or the cast throws
      // ClassCastException.
      return new ActivityNotificationBinding((RelativeLayout) rootView, centerNameText,
          diagnoseButton, ignoreButton, notificationTitle);
    }
    // getResourceName gives the full package:type/name form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
