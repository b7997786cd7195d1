/*
 * Exposes the canonical names of PrimaryClass and SecondaryClass as Java-visible static string
 * fields.
 */
package reflection

import referenced.PrimaryClass
import referenced.SecondaryClass

object ClassNames {
    @JvmField
    val PRIMARY_CLASS_NAME: String = PrimaryClass::class.java.canonicalName as String
    @JvmField
    val SECONDARY_CLASS_NAME: String = SecondaryClass::class.java.canonicalName as String
}
