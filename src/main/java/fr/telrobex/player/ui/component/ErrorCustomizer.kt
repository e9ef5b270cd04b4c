/*
 * Supplies the texts and retry button of the interruption screen shown for a player error. The
 * caller sets the exception with setException. Every getter then reads from it on each access, so
 * the texts follow the latest exception. The main text is the exception message. The secondary
 * text builds a diagnostic block whose detail grows with the device: the error code, Android
 * release and player version whenever it is shown, the device model in landscape or on tablets,
 * and the connection type and app version on tablets only.
 */
package fr.telrobex.player.ui.component

import android.content.Context
import android.os.Build

import fr.telrobex.player.core.exception.FtvPlayerException
import fr.telrobex.player.ui.R
import fr.telrobex.player.util.DeviceUtil
import fr.telrobex.player.util.NetworkUtil
import fr.telrobex.player.util.VersionUtil

import java.util.Locale

internal class ErrorCustomizer(
    private val context: Context,
    override val id: Int,
) : InterruptionComponent.Customizer {

    /**
     * Null until setException is called; while null, no retry button is offered and the main texts
     * are empty.
     */
    private var exception: FtvPlayerException? = null

    fun setException(exception: FtvPlayerException?) {
        this.exception = exception
    }

    override fun shouldShowButton(): Boolean = exception?.canRetry() == true

    /**
     * The secondary text varies with orientation, so this asks for a refresh on configuration
     * changes.
     */
    override fun shouldRefreshOnConfigChanged(): Boolean = true


    override val buttonText: String
        get() =
        context.getString(R.string.ftv_player_error_retry)

    override val buttonTextDesc: String
        get() =
        context.getString(R.string.ftv_player_desc_retry)

    override val mainDesc: String
        get() = ""

    override val mainOnlyDesc: String
        get() = ""

    override val mainOnlyText: String
        get() = exception?.message.orEmpty()

    override val mainText: String
        get() = exception?.message.orEmpty()

    override val secondaryDesc: String
        get() =
        mainText + " " + secondaryText

    override val secondaryText: String
        get() {
        if (exception?.showCode() == false) return ""

        val isLandscape = DeviceUtil.isLandscape(context)
        val isTabletDevice = DeviceUtil.isTabletDevice(context)

        val errorCodeMessage = context.getString(R.string.ftv_player_error_code, exception?.code.toString())
        val deviceMessage =
            if (isLandscape || isTabletDevice) context.getString(R.string.ftv_player_error_device, DeviceUtil.deviceModel)
            else ""
        val androidVersionMessage = context.getString(R.string.ftv_player_error_android, Build.VERSION.RELEASE)
        val connectionMessage =
            if (isTabletDevice) {
                val connectionType = NetworkUtil.getConnectionType(context)
                context.getString(
                    R.string.ftv_player_error_connection,
                    connectionType.first().uppercaseChar() + connectionType.substring(1),
                )
            }
            else ""
        val playerMessage = context.getString(R.string.ftv_player_error_player, "7.16.3")
        val appMessage =
            if (isTabletDevice) context.getString(
                R.string.ftv_player_error_app,
                String.format(
                    Locale.FRENCH,
                    "%s(%s)",
                    VersionUtil.getApplicationVersionName(context),
                    VersionUtil.getApplicationVersionCode(context)
                ),
            )
            else ""

        // The parts are joined with no separator added here; the parts left empty for phones or
        // portrait add nothing.
        return errorCodeMessage + deviceMessage + androidVersionMessage + connectionMessage + playerMessage + appMessage
    }

    companion object
}
