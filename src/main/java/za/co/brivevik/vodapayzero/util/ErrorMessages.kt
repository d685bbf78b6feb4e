package za.co.brivevik.vodapayzero.util

import com.wireguard.android.backend.BackendException

/**
 * Readable text for an error: the backend's reason, or the message of the root cause.
 */
object ErrorMessages {
    operator fun get(throwable: Throwable?): String {
        var cause = throwable ?: return "Unknown error"
        // Stops at a cause that is its own cause. Otherwise the walk would never end.
        while (cause.cause != null && cause.cause !== cause)
            cause = cause.cause!!
        if (cause is BackendException)
            // For a backend error, the reason's enum name is returned.
            return cause.reason.name
        // With no message, the class's simple name is returned.
        return cause.message ?: cause.javaClass.simpleName
    }
}
