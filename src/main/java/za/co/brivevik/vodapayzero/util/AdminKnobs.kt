package za.co.brivevik.vodapayzero.util

import android.content.RestrictionsManager
import androidx.core.content.ContextCompat
import za.co.brivevik.vodapayzero.Application

/**
 * AdminKnobs holds the options that can be set by the app administrator
 */
object AdminKnobs {

    /**
     * RestrictionsManager for reading the managed application restrictions
     */
    private val restrictions = ContextCompat.getSystemService(Application.get(), RestrictionsManager::class.java)

    /**
     * disableConfigExport is true if the config export should be disabled
     */
    val disableConfigExport: Boolean
        get() = restrictions?.applicationRestrictions?.getBoolean("disable_config_export", false) ?: false
}
