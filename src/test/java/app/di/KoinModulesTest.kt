package app.di

import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.koin.core.annotation.KoinInternalApi
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.koin.core.parameter.ParametersHolder
import org.robolectric.RobolectricTestRunner
import kotlin.reflect.KClass
import kotlinx.coroutines.runBlocking
import wheel.api.PromotionStore

/**
 * WheelApplication's onCreate runs whole, and every definition of the Koin modules it lists resolves;
 * a definition that takes its caller's parameters gets a blank value of each type it asks for.
 * The server's properties are loaded first, as the splash loads them.
 */
@RunWith(RobolectricTestRunner::class)
class KoinModulesTest {
    private val unsafe = sun.misc.Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }.get(null) as sun.misc.Unsafe

    private val callerParameters = object : ParametersHolder() {
        @Suppress("UNCHECKED_CAST")
        override fun <T> elementAt(i: Int, clazz: KClass<*>): T = with(clazz.javaObjectType) {
            when {
                isEnum -> enumConstants[0]
                this == java.lang.Boolean::class.java -> false
                else -> unsafe.allocateInstance(this)
            }
        } as T
    }

    companion object {
        private val server = stubserver.WheelServer(0, 0).start()

        /** Before WheelApplication starts: its server is the replacement one on this machine. */
        @JvmStatic @BeforeClass
        fun hosts() { System.setProperty("wheel.api.host", server.baseUrl + "v1/") }
    }

    @After
    fun stop() {
        stopKoin()
        server.stop()
    }

    @OptIn(KoinInternalApi::class)
    @Test
    fun everyDefinitionResolves() {
        val koin = GlobalContext.get()
        runBlocking { koin.get<PromotionStore>().load() } // as the splash does before any screen
        val definitions = koin.instanceRegistry.instances.values.map { it.beanDefinition }.distinct()
        val failures = definitions.mapNotNull { definition ->
            runCatching { koin.get<Any>(definition.primaryType, definition.qualifier) { callerParameters } }
                .exceptionOrNull()?.let { "${definition.primaryType.simpleName}: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        assertEquals(emptyList<String>(), failures)
    }
}
