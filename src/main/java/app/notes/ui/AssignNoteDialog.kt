/*
 * A bottom sheet that collects a note for assigning or unassigning one or more cases, then hands
 * the trimmed text back through a NoteAssignCallback. Factory.create sets the fields and also
 * stores them in the arguments, which onCreateView reads back before it builds the title and
 * disables sending. onViewCreated focuses the input and attaches listeners. Sending is allowed
 * only while the trimmed text is non-blank. Both buttons hide the keyboard and dismiss the sheet.
 */
package app.notes.ui

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import app.core.DateUtils
import app.databinding.BottomSheetAssignNotesBinding
import app.ui.HeartBeatActivity
import app.util2.DialogUtils
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.Case

class AssignNoteDialog : BottomSheetDialogFragment() {

  private lateinit var binding: BottomSheetAssignNotesBinding

  private var assigning = false
  private var toName = ""
  private var cases = emptyArray<Case>()
  private var callback: NoteAssignCallback? = null

  private fun setupListeners() {

    binding.notesInput.addTextChangedListener(
        object : TextWatcher {
          override fun afterTextChanged(editable: Editable?) {
            // Trimming keeps whitespace-only input such as "   " from enabling the send button.
            binding.sendButton.isEnabled = binding.notesInput.text?.trim()?.isNotEmpty() == true
          }

          override fun beforeTextChanged(code: CharSequence?, start: Int, count: Int, after: Int) {
            // No action needed.
          }

          // Each keystroke counts as user activity for the host, but only when the host is a
          // HeartBeatActivity.
          override fun onTextChanged(code: CharSequence?, start: Int, before: Int, count: Int) {
            (activity as? HeartBeatActivity)?.onUserInteraction()
          }
        })
    binding.closeButton.setOnClickListener { onCancelClicked(it) }
    binding.sendButton.setOnClickListener { onSubmitClicked(it) }
  }

  private fun onCancelClicked(view: View) {
    hideKeyboard()
    dismiss()
  }

  private fun onSubmitClicked(view: View) {
    // The note is trimmed before it is passed on. If no callback was set or found, this step does
    // nothing and the sheet simply closes.
    callback?.onNotesSubmitted(
        assigning, toName, binding.notesInput.text?.trim().toString(), cases)
    hideKeyboard()
    dismiss()
  }

  /**
   * Builds the bracketed summary: three cases to "Ward 2" give "(3 Cases to Ward 2)", one case
   * with an empty or null patientId gives "(-)", and no cases with no name give "()".
   */
  private fun buildTitle(): String {
    val numCases = cases.size
    var result = "("
    result +=
        when {
          numCases > 1 -> "$numCases Cases"
          cases.isNotEmpty() -> if (cases[0].patientId.isNullOrEmpty()) "-" else cases[0].patientId
          else -> ""
        }
    if (toName.isNotEmpty()) {
      result += " to $toName"
    }
    result += ")"
    return result
  }

  private fun hideKeyboard() {
    context?.let { DateUtils.hideKeyboard(binding.notesInput, it) }
  }

  private fun expandSheet(di: DialogInterface) {

    val bottomSheetDialog = di as BottomSheetDialog

    val sheet = bottomSheetDialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
    // The sheet container must exist under this id, or the !! throws when the dialog is shown.
    val behavior = sheet!!.let { BottomSheetBehavior.from(it) }
    behavior.isHideable = false
  }

  override fun onCreateView(
      inflater: LayoutInflater,
      container: ViewGroup?,
      savedInstanceState: Bundle?
  ): View {
    // With cancelling off, back presses and outside taps do not dismiss the sheet, so only the
    // close and send buttons end it.
    isCancelable = false
    binding = BottomSheetAssignNotesBinding.inflate(inflater, container, false)
    arguments?.let {
      assigning = it.getBoolean("assigning")
      toName = it.getString("toName", "")
      // The "cases" entry must be present; create always puts it, so the !! holds for dialogs
      // built through the factory.
      cases = it.getParcelableArrayList<Case>("cases")!!.toTypedArray()
    }
    // A re-created dialog reports to the screen that showed it.
    callback = callback ?: (parentFragment ?: activity) as? NoteAssignCallback
    val action = if (assigning) "ASSIGNING" else "UNASSIGNING"
    binding.titleText.text = "$action NOTE"
    binding.actionDetailsText.text = buildTitle()
    // Sending starts disabled until the text watcher sees non-blank input.
    binding.sendButton.isEnabled = false

    dialog?.let { DialogUtils.installUserInteractionCallback(it) }
    return binding.root
  }

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    binding.notesInput.let {
      // Focuses the note field so the toggled keyboard types straight into it.
      it.requestFocus()
      context?.let { context -> DateUtils.toggleKeyboard(context) }
    }

    setupListeners()
  }

  override fun getTheme(): Int = R.style.AtlasMobile_ModalSheet

  // Makes the bottom sheet non-hideable once the dialog is shown.
  override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
    val dialog = super.onCreateDialog(savedInstanceState) as BottomSheetDialog
    // The listener runs only after the sheet view exists, which is when its behavior can be looked
    // up.
    dialog.setOnShowListener { expandSheet(it) }
    return dialog
  }

  // Creates the dialog with its state and callback set.
  companion object Factory {

    /**
     * The callback set here does not survive re-creation and is looked up again in onCreateView.
     */
    fun create(
        assigning: Boolean,
        toName: String,
        cases: Array<Case>,
        callBack: NoteAssignCallback) =
        AssignNoteDialog().also {
          it.assigning = assigning
          it.toName = toName
          it.cases = cases
          it.callback = callBack
          // Also kept in the arguments, so a dialog re-created by the system reads them back.
          it.arguments = Bundle().apply {
            putBoolean("assigning", assigning)
            putString("toName", toName)
            putParcelableArrayList("cases", ArrayList(cases.asList()))
          }
        }
  }
}
