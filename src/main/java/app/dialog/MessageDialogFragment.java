/*
 * Shows a non-cancelable message dialog built from a title, a message and an optional warning
 * banner, and closed only by its action button. Factory.create fills the fragment's fields and
 * mirrors them into the arguments Bundle. onCreateView inflates the binding, reads the arguments
 * back over the fields, and then updateViews copies the fields into the views. onViewCreated wires
 * the action button to dismiss, so binding must be assigned in onCreateView before updateViews or
 * the click listener run.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Dialog;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norvatra.cardioanalyzer.R;

import app.databinding.DialogInfoBinding;

import app.util2.DialogUtils;

public final class MessageDialogFragment extends androidx.fragment.app.DialogFragment {
  private DialogInfoBinding binding;
  private String title;
  private String message;
  /**
   * Null unless a banner was requested; any value other than SHOW_CRITICAL_BANNER_INFO leaves the
   * banner view as the layout defines it.
   */
  private BannerType bannerType;
  private String bannerText;

  public enum BannerType {
    SHOW_CRITICAL_BANNER_INFO
  }

  /**
   * Shared entry point for building instances through Factory.create.
   */
  public static final Factory FACTORY = new Factory(null);

  /**
   * Empty strings rather than null, so updateViews can pass them straight to setText when no
   * arguments are present.
   */
  public MessageDialogFragment() {
    this.title = "";
    this.message = "";
    this.bannerText = "";
  }

  /**
   * Each read of binding throws through Intrinsics if onCreateView has not assigned it yet. The
   * title is shown in messageText and the message becomes the actionButton label.
   */
  private final void updateViews() {
    DialogInfoBinding bannerBinding = null;
    DialogInfoBinding messageBinding = binding;
    if (messageBinding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      messageBinding = null;
    }
    messageBinding
        .messageText
        .setText(
            title);
    DialogInfoBinding buttonBinding = binding;
    if (buttonBinding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      buttonBinding = null;
    }
    buttonBinding
        .actionButton
        .setText(message);
    // Only this banner type makes titleText visible with bannerText and a warning icon; with a
    // null bannerType the view's visibility is not touched.
    if (bannerType == BannerType.SHOW_CRITICAL_BANNER_INFO) {
      DialogInfoBinding currentBinding = binding;
      if (currentBinding == null) {
        Intrinsics.throwUninitializedProperty("binding");
      } else {
        bannerBinding = currentBinding;
      }

      TextView bannerView = bannerBinding.titleText;
      bannerView.setVisibility(View.VISIBLE);
      bannerView.setText(bannerText);
      // The drawable goes to the left of the text at its intrinsic size, so no bounds need to be
      // set by hand.
      Drawable d = androidx.core.content.ContextCompat.getDrawable(bannerView.getContext(), R.drawable.ic_warning_filled);
      bannerView.setCompoundDrawablesWithIntrinsicBounds(d, null, null, null);
    }
  }

  /**
   * Target of the action button listener; dismissing here is the only way out, because the dialog
   * is made non-cancelable.
   */
  private static final void onDismissClicked(MessageDialogFragment this$0, View view) {
    Intrinsics.checkNotNullParameter(this$0, "");
    this$0.dismiss();
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(inflater,
        "inflater");

    DialogInfoBinding binding1 = DialogInfoBinding.inflate(inflater, container,
        false);
    Intrinsics.checkNotNullExpressionValue(binding1, "inflate(inflater, container, false)");
    binding = binding1;
    // Arguments override fields that were set directly, and each getString default keeps the
    // current value when a key is missing; for example, a Bundle without "bannerText" leaves the
    // field as set by Factory.create, or as "".
    Bundle args = getArguments();
    if (args != null) {
      title = args.getString("title", title);
      message = args.getString("message", message);
      bannerText = args.getString("bannerText", bannerText);
      // Yields null when the key is absent, so updateViews skips the banner branch.
      bannerType = (BannerType) args.getSerializable("bannerType");
    }
    updateViews();
    // Back presses and outside touches no longer dismiss the dialog.
    setCancelable(false);
    final Dialog dialog = getDialog();
    if (dialog != null) {
      DialogUtils.installUserInteractionCallback(dialog);
    }

    DialogInfoBinding dialogInfoBinding = binding;
    if (dialogInfoBinding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      dialogInfoBinding = null;
    }

    DialogInfoBinding binding2 = dialogInfoBinding;
    RelativeLayout root = binding2.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    Intrinsics.checkNotNullParameter(view, "view");
    super.onViewCreated(view, savedInstanceState);

    DialogInfoBinding dialogInfoBinding = binding;
    if (dialogInfoBinding == null) {
      Intrinsics.throwUninitializedProperty("binding");
      dialogInfoBinding = null;
    }

    DialogInfoBinding binding1 = dialogInfoBinding;
    binding1.actionButton.setOnClickListener(v -> onDismissClicked(MessageDialogFragment.this, v));
  }

  @Override
  public int getTheme() {
    // Style resource that the DialogFragment applies when it builds its dialog.
    return R.style.AtlasMobile_DialogStyle;
  }

  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    // Bits of defaultsMask select which optional arguments fall back to null.
    public static MessageDialogFragment createWithDefaults(Factory factory, String title,
        String message, BannerType bannerType, String bannerText, int defaultsMask, Object marker) {
      // Only bits 4 and 8 are read, and title and message are always passed on as given. For
      // example, mask 12 nulls both bannerType and bannerText, so create stores "" as the text and
      // no banner appears.
      return factory.create(title, message, (defaultsMask & 4) != 0 ? null : bannerType,
          (defaultsMask & 8) != 0 ? null : bannerText);
    }

    public final MessageDialogFragment create(String title, String message, BannerType bannerType,
        String bannerText) {
      MessageDialogFragment fragment = new MessageDialogFragment();
      // Null strings become "", so neither the fields nor the arguments hold null text; only
      // bannerType may stay null.
      setTitle(fragment, title == null ? "" : title);
      setMessage(fragment, message == null ? "" : message);
      setBannerText(fragment, bannerText == null ? "" : bannerText);
      setBannerType(fragment, bannerType);
      // Also kept in the arguments, so a fragment re-created by the system reads them back.
      Bundle args = new Bundle();
      args.putString("title", fragment.title);
      args.putString("message", fragment.message);
      args.putString("bannerText", fragment.bannerText);
      args.putSerializable("bannerType", bannerType);
      fragment.setArguments(args);
      return fragment;
    }

  }


  public static final void setTitle(MessageDialogFragment msgDialog, String title) {
    msgDialog.title = title;
  }


  public static final void setMessage(MessageDialogFragment msgDialog, String message) {
    msgDialog.message = message;
  }


  public static final void setBannerType(MessageDialogFragment msgDialog, BannerType bannerType) {
    msgDialog.bannerType = bannerType;
  }


  /**
   * The parameter named bannerType holds the text that is written to bannerText.
   */
  public static final void setBannerText(MessageDialogFragment msgDialog, String bannerType) {
    msgDialog.bannerText = bannerType;
  }
}
