/*
 * Shows a short styled notice at the bottom of a given view by building a Material Snackbar and
 * placing a custom inflated layout inside the Snackbar's own container. Callers get the one shared
 * instance from getInstance and call show. show creates the Snackbar, inflates the toast layout
 * and colours its background, icon, text and close button by snackbar type. It then makes the
 * Snackbar container transparent, pads it, adds the custom layout and shows it. Any exception
 * along the way is logged, not thrown.
 */
package app.snackbar

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.databinding.ToastSnackbarBinding
import com.google.android.material.snackbar.Snackbar
import com.norvatra.cardioanalyzer.R

class ToastManager private constructor() {
    private val tag = "ToastSnackbar"
    /**
     * Holds the most recently built Snackbar; the close button listener reads this field when
     * tapped, not when the listener is set.
     */
    private lateinit var snackbar: Snackbar

    /**
     * Function to show an snack bar toast with the given message, snackbar duration, and snackbar type.
     * @param parent The parent view in which the snackbar will be shown.
     * @param duration The duration for which the snackbar will be shown.
     * @param message The message to be displayed in the snackbar.
     * @param snackbarType The type of the snackbar.
     * @param clickableString Optional styled text shown instead of the message.
     */
    fun show(
        parent: View,
        duration: Int,
        message: String,
        snackbarType: SnackbarType,
        clickableString: SpannableStringBuilder?
    ) {
        val context = parent.context
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as? LayoutInflater
        // If the context's service is not a LayoutInflater, nothing is shown and nothing is
        // logged.
        inflater?.let {
            try {
                // Initialize snackbar with clickable string or message
                snackbar = clickableString?.let { str -> Snackbar.make(parent, str, duration) }
                    ?: run { Snackbar.make(parent, SpannableString(message), duration) }

                // Inflated with no parent and not attached; it joins the Snackbar through addView
                // further down.
                val binding: ToastSnackbarBinding = ToastSnackbarBinding.inflate(it, null, false)
                // The styled builder is used when given so its spans survive; otherwise the plain
                // message is shown.
                binding.toastMessage.text = clickableString ?: message
                // Close the snackbar on close button click
                binding.closeButton.setOnClickListener { _ -> snackbar.dismiss() }

                // Set background, icon, and text color based on snackbar type
                when (snackbarType) {
                    // Success tints only the close icon; the success icon keeps its own colours.
                    // Any type not matched below keeps the layout's default look.
                    SnackbarType.SUCCESS_SNACKBAR -> {
                        binding.rootContainer.background = ContextCompat.getDrawable(context, R.drawable.toast_success_background)
                        binding.toastIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_success_icon))
                        binding.toastMessage.setTextColor(ContextCompat.getColor(context, R.color.success_toast_icon_text_color))

                        // set close button color
                        val unwrappedCloseDrawable = binding.closeButton.drawable
                        // The close drawable is wrapped so a tint can be set on it, using the same
                        // colour as the message text.
                        val wrappedCloseDrawable = DrawableCompat.wrap(unwrappedCloseDrawable)
                        DrawableCompat.setTint(wrappedCloseDrawable, ContextCompat.getColor(context, R.color.success_toast_icon_text_color))
                    }

                    SnackbarType.ERROR_SNACKBAR -> {
                        binding.rootContainer.background = ContextCompat.getDrawable(context, R.drawable.toast_error_background)
                        binding.toastIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error_icon))
                        // Unlike the success case, the error icon is tinted too, with the error
                        // text colour.
                        val wrappedErrorDrawable = DrawableCompat.wrap(binding.toastIcon.drawable)
                        DrawableCompat.setTint(wrappedErrorDrawable, ContextCompat.getColor(context, R.color.error_toast_icon_text_color))

                        binding.toastMessage.setTextColor(ContextCompat.getColor(context, R.color.error_toast_icon_text_color))

                        // set close button color
                        val unwrappedCloseDrawable = binding.closeButton.drawable
                        val wrappedCloseDrawable = DrawableCompat.wrap(unwrappedCloseDrawable)
                        DrawableCompat.setTint(wrappedCloseDrawable, ContextCompat.getColor(context, R.color.error_toast_icon_text_color))
                    }

                    SnackbarType.WARNING_SNACKBAR -> {
                        binding.rootContainer.background = ContextCompat.getDrawable(context, R.drawable.toast_warning_background)

                        // Warning reuses the error icon, told apart only by the warning background
                        // and warning tint.
                        binding.toastIcon.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_error_icon))
                        val wrappedErrorDrawable = DrawableCompat.wrap(binding.toastIcon.drawable)
                        DrawableCompat.setTint(wrappedErrorDrawable, ContextCompat.getColor(context, R.color.warning_toast_icon_text_color))

                        binding.toastMessage.setTextColor(ContextCompat.getColor(context, R.color.warning_toast_icon_text_color))

                        // set close button color
                        val unwrappedCloseDrawable = binding.closeButton.drawable
                        val wrappedCloseDrawable = DrawableCompat.wrap(unwrappedCloseDrawable)
                        DrawableCompat.setTint(wrappedCloseDrawable, ContextCompat.getColor(context, R.color.warning_toast_icon_text_color))
                    }

                    else -> {}
                }

                // Customize snackbar layout
                val snackbarView = snackbar.view as Snackbar.SnackbarLayout
                // Made transparent so only the inflated layout's type-specific background is
                // visible.
                snackbarView.setBackgroundColor(Color.TRANSPARENT)
                // The same dimen_20 value pads left and right; top padding is zero and bottom
                // padding is dimen_42.
                val padding = context.resources.getDimension(R.dimen.dimen_20).toInt()
                snackbarView.setPadding(
                    padding, 0, padding,
                    context.resources.getDimension(R.dimen.dimen_42).toInt()
                )

                // The custom root is added as an extra child of the Snackbar layout, after its
                // default content.
                snackbarView.addView(binding.rootView)

                snackbar.show()
            } catch (e: Exception) {
                // Only the message is logged; the caller gets no signal, and the Snackbar may not
                // have been shown.
                Log.e(tag, "${e.localizedMessage}")
            }
        }
    }

    /**
     * Holds the single lazily created instance; the private constructor leaves getInstance as the
     * only way to get one.
     */
    companion object {
        private var instance: ToastManager? = null
        fun getInstance(): ToastManager? {
            if (instance == null) {
                instance = ToastManager()
            }
            return instance
        }
    }

}
