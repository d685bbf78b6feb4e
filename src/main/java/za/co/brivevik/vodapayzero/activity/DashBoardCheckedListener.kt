/*
 * Reacts to the dashboard connect switch only when the change follows a touch flagged by
 * TouchedListener, and clears that flag at once. Switching on shows the loader and logs in when
 * Wi-Fi is not connected; if a session already exists, it first logs out and starts
 * NetworkService. Switching off stores "isdisconnect" in MyPref and deletes the tunnel. A
 * confirmation dialog comes first unless "nevershow" has been cleared. board.stateCheck() runs
 * after every change, touched or not.
 */
package za.co.brivevik.vodapayzero.activity

import android.content.Context
import android.content.Intent
import android.content.SharedPreferences
import android.os.Build
import android.view.View
import android.widget.CompoundButton

import androidx.appcompat.app.AlertDialog

import kotlin.jvm.internal.Ref

import za.co.brivevik.vodapayzero.R
import za.co.brivevik.vodapayzero.util.L
import za.co.brivevik.vodapayzero.util.NetworkService

/**
 * isLoggedIn is fixed when the listener is built, so it holds the login state from that moment,
 * not the current one.
 */
internal class DashBoardCheckedListener(
    private val board: VodapayDashBoard,
    private val context: Context,
    private val isTouched: Ref.BooleanRef,
    private val isLoggedIn: Boolean
) : CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        val sharedPref: SharedPreferences = this.context.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        // Defaults to true, so the dialog keeps appearing until the user picks the neutral button.
        val never_show: Boolean = sharedPref.getBoolean("nevershow", true)

        // Programmatic changes arrive with the flag false and go straight to stateCheck. One
        // example is Cancel re-checking the switch.
        if (this.isTouched.element) {
            // Cleared before acting, so each touch handles exactly one change.
            this.isTouched.element = false
            if (isChecked) {
                board.loader_layout?.visibility = View.VISIBLE
                if (!this.isLoggedIn) {
                    // When Wi-Fi is connected, login is skipped here.
                    if (!board.checkWifiOnAndConnected()) {
                        board.login()
                    }
                } else {
                    L.i(board.TAG + "Connect Switch Logout")
                    // Already logged in: logout runs first, then login runs again only off Wi-Fi.
                    // On Wi-Fi the loader is hidden instead.
                    board.logout()
                    if (!board.checkWifiOnAndConnected()) {
                        // From API 26 (O), starting a service from the background needs
                        // startForegroundService; older versions use startService.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                            this.context.startForegroundService(
                                Intent(
                                    this.context,
                                    NetworkService::class.java
                                )
                            )
                        } else {
                            this.context.startService(
                                Intent(
                                    this.context,
                                    NetworkService::class.java
                                )
                            )
                        }
                        board.login()
                    } else {
                        board.loader_layout?.visibility = View.GONE
                    }
                }
            } else {
                L.d(board.TAG + "Alert " + never_show)
                if (never_show) {
                    val editor = sharedPref.edit()
                    // The editor is created once and shared by the Yes and neutral callbacks.
                    val builder: AlertDialog.Builder =
                        AlertDialog.Builder(board, R.style.AppTheme_Dialog)
                    builder.setTitle("Are you sure you want to disconnect VodaPay Zero?")
                    builder.setMessage("This means your usage of VodaPay will not be data free.")
                    builder.setPositiveButton(
                        "Yes"
                    ) { _, _ ->
                        board.disconnect_layout?.visibility = View.GONE
                        board.vodaPayBtn?.isEnabled = true

                        editor.putBoolean("isdisconnect", true)
                        // commit writes synchronously, so later readers such as VpnConfigTask see
                        // isdisconnect true once deleteTunnel runs.
                        editor.commit()
                        board.deleteTunnel()
                    }
                    // Re-checking the switch here fires this listener again, but with isTouched
                    // false it only reaches stateCheck.
                    builder.setNegativeButton(
                        "Cancel"
                    ) { _, _ ->
                        board.connectSwitch?.isChecked = true
                    }
                    builder.setNeutralButton(
                        "Yes and don’t show again"
                    ) { _, _ ->
                        editor.putBoolean("nevershow", false)
                        editor.putBoolean("isdisconnect", true)
                        editor.commit()
                        board.disconnect_layout?.visibility = View.GONE
                        board.vodaPayBtn?.isEnabled = true
                        board.deleteTunnel()
                    }
                    val alertDialog: AlertDialog = builder.create()
                    alertDialog.setCanceledOnTouchOutside(false)
                    alertDialog.show()
                } else {
                    // Same effect as the Yes button, without asking.
                    board.disconnect_layout?.visibility = View.GONE
                    board.vodaPayBtn?.isEnabled = true
                    val editor = sharedPref.edit()
                    editor.putBoolean("isdisconnect", true)
                    editor.commit()
                    board.deleteTunnel()
                }
            }
        }
        // Runs on every change, including the untouched ones skipped above.
        board.stateCheck()
    }
}
