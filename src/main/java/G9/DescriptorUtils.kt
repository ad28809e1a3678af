/*
 * Extension helpers that read the KClass captured in an f_2 and use it to find contextual and
 * polymorphic descriptors registered in an e_2; withContext attaches a class by wrapping in c_2.
 */
package G9

import I9.G0_2
import L9.e_2
import kotlin.reflect.KClass

/**
 * Follows G0_2.original until a c_2 is reached; any other descriptor yields null.
 */
public val f_2.capturedKClass: KClass<*>?
    get() = when (this) {
        is c_2 -> kClass
        is G0_2 -> original.capturedKClass
        else -> null
    }

public fun e_2.getContextualDescriptor(descriptor: f_2): f_2? {
    val kClass = descriptor.capturedKClass ?: return null
    return getContextual(kClass)?.descriptor
}

public fun e_2.getPolymorphicDescriptors(descriptor: f_2): List<f_2> {
    val baseClass = descriptor.capturedKClass ?: return emptyList()
    // Reads polyBase2Serializers through a cast to L9.c_2; an unregistered base class gives an
    // empty list.
    return (this as L9.c_2).polyBase2Serializers
        .get(baseClass)
        ?.values
        ?.map { it.descriptor }
        ?: emptyList()
}

public fun f_2.withContext(context: KClass<*>): f_2 =
    c_2(this, context)
