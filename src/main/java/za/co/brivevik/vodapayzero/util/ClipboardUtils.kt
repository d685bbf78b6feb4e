/*
 * Copies a text field's text to the system clipboard, using the field's hint or content
 * description as the clip label, then shows a long Snackbar confirming the copy.
 */
package za.co.brivevik.vodapayzero.util

import android.content.ClipData
import android.content.ClipboardManager
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.textfield.TextInputEditText
import kotlin.jvm.JvmStatic

object ClipboardUtils {

    @JvmStatic
    fun copyTextView(view: View) {
        // TextInputEditText is a TextView subclass, so it must be tested first to get its hint as
        // the label; a view of any other type copies nothing.
        val (clip, label) = when (view) {
            is TextInputEditText -> view.editableText to view.hint
            is TextView -> view.text to view.contentDescription
            else -> return
        }

        if (clip.isNullOrEmpty()) {
            return
        }

        val clipboard: ClipboardManager? = ContextCompat.getSystemService(view.context, ClipboardManager::class.java)

        if (clipboard != null) {
            val clip = ClipData.newPlainText(label, clip)
            clipboard.setPrimaryClip(clip)

            Snackbar.make(view, "$label copied to clipboard", Snackbar.LENGTH_LONG).show()
        }
    }
}
