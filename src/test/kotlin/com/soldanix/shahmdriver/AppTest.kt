/*
 * Robolectric tests for MainActivity and the call-log module. The activity tests launch the
 * activity and check three things: the content view shows the "main" component, the activity
 * registers with the splash manager, and a back press behaves differently by API level, which the
 * tests force by overwriting SDK_INT. The call-log tests build the module's definition with an
 * AppContext. They run its getCallLogs async function against a Promise and read back the value or
 * error code. Setting READ_CALL_LOG and registering a provider step each case through empty,
 * filled and failing results.
 */
package com.soldanix.shahmdriver

import android.Manifest
import android.content.*
import android.os.Build
import android.provider.CallLog
import android.widget.TextView
import com.android.providers.contacts.CallLogProvider
import expo.modules.calllogs.CallLogsModule
import expo.modules.kotlin.*
import expo.modules.kotlin.exception.Exceptions
import expo.modules.splashscreen.SplashScreenManager
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.fakes.RoboCursor
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppTest {
  private val application = RuntimeEnvironment.getApplication()

  private fun launch() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

  /**
   * Returns isFinishing after the press, so false means the activity stayed alive, for example by
   * moving its task back.
   */
  private fun backFinishes(activity: MainActivity) = activity.run { onBackPressed(); isFinishing }

  /**
   * A null context stands for no React context; the Promise here throws if settled twice, so a
   * double resolve or reject fails the test.
   */
  private fun getCallLogs(context: Context? = application) = Promise().also {
    val definition = CallLogsModule().apply { appContext = AppContext(context) }.definition()
    assertEquals("CallLogs", definition.name)
    definition.asyncFunctions.getValue("getCallLogs")(it)
  }

  @Test
  fun launchShowsMainAfterSplashRegistration() {
    val activity = launch()
    assertEquals("main", (shadowOf(activity).contentView as TextView).text)
    assertEquals(activity, SplashScreenManager.activity)
  }

  @Test
  fun backFinishesFromAndroid12AndOnAndroid11MovesTaskBackUnlessNotRoot() {
    assertTrue(backFinishes(launch()))
    // Later launches see API 30 (Android 11), where a back press on a root task leaves the
    // activity unfinished.
    ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 30)
    assertFalse(backFinishes(launch()))
    assertTrue(backFinishes(launch().also { shadowOf(it).setIsTaskRoot(false) }))
  }

  @Test
  fun getCallLogsResolvesEmptyWithoutCursorOrRowsAndCallsNewestFirst() {
    shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG)
    // No provider is registered yet, so the query yields no cursor and the result is still an
    // empty list.
    assertEquals(emptyList<Any>(), getCallLogs().value)
    val provider = Robolectric.setupContentProvider(CallLogProvider::class.java, CallLog.AUTHORITY)
    assertEquals(emptyList<Any>(), getCallLogs().value)
    // Inserted oldest first, so the newer-first expectation shows the module sorts by date, not by
    // insertion order.
    val older = mapOf<String, Any?>("number" to "555-1", "date" to 1_000L, "duration" to 10, "type" to 1)
    // A null number and a date too large for an Int check that nulls and Long values come through
    // intact.
    val newer = mapOf<String, Any?>("number" to null, "date" to 3_000_000_000_000L, "duration" to 0, "type" to 3)
    for (call in listOf(older, newer)) {
      // Values go in as text; SQLite's INTEGER column affinity stores numeric text as integers.
      provider.insert(CallLog.Calls.CONTENT_URI, ContentValues().apply { call.forEach { (key, value) -> put(key, value?.toString()) } })
    }
    assertEquals(listOf(newer, older), getCallLogs().value)
  }

  @Test
  fun getCallLogsRejectsWithoutContextOrPermissionAndOnceWhenColumnIsMissing() {
    assertTrue(getCallLogs(null).error is Exceptions.MissingActivity)
    assertEquals("E_PERMISSION_DENIED", getCallLogs().error?.code)
    shadowOf(application).grantPermissions(Manifest.permission.READ_CALL_LOG)
    // The "type" column is missing, so reading rows fails, and the test expects exactly one
    // rejection and a closed cursor.
    val cursor = RoboCursor().apply { setColumnNames(listOf("number", "date", "duration")) }
    shadowOf(application.contentResolver).setCursor(CallLog.Calls.CONTENT_URI, cursor)
    assertEquals("E_CURSOR_ERROR", getCallLogs().error?.code)
    assertTrue(cursor.isClosed)
  }
}
