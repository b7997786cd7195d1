package reflection

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

// Captures a full generic type at run time: a subclass such as `class X : TypeReference<Foo>()`
// fixes T in its supertype, and `type` reads it back (e.g. to hand to Gson).
abstract class TypeReference<T> protected constructor() {

    val type: Type = (javaClass.genericSuperclass as? ParameterizedType)
        ?.actualTypeArguments?.get(0)
        ?: throw IllegalStateException("TypeReference must be created with a type argument")
}
