// Stand-ins for Expo's AppContext and Promise.
package expo.modules.kotlin

import android.content.Context
import expo.modules.kotlin.exception.CodedException

class AppContext(val reactContext: Context?)

class Promise {
  /**
   * Keeps results here; Expo's promise sends them to JavaScript instead.
   */
  var value: Any? = null
  var error: CodedException? = null
  private var settled = false

  fun resolve(value: Any?) = settle { this.value = value }

  fun reject(code: String, message: String?, cause: Throwable?) = reject(CodedException(code, message, cause))

  fun reject(exception: CodedException) = settle { error = exception }

  private fun settle(result: () -> Unit) {
    check(!settled) { "Promise already settled" }
    settled = true
    result()
  }
}
