/*
 * Captures the generic String-to-String map type for Gson deserialization.
 */
package za.co.brivevik.vodapayzero.activity

import com.google.gson.reflect.TypeToken

class AppListTypeToken : TypeToken<Map<String, String>>()
