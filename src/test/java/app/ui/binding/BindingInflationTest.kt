/*
 * Inflates every binding class and every layout in the build and reports all failures in one
 * assertion. The first test finds binding classes by scanning compiled class files for references
 * to the binding base types. It calls each one's static three-argument inflate and flags a null
 * binding, an abstract data-binding result or a public view field left null. It then inflates each
 * layout file from the source tree. The second test binds a view model to the push pop-up layout
 * under a resumed lifecycle and checks that text updates reach the view and a click reaches the
 * model.
 */
package app.ui.binding

import android.app.Application
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry
import androidx.test.core.app.ApplicationProvider
import androidx.viewbinding.ViewBinding
import app.dialog2.ConfirmDialogViewModel
import app.ride2.LayoutIds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowSystemClock
import java.io.File
import java.time.Duration
import java.lang.reflect.Modifier

/**
 * Every binding class in the build inflates its layout through its static inflate (data-binding ones through
 * DataBindingUtil and the DataBinderMapperImpl chain, which must hand back a concrete Impl) and finds each view it holds;
 * every layout of the app inflates.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class) // WheelApplication joins the build with issue [K]
class BindingInflationTest {
    @Test
    fun everyBindingClassInflatesItsLayout() {
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), com.kakao.wheel.R.style.AppTheme)
        // The path is relative to the working directory, where the compiled classes lie.
        val root = File("target/classes")
        // ISO_8859_1 maps each byte to one char, so class names in the constant pool can be
        // searched as text. Loading with initialize false keeps static initializers from running.
        val types = root.walk().filter { f ->
            f.name.endsWith(".class") && !f.path.contains("/androidx/") && !f.path.contains("/com/google/") &&
                String(f.readBytes(), Charsets.ISO_8859_1).let { "androidx/databinding/ViewDataBinding" in it || "androidx/viewbinding/ViewBinding" in it }
        }.map { Class.forName(it.relativeTo(root).path.removeSuffix(".class").replace('/', '.'), false, javaClass.classLoader) }
            .filter { ViewBinding::class.java.isAssignableFrom(it) }.sortedBy { it.name }.toList()
        // Classes without a static inflate(LayoutInflater, ViewGroup, boolean) give null and are
        // skipped; the others yield a failure line or null.
        val failed = types.mapNotNull { type ->
            val inflate = type.declaredMethods.firstOrNull { Modifier.isStatic(it.modifiers) && it.name == "inflate" &&
                it.parameterTypes.contentEquals(arrayOf(LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.java)) }
                ?: return@mapNotNull null
            try {
                // A fresh FrameLayout parent with attach false gives the root its layout params
                // without attaching it.
                val binding = inflate.invoke(null, LayoutInflater.from(context), FrameLayout(context), false) as ViewBinding?
                    ?: return@mapNotNull "${type.name}: no binding"
                // An abstract class here means the mapper chain returned the generated base class
                // rather than its concrete Impl.
                if (binding is ViewDataBinding && Modifier.isAbstract(binding.javaClass.modifiers)) return@mapNotNull "${type.name}: abstract"
                // The walk covers each class from the binding's own up to ViewDataBinding, so
                // fields declared in generated base classes are checked too.
                generateSequence<Class<*>>(binding.javaClass) { it.superclass }.takeWhile { it != ViewDataBinding::class.java && it != Any::class.java }
                    .flatMap { it.declaredFields.asSequence() }
                    .filter { Modifier.isPublic(it.modifiers) && View::class.java.isAssignableFrom(it.type) && it.get(binding) == null }
                    .map { it.name }.toList().takeIf { it.isNotEmpty() }?.let { "${type.name}: no view for $it" }
            } catch (e: Throwable) {
                "${type.name}: ${generateSequence(e) { it.cause }.last()}"
            }
        }
        // getIdentifier gives 0 for a name with no resource, and inflating 0 throws, so such a
        // file is listed as well.
        val layouts = File("src/main/res/layout").list()!!.map { it.removeSuffix(".xml") }.sorted().mapNotNull { name ->
            val id = context.resources.getIdentifier(name, "layout", context.packageName)
            runCatching { LayoutInflater.from(context).inflate(id, FrameLayout(context), true) }
                .exceptionOrNull()?.let { "layout/$name: ${generateSequence(it) { e -> e.cause }.last()}" }
        }
        // An empty expected string makes the failure message list every failing class and layout,
        // one per line.
        assertEquals("", (failed + layouts).joinToString("\n"))
    }

    @Test
    fun boundLiveDataReachesItsViewAndAClickReachesTheViewModel() {
        val owner = object : LifecycleOwner {
            // The binding observes LiveData only through a started owner, and createUnsafe skips
            // the main-thread checks on state changes.
            override val lifecycle = LifecycleRegistry.createUnsafe(this).apply { currentState = Lifecycle.State.RESUMED }
        }
        val context = ContextThemeWrapper(ApplicationProvider.getApplicationContext<Application>(), com.kakao.wheel.R.style.AppTheme)
        val binding = DataBindingUtil.inflate<PushPopupBinding>(LayoutInflater.from(context), LayoutIds.activity_push_popup, null, false)
        val viewModel = ConfirmDialogViewModel()
        binding.lifecycleOwner = owner
        binding.setViewModel(viewModel) // the setter: the protected field is visible from this package
        viewModel.setMessageText("first")
        binding.executePendingBindings()
        assertEquals("first", binding.tvMessage.text.toString())

        viewModel.setMessageText("second")
        binding.executePendingBindings()
        assertEquals("second", binding.tvMessage.text.toString())
        ShadowSystemClock.advanceBy(Duration.ofSeconds(1)) // past the double-tap filter of onClickFiltered
        binding.btnPositive.performClick()
        assertNotNull(viewModel.positiveButtonClicked.value)
    }
}
