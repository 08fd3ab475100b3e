// Stand-in for Expo's Module and its definition.
package expo.modules.kotlin.modules

import expo.modules.kotlin.AppContext
import expo.modules.kotlin.Promise

abstract class Module {
  lateinit var appContext: AppContext

  abstract fun definition(): ModuleDefinitionBuilder
}

class ModuleDefinitionBuilder {
  var name: String? = null
  val asyncFunctions = mutableMapOf<String, (Promise) -> Unit>()

  fun Name(name: String) {
    this.name = name
  }

  /**
   * Only stores the body, whereas Expo exposes it for JavaScript to call.
   */
  fun AsyncFunction(name: String, body: (Promise) -> Unit) {
    asyncFunctions[name] = body
  }
}

fun ModuleDefinition(block: ModuleDefinitionBuilder.() -> Unit) = ModuleDefinitionBuilder().apply(block)
