/*
 * Collects a parking reason from a dropdown of preset strings plus free-text notes. On submit it
 * hands both, with the cases and extraInfo it was built with, to a NoteAssignCallback and then
 * dismisses. Factory.create sets the fields and mirrors cases and extraInfo into the arguments.
 * onCreateView restores those two only when the fields are empty, and when no callback is held it
 * looks one up on the parent fragment or activity. setupListeners makes the close and negative
 * buttons dismiss without reporting, enables the positive button once the reason text changes, and
 * reports edits to HeartBeatActivity as user interaction.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;

import androidx.appcompat.widget.AppCompatEditText;

import com.norvatra.cardioanalyzer.R;
import com.norvatra.doctor.bean.Case;

import app.notes.ui.NoteAssignCallback;

import app.core.DateUtils;

import app.ui.HeartBeatActivity;

import app.util2.DialogUtils;

import kotlin.Unit;

import kotlin.text.StringsKt;

import app.databinding.DialogParkingNotesInputBinding;

public final class ParkingReasonDialogFragment extends androidx.fragment.app.DialogFragment {
  private DialogParkingNotesInputBinding binding;
  private String[] reasons;
  private Case[] cases;
  /**
   * Held only in memory; a re-created fragment rebuilds it from its host in onCreateView, and it
   * stays null when the host is not a NoteAssignCallback.
   */
  private NoteAssignCallback callback;
  private String extraInfo;

  public static final Factory FACTORY = new Factory(null);

  public ParkingReasonDialogFragment() {
  }

  /**
   * Asks DateUtils to hide the keyboard for notesInput and returns Unit.INSTANCE, or returns null
   * when the fragment has no Context. Callers ignore the result.
   */
  private final Unit hideKeyboard() {
    Context c = getContext();
    Unit result;
    DialogParkingNotesInputBinding dialogParkingNotesInputBinding = null;
    if (c != null) {
      DateUtils navigator = DateUtils.INSTANCE;
      if (this.binding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
      } else {
        dialogParkingNotesInputBinding = this.binding;
      }

      DialogParkingNotesInputBinding inputBinding = dialogParkingNotesInputBinding;
      AppCompatEditText notesInput = inputBinding.notesInput;
      Intrinsics.checkNotNullExpressionValue(notesInput, "binding.evNotes");
      navigator.hideKeyboard(notesInput, c);
      result = Unit.INSTANCE;
    } else {
      result = null;
    }

    return result;
  }


  @Override
  public View onCreateView(
      LayoutInflater inflater,
      ViewGroup container, Bundle savedInstanceState) {

    Intrinsics.checkNotNullParameter(inflater,
        "inflater");

    DialogParkingNotesInputBinding binding1 = DialogParkingNotesInputBinding.inflate(inflater, container,
        false);
    Intrinsics.checkNotNullExpressionValue(binding1, "inflate(inflater, container, false)");
    this.binding = binding1;
    Bundle args = getArguments();
    // The null check keeps cases passed directly through Factory.create, so only a re-created
    // instance, whose fields start null, reads the Bundle. It relies on the "cases" key, which
    // Factory.create always writes.
    if (this.cases == null && args != null) {
      ArrayList<Case> savedCases = args.getParcelableArrayList("cases");
      this.cases = savedCases.toArray(new Case[0]);
      this.extraInfo = args.getString("extraInfo");
    }
    // A re-created dialog reports to the screen that showed it.
    if (this.callback == null) {
      // A parent fragment is preferred over the activity; if the chosen host does not implement
      // NoteAssignCallback, submit still dismisses but reports nothing.
      Object host = getParentFragment() != null ? getParentFragment() : getActivity();
      this.callback = host instanceof NoteAssignCallback ? (NoteAssignCallback) host : null;
    }
    Dialog dialog = getDialog();
    if (dialog != null) {
      Window window = dialog.getWindow();
      if (window != null) {
        // Clears the window's default background, so only the inflated layout draws the dialog's
        // shape.
        window.setBackgroundDrawableResource(android.R.color.transparent);
      }
    }

    // Both helpers read binding, so they must follow its assignment above.
    this.setupReasonDropdown();
    this.setupListeners();
    // Only the close, negative and positive buttons can dismiss the dialog from here on.
    setCancelable(false);
    Dialog d = getDialog();
    if (d != null) {
      DialogUtils.installUserInteractionCallback(d);
    }
    DialogParkingNotesInputBinding dialogParkingNotesInputBinding = this.binding;
    if (dialogParkingNotesInputBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      dialogParkingNotesInputBinding = null;
    }

    RelativeLayout root = dialogParkingNotesInputBinding.getRoot();
    Intrinsics.checkNotNullExpressionValue(root, "binding.root");
    return root;
  }

  @Override
  public void onStart() {
    super.onStart();
    final Dialog dialog = getDialog();
    if (dialog != null) {
      // Runs after super.onStart, which is where DialogFragment shows its dialog; DialogUtils then
      // gets a width fraction of 0.9 for that window.
      DialogUtils.setWidthFraction(dialog, 0.9F);
    }
  }

  /**
   * Fills reasonView's dropdown from the parking_reasons string array, with each row inflated from
   * item_menu_parking_reason and its text placed in parking_reason. Without a Context the adapter
   * is null, and setAdapter receives null.
   */
  private final void setupReasonDropdown() {
    String[] stringArray = getResources().getStringArray(R.array.parking_reasons);
    this.reasons = stringArray;
    if (stringArray != null) {
      Context context = this.getContext();
      ArrayAdapter adapter = context != null
          ? new ArrayAdapter(context, R.layout.item_menu_parking_reason, R.id.parking_reason,
          stringArray) : null;
      DialogParkingNotesInputBinding inputBinding = binding;
      if (inputBinding == null) {
        Intrinsics.throwUninitializedPropertyAccessException("binding");
        inputBinding = null;
      }

      AutoCompleteTextView reasonInput = inputBinding.reasonView;
      AutoCompleteTextView dropDown = reasonInput instanceof AutoCompleteTextView ? reasonInput : null;
      AutoCompleteTextView menu = dropDown;
      if (dropDown != null) {
        menu.setDropDownBackgroundResource(R.drawable.menu_drop_down_background);
        menu.setAdapter(adapter);
      }
    }

  }

  /**
   * Forwards input to HeartBeatActivity.onUserInteraction only when that activity is the host;
   * other hosts get no call.
   */
  private final void notifyActivity() {
    androidx.fragment.app.FragmentActivity host = getActivity();
    HeartBeatActivity heartBeatActivity = host instanceof HeartBeatActivity ? (HeartBeatActivity) host : null;
    HeartBeatActivity activity = heartBeatActivity;
    if (activity != null) {
      activity.onUserInteraction();
    }

  }

  /**
   * Called from onCreateView after binding is set; the watchers and click handlers read binding
   * again each time they fire.
   */
  private final void setupListeners() {
    DialogParkingNotesInputBinding currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    DialogParkingNotesInputBinding inputBinding = currentBinding;
    inputBinding.closeButton.setOnClickListener((v) -> {
      onBackClicked(this,v);
    });
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    inputBinding = currentBinding;
    inputBinding.buttonNegative.setOnClickListener((v) -> {
      onCloseClicked(this,v);
    });
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    inputBinding = currentBinding;
    TextView reasonView = inputBinding.reasonView;
    Intrinsics.checkNotNullExpressionValue(reasonView, "binding.tvReason");
    // Any reason edit, including one that empties the field, counts as user interaction and
    // enables the positive button.
    reasonView.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
        ParkingReasonDialogFragment.this.notifyActivity();
        ParkingReasonDialogFragment fragment = ParkingReasonDialogFragment.this;
        DialogParkingNotesInputBinding fragmentBinding = fragment.binding;
        if (fragmentBinding == null) {
          Intrinsics.throwUninitializedPropertyAccessException("binding");
          fragmentBinding = null;
        }

        fragmentBinding.buttonPositive.setEnabled(true);
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
      }
    });
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      currentBinding = null;
    }

    inputBinding = currentBinding;
    inputBinding.buttonPositive.setOnClickListener((v) -> {
      onSubmitClicked(this,v);
    });
    currentBinding = binding;
    if (currentBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
    } else {
      inputBinding = currentBinding;
    }

    AppCompatEditText notesInput = inputBinding.notesInput;
    // Only onTextChanged acts here: each edit to the notes counts as user interaction for the host
    // activity.
    notesInput.addTextChangedListener(new TextWatcher() {
      @Override
      public void afterTextChanged(Editable s) {
      }

      @Override
      public void beforeTextChanged(CharSequence s, int start, int count, int after) {
      }

      @Override
      public void onTextChanged(CharSequence s, int start, int before, int count) {
        ParkingReasonDialogFragment.this.notifyActivity();
      }
    });
  }

  /**
   * The close and negative buttons behave alike: they hide the keyboard and dismiss the dialog
   * without calling the callback.
   */
  private static final void onBackClicked(ParkingReasonDialogFragment this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "");
    this$0.hideKeyboard();
    this$0.dismiss();
  }

  private static final void onCloseClicked(ParkingReasonDialogFragment this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "");
    this$0.hideKeyboard();
    this$0.dismiss();
  }

  /**
   * Reason and notes are trimmed before reporting, so "  Lunch  " is sent as "Lunch". If
   * notesInput returns null text, String.valueOf turns it into the string "null". The callback
   * fires before dismiss, while binding and the fields are still set.
   */
  private static final void onSubmitClicked(ParkingReasonDialogFragment this$0, View it) {
    Intrinsics.checkNotNullParameter(this$0, "");
    DialogParkingNotesInputBinding reasonBinding = this$0.binding;
    if (reasonBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      reasonBinding = null;
    }

    Editable reasonText = reasonBinding.reasonView.getText();
    Intrinsics.checkNotNullExpressionValue(reasonText, "binding.tvReason.text");
    String reason = StringsKt.trim(reasonText).toString();
    DialogParkingNotesInputBinding notesBinding = this$0.binding;
    if (notesBinding == null) {
      Intrinsics.throwUninitializedPropertyAccessException("binding");
      notesBinding = null;
    }

    Editable str = notesBinding.notesInput.getText();
    String notes = String.valueOf(str != null ? StringsKt.trim(str) : null);
    if (this$0.callback != null) {
      NoteAssignCallback noteCallback = this$0.callback;
      if (noteCallback != null) {
        noteCallback.onReasonSubmitted(reason, notes, this$0.cases, this$0.extraInfo);
      }
    }

    this$0.hideKeyboard();
    this$0.dismiss();
  }



  public static final class Factory {
    private Factory() {
    }

    public Factory(DefaultConstructorMarker marker) {
      this();
    }

    /**
     * A null callback or cases array fails Intrinsics' null check at once; extraInfo may be null.
     */
    public final ParkingReasonDialogFragment create(NoteAssignCallback callback, Case[] cases,
        String extraInfo) {
      Intrinsics.checkNotNullParameter(callback, "callback");
      Intrinsics.checkNotNullParameter(cases, "cases");
      ParkingReasonDialogFragment fragment = new ParkingReasonDialogFragment();
      setCallback(fragment, callback);
      setCases(fragment, cases);
      setExtraInfo(fragment, extraInfo);
      // Also kept in the arguments, so a fragment re-created by the system reads them back.
      Bundle args = new Bundle();
      // The new ArrayList copies the elements of the wrapped array into a list that the Bundle
      // stores; putParcelableArrayList requires Case to be Parcelable.
      args.putParcelableArrayList("cases", new ArrayList<>(Arrays.asList(cases)));
      args.putString("extraInfo", extraInfo);
      fragment.setArguments(args);
      return fragment;
    }

  }

  /**
   * The callback is never written to the arguments, so a callback set only here is lost when the
   * system re-creates the fragment.
   */
  public static final void setCallback(ParkingReasonDialogFragment fragment, NoteAssignCallback callback) {
    fragment.callback = callback;
  }

  /**
   * A non-null array set before onCreateView prevents the cases in the arguments from being read.
   */
  public static final void setCases(ParkingReasonDialogFragment fragment, Case[] cases) {
    fragment.cases = cases;
  }

  public static final void setExtraInfo(ParkingReasonDialogFragment fragment, String extraInfo) {
    fragment.extraInfo = extraInfo;
  }
}
