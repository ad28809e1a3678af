/*
 * Runtime-checked casts against a KClass: a mismatch or null makes cast throw ClassCastException
 * and makes safeCast return null.
 */
package app.reflect

import kotlin.reflect.KClass

infix fun <T : Any> KClass<*>.cast(instance: Any?): T {
    if (!isInstance(instance)) {
        throw ClassCastException("Value cannot be cast to $qualifiedName")
    }
    return instance as T
}

infix fun <T : Any> KClass<*>.safeCast(instance: Any?): T? {
    if (!isInstance(instance)) {
        return null
    }
    return instance as T
}
