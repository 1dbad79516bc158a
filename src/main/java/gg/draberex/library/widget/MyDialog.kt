package gg.draberex.library.widget

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import com.fenronia.mylibrary.databinding.FrameCustomLayoutMyDialogBinding

/**
 * A title, a message and one or two buttons; each button closes the dialog after its action.
 */
class MyDialog(
    private val activity: Activity,
    private val showCancleButton: Boolean,
    private val title: String,
    private val desc: CharSequence,
    private val onSubmit: () -> Unit,
    private val onCancel: () -> Unit,
    private val submitText: String,
    private val cancleText: String
) {
    fun show() {
        val binding = FrameCustomLayoutMyDialogBinding.inflate(LayoutInflater.from(activity))
        binding.title = title
        binding.desc = desc
        binding.submitText = submitText
        binding.cancleText = cancleText
        binding.showCancleButton = showCancleButton
        binding.executePendingBindings()
        val dialog = Dialog(activity)
        dialog.setContentView(binding.root)
        dialog.setCancelable(false)
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        binding.submitTextView.setOnClickListener {
            dialog.dismiss()
            onSubmit()
        }
        binding.cancelTextView.setOnClickListener {
            dialog.dismiss()
            onCancel()
        }
        dialog.show()
    }
}
