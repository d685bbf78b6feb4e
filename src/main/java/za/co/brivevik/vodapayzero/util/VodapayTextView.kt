package za.co.brivevik.vodapayzero.util

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * The app's text view, as the dashboard layout holds it.
 */
class VodapayTextView(context: Context, attrs: AttributeSet?) : AppCompatTextView(context, attrs)
