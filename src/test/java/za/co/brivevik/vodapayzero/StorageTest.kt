/*
 * Checks the app's local storage and small helpers: the Room database of error logs and daily
 * counters, the DataStore-backed preference store with its put and get actions, copying a
 * TextView's text to the clipboard, the managed-restriction knob and the generated view bindings.
 * The database calls go through offMain. The preference test polls with waitFor for writes that it
 * does not expect to be done on return. The clipboard test starts the dashboard only for a
 * TextView and a window to find the snackbar in.
 */
package za.co.brivevik.vodapayzero

import android.content.ClipboardManager
import android.content.RestrictionsManager
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.core.floatPreferencesKey
import androidx.datastore.preferences.core.intPreferencesKey
import androidx.datastore.preferences.core.longPreferencesKey
import androidx.datastore.preferences.core.stringPreferencesKey
import androidx.datastore.preferences.core.stringSetPreferencesKey
import androidx.viewbinding.ViewBinding
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import za.co.brivevik.vodapayzero.database.AppDatabase
import za.co.brivevik.vodapayzero.databinding.*
import za.co.brivevik.vodapayzero.model.ErrorLog
import za.co.brivevik.vodapayzero.model.SmartPassCountersLog
import za.co.brivevik.vodapayzero.preference.*
import za.co.brivevik.vodapayzero.util.AdminKnobs
import za.co.brivevik.vodapayzero.util.ClipboardUtils

class StorageTest : PhoneTest() {

    /** Room refuses the main thread: the DAOs run on another, and its failures come back here. */
    private fun offMain(block: () -> Unit) {
        var failure: Throwable? = null
        // join holds the caller until the block ends and makes the thread's write to failure
        // visible, so an assert that fails on the other thread still fails the test here.
        Thread { try { block() } catch (e: Throwable) { failure = e } }.apply { start(); join() }
        failure?.let { throw it }
    }

    @Test
    fun diagnosticsDatabaseStoresErrorLogsAndCounters() = offMain {
        val db = AppDatabase.getInstance(app)
        val errors = db.errorDao()
        errors.insertAll(listOf(ErrorLog().apply { message = "login failed"; cause = "401" }, ErrorLog().apply { message = "no group" }))
        val logs = errors.getAll()
        assertEquals(listOf("login failed", "no group"), logs.map { it.message })
        // The id is taken from getAll, as the logs were built without one.
        assertEquals(listOf("no group"), errors.loadAllByIds(intArrayOf(logs[1].id)).map { it.message })
        errors.delete(logs[0])
        assertEquals(listOf("no group"), errors.getAll().map { it.message })

        val counters = db.smartPassCountersDao()
        counters.insert(SmartPassCountersLog().apply { date = "2026-12-12"; lNum = 1 })
        // loadAllBydate gives the one row for that date, which update then writes back with the
        // new count.
        val today = counters.loadAllBydate("2026-12-12")
        today.lNum = 2
        counters.update(today)
        assertEquals(2L, counters.loadAllByIds(intArrayOf(today.id)).single().lNum)
        // deleteAll takes the row just read, and the empty getAll shows it was the only one.
        counters.deleteAll(today)
        assertTrue(counters.getAll().isEmpty())
    }

    @Test
    fun preferenceStorePutsAndReadsBackEachType() = runBlocking {
        val scope = CoroutineScope(Dispatchers.IO)
        val store = PreferencesPreferenceDataStore(scope,
            PreferenceDataStoreFactory.create(scope = scope) { File(app.filesDir, "settings.preferences_pb") })
        // Each Put*Action is read back on the next lines without waiting, unlike the putString and
        // putStringSet calls below.
        PutIntAction(store, 7, intPreferencesKey("count")).run()
        PutLongAction(store, 8L, longPreferencesKey("since")).run()
        PutFloatAction(store, 0.5f, floatPreferencesKey("ratio")).run()
        PutBooleanAction(store, true, booleanPreferencesKey("diag")).run()
        assertEquals(7, store.getInt(intPreferencesKey("count"), 0))
        // getLong is given the plain key name while the other getters take typed keys; both forms
        // must reach the same entry.
        assertEquals(8L, store.getLong("since", 0L))
        assertEquals(0.5f, store.getFloat(floatPreferencesKey("ratio"), 0f))
        assertTrue(store.getBoolean(booleanPreferencesKey("diag"), false))

        store.putString("group", "VodaPayZero")
        store.putStringSet("apps", setOf("za.co.brivevik.vodapay"))
        // These two puts are polled for with waitFor rather than read back at once, as the test
        // expects them to finish after they return.
        waitFor("the writes") { store.getStringSet("apps", null) != null && store.getString("group", null) != null }
        assertEquals(setOf("za.co.brivevik.vodapay"), GetStringSetAction(store, stringSetPreferencesKey("apps"), emptySet()).run())
        assertEquals("VodaPayZero", store.getString(stringPreferencesKey("group"), ""))
        // a null key stores nothing and reads the default; a null value removes the key
        store.putString(null, "lost")
        assertEquals("default", store.getString(null, "default"))
        store.putString("group", null)
        // The default "gone" can only come back once the stored value is removed.
        waitFor("the removal") { store.getString("group", "gone") == "gone" }
    }

    @Test
    fun copyPutsTheTextOnTheClipboardAndEmptyTextNothing() {
        val board = startDashboard().get()
        // The view's contentDescription names what is copied: with "Group" the clip label is
        // "Group" and the snackbar text is "Group copied to clipboard".
        val view = board.findViewById<TextView>(R.id.group_name)!!.apply { text = ""; contentDescription = "Group" }
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        ClipboardUtils.copyTextView(view)
        assertFalse(clipboard.hasPrimaryClip())
        view.text = "VodaPayZero"
        ClipboardUtils.copyTextView(view)
        assertEquals("VodaPayZero", clipboard.primaryClip!!.getItemAt(0).text.toString())
        assertEquals("Group", clipboard.primaryClip!!.description.label)
        waitFor("the snackbar") {
            ArrayList<View>().also { board.window.decorView.findViewsWithText(it, "Group copied to clipboard", View.FIND_VIEWS_WITH_TEXT) }.isNotEmpty()
        }
    }

    @Test
    fun adminKnobReadsTheManagedRestriction() {
        assertFalse(AdminKnobs.disableConfigExport)
        shadowOf(app.getSystemService(RestrictionsManager::class.java))
            .setApplicationRestrictions(Bundle().apply { putBoolean("disable_config_export", true) })
        // The second read must see the new bundle, so the knob cannot keep the value it found
        // first.
        assertTrue(AdminKnobs.disableConfigExport)
    }

    @Test
    fun eachBindingBindsItsLayoutAndNamesAMissingView() {
        // The inflater carries the app theme so that theme attributes used in the layouts resolve.
        val inflater = LayoutInflater.from(ContextThemeWrapper(app, R.style.AppTheme))
        for (binding in listOf(ActivityDashBoardBinding::class, ActivityGroupsBinding::class, ActivityLoginBinding::class,
                ActivityMasterDashBoardBinding::class, ActivityRegisterBinding::class, ActivityVodapayDashboardBinding::class,
                ExpandableListGroupBinding::class, ExpandableListItemBinding::class, InfoLayoutBinding::class,
                ProfileLayoutBinding::class)) {
            // Each binding class is reached through reflection by its static
            // inflate(LayoutInflater), so one loop covers all ten.
            val bound = binding.java.getMethod("inflate", LayoutInflater::class.java).invoke(null, inflater) as ViewBinding
            assertNotNull(bound.root)
        }
        // An empty LinearLayout holds none of the layout's views, so bind fails on listTitle and
        // names it by its full resource name.
        val missing = assertThrows(NullPointerException::class.java) { ExpandableListGroupBinding.bind(LinearLayout(app)) }
        assertEquals("Missing required view with ID: za.co.brivevik.vodapayzero:id/listTitle", missing.message)
    }
}
