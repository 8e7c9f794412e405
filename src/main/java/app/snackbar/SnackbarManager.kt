package app.snackbar

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import app.databinding.SnackbarBottomBinding
import com.google.android.material.snackbar.Snackbar
import com.norvatra.cardioanalyzer.R
import com.norvatra.doctor.bean.ErrorModel
import ui.error.ErrorType

/**
 * Shows error snackbars with a custom bottom layout and forwards action clicks to one shared
 * listener.
 */
class SnackbarManager private constructor() {

    private lateinit var snackbar: Snackbar
    private var listener: ErrorActionListener? = null


    /**
     * Function to show an error snackbar.
     * @param parent The parent view.
     * @param duration The duration of the snackbar.
     * @param errorModel The error model.
     * @param snackbarType The type of snackbar.
     * @param errorActionCallback The callback for the error action.
     */
    fun show(parent: View, duration: Int, errorModel: ErrorModel, snackbarType: SnackbarType, errorActionCallback: ErrorActionCallback?) {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // If the system service is not a LayoutInflater, nothing is created or shown.
        inflater?.let {
            snackbar = Snackbar.make(parent, errorModel.message, duration)
            val binding: SnackbarBottomBinding = SnackbarBottomBinding.inflate(it, null, false)

            // Set up views based on snackbar type
            when (snackbarType) {
                // Only ERROR_SNACKBAR gets custom colours and an icon; other types keep the
                // layout's defaults. NETWORK_ERROR gets the offline icon and every other error
                // type gets the alert icon.
                SnackbarType.ERROR_SNACKBAR -> {
                    binding.layout.setBackgroundColor(ContextCompat.getColor(context, R.color.error_bar_background))
                    binding.borderView.setBackgroundColor(ContextCompat.getColor(context, R.color.error_bar_border))
                    binding.errorMessage.setTextColor(ContextCompat.getColor(context, R.color.error_bar_text_color))
                    binding.actionButton.setTextColor(ContextCompat.getColor(context, R.color.error_bar_action_button_text_color))
                    binding.errorIcon.setImageDrawable(ContextCompat.getDrawable(context,
                        if (errorModel.errorViewType == ErrorType.NETWORK_ERROR) R.drawable.ic_cloud_offline_red
                        else R.drawable.ic_alert_circle))
                }
                else -> {}
            }

            binding.errorMessage.text = errorModel.message
            binding.actionButton.text = errorModel.buttonText
            // Notify the listener and close the snackbar on action click
            binding.actionButton.setOnClickListener { _ ->
                listener?.onErrorRetry(errorModel.errorViewType, errorActionCallback)
                // This reads the snackbar field when the click happens, so it dismisses whichever
                // snackbar show() stored last.
                snackbar.dismiss()
            }

            // Adjust snackbar layout
            val snackbarLayout = snackbar.view as Snackbar.SnackbarLayout
            // Padding is cleared so the inflated layout fills the snackbar's view edge to edge.
            snackbarLayout.setPadding(0, 0, 0, 0)
            snackbarLayout.layoutParams.apply {
                height = context.resources.getDimension(R.dimen.snackbar_height).toInt()
            }.also {
                // The params are assigned back because setLayoutParams requests a new layout, and
                // changing the height field alone does not.
                snackbarLayout.layoutParams = it
            }
            // The custom layout is added alongside the default snackbar content; it does not
            // replace it.
            snackbarLayout.addView(binding.rootView)

            snackbar.show()
        }
    }

    // Function to set a listener for error action events.
    fun setListener(listener: ErrorActionListener?) {
        // Passing null removes the listener.
        this.listener = listener
    }

    companion object {
        private var instance: SnackbarManager? = null

        // Singleton pattern to ensure only one instance of SnackbarManager exists.
        fun getInstance(): SnackbarManager? {
            if (instance == null) {
                instance = SnackbarManager()
            }
            return instance
        }
    }

}
