// Stand-in for Expo's coded exceptions.
package expo.modules.kotlin.exception

open class CodedException(val code: String, message: String?, cause: Throwable?) : Exception(message, cause)

class Exceptions {
  class MissingActivity : CodedException("E_MISSING_ACTIVITY", "No React context", null)
}
