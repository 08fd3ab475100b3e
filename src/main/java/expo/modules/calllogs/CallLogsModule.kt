/*
 * Exposes a JavaScript-callable async function named "getCallLogs" that reads the device call log
 * and returns it as a list of maps. A request first needs a React context and the READ_CALL_LOG
 * permission; otherwise the promise is rejected and the log is never queried. The query fetches
 * four columns ordered by date, newest first. Each row becomes a map with the keys "number",
 * "date", "duration" and "type".
 */
package expo.modules.calllogs

import android.Manifest
import android.content.pm.PackageManager
import android.database.Cursor
import android.provider.CallLog

import expo.modules.kotlin.Promise
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition

class CallLogsModule : Module() {

    override fun definition() = ModuleDefinition {
        Name("CallLogs")

        AsyncFunction("getCallLogs") { promise: Promise ->
            val context = appContext.reactContext

            if (context == null) {
                // Without a React context there is no content resolver to query, so the function
                // rejects at once.
                promise.reject(Exceptions.MissingActivity())
            } else if (context.checkSelfPermission(
                    Manifest.permission.READ_CALL_LOG
                ) != PackageManager.PERMISSION_GRANTED
            ) {
                // Rejecting here, before the query, means a denied permission always reaches
                // JavaScript as the "E_PERMISSION_DENIED" code.
                promise.reject(
                    "E_PERMISSION_DENIED",
                    "READ_CALL_LOG permission is not granted",
                    null
                )
            } else {
                val callLogs = mutableListOf<Map<String, Any?>>()
                // The query can return null; cursor?.use then skips reading, and the promise
                // resolves with an empty list.
                val cursor: Cursor? = context.contentResolver.query(
                    CallLog.Calls.CONTENT_URI,
                    arrayOf(
                        CallLog.Calls.NUMBER,
                        CallLog.Calls.DATE,
                        CallLog.Calls.DURATION,
                        CallLog.Calls.TYPE
                    ),
                    null,
                    null,
                    "${CallLog.Calls.DATE} DESC"
                )

                cursor?.use {
                    // Each missing column rejects the promise and stops reading
                    val numberIndex = it.getColumnIndex(CallLog.Calls.NUMBER).takeIf { index -> index >= 0 }
                    if (numberIndex == null) {
                        promise.reject("E_CURSOR_ERROR", "NUMBER column not found", null)
                        // This return leaves the whole function body, so the resolve call below is
                        // skipped, while use still closes the cursor.
                        return@AsyncFunction
                    }
                    val dateIndex = it.getColumnIndex(CallLog.Calls.DATE).takeIf { index -> index >= 0 }
                    if (dateIndex == null) {
                        promise.reject("E_CURSOR_ERROR", "DATE column not found", null)
                        return@AsyncFunction
                    }
                    val durationIndex = it.getColumnIndex(CallLog.Calls.DURATION).takeIf { index -> index >= 0 }
                    if (durationIndex == null) {
                        promise.reject("E_CURSOR_ERROR", "DURATION column not found", null)
                        return@AsyncFunction
                    }
                    val typeIndex = it.getColumnIndex(CallLog.Calls.TYPE).takeIf { index -> index >= 0 }
                    if (typeIndex == null) {
                        promise.reject("E_CURSOR_ERROR", "TYPE column not found", null)
                        return@AsyncFunction
                    }

                    // A null number comes through as null in the map, and the type is passed on as
                    // its raw integer code.
                    while (it.moveToNext()) {
                        callLogs.add(
                            mapOf(
                                "number" to it.getString(numberIndex),
                                "date" to it.getLong(dateIndex),
                                "duration" to it.getInt(durationIndex),
                                "type" to it.getInt(typeIndex)
                            )
                        )
                    }
                }

                // Resolves with rows in query order, for example the latest call first.
                promise.resolve(callLogs)
            }
        }
    }
}
