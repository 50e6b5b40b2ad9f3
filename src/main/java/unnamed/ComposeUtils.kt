/*
 * Holds shared constants and static helpers in the companion object of an abstract class, whose
 * own five abstract members act on a1 and z0 objects. The helpers build animation specs from
 * bit-masked defaults, make read-only copies of lists and maps, wrap a Context in a theme overlay,
 * and compose a settings screen. settingsScreen gets a SettingsViewModel, collects its four flows,
 * remembers callbacks bound to the view model and navigator, and hands everything to
 * settingsContent. Both composables store restart lambdas in the composer's scope. Other helpers
 * claim reusable continuations through Unsafe, run a coroutine while parking the calling thread,
 * and search ancestors for beyond-bounds layout in a lazy list.
 */
package unnamed

import android.content.Context
import android.util.AttributeSet
import java.lang.reflect.Method
import java.util.Collections
import java.util.concurrent.locks.LockSupport
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlin.coroutines.Continuation
import kotlin.coroutines.ContinuationInterceptor
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import sun.misc.Unsafe

/**
 * The class holds no state of its own. All concrete code sits in the companion object, and
 * subclasses supply the five abstract operations.
 */
abstract class ComposeUtils {
    abstract fun casListener(owner: a1?, listener: w0?): kotlin.Boolean

    abstract fun casValue(owner: a1?, expected: kotlin.Any?, update: kotlin.Any?): kotlin.Boolean

    abstract fun casWaiters(owner: a1?, expected: z0?, update: z0?): kotlin.Boolean

    abstract fun putNext(waiter: z0?, next: z0?)

    abstract fun putThread(waiter: z0?, thread: Thread?)

    companion object {
        @JvmField
        val DefaultSize: kotlin.Float = 32.0F
        @JvmField
        val SmallPool: da = da(5)
        @JvmField
        val LargePool: da = da(6)
        @JvmField
        val ResumeToken: mi0 = mi0("RESUME_TOKEN", 1)
        @JvmField
        val ContentOne: xy = xy(-387591082, hz(0), false)
        @JvmField
        val ContentTwo: xy = xy(-1503559208, hz(1), false)
        @JvmField
        val ContentThree: xy = xy(-2061543271, hz(2), false)
        @JvmField
        val DefaultScope: p22 = p22(null, e22())
        @JvmField
        val LargeCornerShape: uk2 = uk2.CornerLarge
        @JvmField
        val LargeSize: kotlin.Float = 56.0F
        @JvmField
        val SixteenBuffer: sg0 = sg0(16)
        // wrapThemeOverlay reads this array by index: index 0 is android:theme and index 1 is
        // fallbackTheme.
        @JvmField
        val ThemeOverlayAttrs: kotlin.IntArray = intArrayOf(android.R.attr.theme, R.attr.fallbackTheme)
        // A single attribute, read at index 0 by wrapThemeOverlay, to find the overlay resource
        // id.
        @JvmField
        val ThemeAttrs: kotlin.IntArray = intArrayOf(R.attr.overlayTheme)
        // Zero-length and shared, so no new array is allocated each time an empty trace is needed.
        @JvmField
        val EmptyStackTrace: kotlin.Array<StackTraceElement> = arrayOf()
        @JvmField
        val DefaultDispatch: ry0 = ry0(2)
        @JvmField
        val ScalarCache: ce2 = ce2(28)
        @JvmField
        val DefaultRegistry: nf2 = nf2()
        @JvmField
        val SingleHolder: wb0 = wb0(1)
        @JvmField
        val NewRegistry: of2 = of2()
        @JvmField
        val NoneToken: mi0 = mi0("NONE", 1)
        @JvmField
        val PendingToken: mi0 = mi0("PENDING", 1)
        // Each marker is a separate plain Any instance, so it equals only itself, and none of the
        // five can be mistaken for another value.
        @JvmField
        val MarkerOne: kotlin.Any = kotlin.Any()
        @JvmField
        val MarkerTwo: kotlin.Any = kotlin.Any()
        @JvmField
        val MarkerThree: kotlin.Any = kotlin.Any()
        @JvmField
        val MarkerFour: kotlin.Any = kotlin.Any()
        @JvmField
        val MarkerFive: kotlin.Any = kotlin.Any()
        @JvmField
        val PairOne: p33 = p33(qh2(22), t63(9))
        @JvmField
        val PairTwo: p33 = p33(qh2(23), qh2(24))
        @JvmField
        val PairThree: p33 = p33(qh2(25), qh2(26))
        @JvmField
        val PairFour: p33 = p33(qh2(27), qh2(28))
        @JvmField
        val PairFive: p33 = p33(qh2(29), t63(0))
        @JvmField
        val PairSix: p33 = p33(t63(1), t63(2))
        @JvmField
        val PairSeven: p33 = p33(t63(3), t63(4))
        @JvmField
        val PairEight: p33 = p33(t63(5), t63(6))
        @JvmField
        val PairNine: p33 = p33(t63(7), t63(8))

        // Bits of defaultsMask select the default for the matching argument.
        @JvmStatic
        fun physicsSpec(first: kotlin.Float, second: kotlin.Float, threshold: kotlin.Any?, defaultsMask: kotlin.Int): jp2 {
            // Example: defaultsMask 3 gives jp2(1.0, 1500.0, threshold), and defaultsMask 4 gives
            // jp2(first, second, null).
            val resolvedFirst = if ((defaultsMask and 1) != 0) 1.0F else first
            val resolvedSecond = if ((defaultsMask and 2) != 0) 1500.0F else second
            val resolvedThreshold = if ((defaultsMask and 4) != 0) null else threshold
            return jp2(resolvedFirst, resolvedSecond, resolvedThreshold)
        }

        @JvmStatic
        fun toReadOnlyList(list: ArrayList<*>): kotlin.collections.List<*> {
            val size = list.size
            if (size != 0) {
                if (size != 1) {
                    // Multi-element lists are copied before wrapping, so later changes to the
                    // argument are not seen. Empty input returns the shared emptyList().
                    return Collections.unmodifiableList(ArrayList(list))
                }
                // A one-element list becomes a singletonList holding that element, so later
                // changes to the argument list are not seen here either.
                return Collections.singletonList(list.first())
            }
            return emptyList<kotlin.Any?>()
        }

        @JvmStatic
        fun toReadOnlyMap(map: kotlin.collections.Map<*, *>): kotlin.collections.Map<*, *> {
            val size = map.size
            if (size != 0) {
                if (size != 1) {
                    // LinkedHashMap keeps the argument's iteration order in the copy. Empty input
                    // returns the shared emptyMap().
                    return Collections.unmodifiableMap(LinkedHashMap(map))
                }
                // The single entry's key and value are read now, so the singletonMap does not
                // track later changes to the argument map.
                val entry = map.entries.first() as kotlin.collections.Map.Entry<*, *>
                return Collections.singletonMap(entry.key, entry.value)
            }
            return emptyMap<kotlin.Any?, kotlin.Any?>()
        }

        // Bits of defaultsMask select the defaults; a non-default delay is always 90.
        @JvmStatic
        fun durationSpec(duration: kotlin.Int, defaultsMask: kotlin.Int, easing: zg0?): n33 {
            // Example: defaultsMask 5 gives n33(300, 90, ah0.a), and defaultsMask 2 gives
            // n33(duration, 0, easing).
            val resolvedDuration = if ((defaultsMask and 1) != 0) 300 else duration
            val delay = if ((defaultsMask and 2) != 0) 0 else 90
            val resolvedEasing = if ((defaultsMask and 4) != 0) ah0.a else easing
            return n33(resolvedDuration, delay, resolvedEasing)
        }

        @JvmStatic
        fun wrapThemeOverlay(context: Context, set: AttributeSet?, defStyleAttr: kotlin.Int, defStyleRes: kotlin.Int): Context {
            // The overlay attribute is resolved through the attribute set, defStyleAttr and
            // defStyleRes, so a style can supply it as well as the layout.
            val array = context.obtainStyledAttributes(set, ThemeAttrs, defStyleAttr, defStyleRes)
            // A result of 0 means no overlay was found, and the original context is returned
            // unchanged.
            val resourceId = array.getResourceId(0, 0)
            // The TypedArray is recycled before any second obtainStyledAttributes call, so it is
            // never used after release.
            array.recycle()
            // When the context is already an o30 whose a equals this resource id, no second
            // wrapper with the same overlay is nested.
            val alreadyWrapped = context is o30 && context.a == resourceId
            if (resourceId != 0 && !alreadyWrapped) {
                val wrapper = o30(context, resourceId)
                // Unlike the first lookup, this one reads only the attribute set, with no default
                // style.
                val themeArray = context.obtainStyledAttributes(set, ThemeOverlayAttrs)
                var themeId = themeArray.getResourceId(0, 0)
                val fallbackThemeId = themeArray.getResourceId(1, 0)
                themeArray.recycle()
                // android:theme takes precedence, and fallbackTheme is used only when the first is
                // 0.
                if (themeId == 0) {
                    themeId = fallbackThemeId
                }
                if (themeId != 0) {
                    // The true argument forces the style's values over those already in the
                    // wrapper's theme.
                    wrapper.theme.applyStyle(themeId, true)
                }
                return wrapper
            }
            return context
        }

        @JvmStatic
        fun stateFlowOf(value: kotlin.Any?): yp2 {
            // A null argument is stored as to.K, so the yp2 is never built with a null value.
            return yp2(value ?: to.K)
        }

        @JvmStatic
        fun settingsContent(
            advancedTessEnabled: kotlin.Boolean,
            useGrayscale: kotlin.Boolean,
            tile: kotlin.Boolean,
            showLanguageDialog: kotlin.Boolean,
            onAdvancedTessChange: (Any?) -> Any?,
            onGrayscaleChange: (Any?) -> Any?,
            onTileChange: (Any?) -> Any?,
            onLanguageDialogChange: (Any?) -> Any?,
            primaryAction: () -> Any?,
            secondaryAction: () -> Any?,
            modifier: Modifier?,
            composer: Composer,
            changed: kotlin.Int,
            changed1: kotlin.Int,
            defaults: kotlin.Int
        ) {
            // Starts the group for this composable under a fixed key. The changed bits of each
            // argument are then merged into dirty.
            composer.Y(-777244380)
            // Each Boolean gets its own bit pair. For example, a changed advancedTessEnabled adds
            // 4 and an unchanged one adds 2, while useGrayscale uses 32 or 16. These bits are ORed
            // over the caller's changed value.
            var dirty = (if (composer.g(advancedTessEnabled)) 4 else 2) or changed or
                (if (composer.g(useGrayscale)) 32 else 16) or
                (if (composer.g(tile)) 256 else 128) or
                (if (composer.g(showLanguageDialog)) 2048 else 1024)
            // A callback is compared with composer.h only when the caller left its bits in changed
            // at zero. Otherwise the caller's bits are used as given.
            if ((changed and 0x6000) == 0) {
                dirty = dirty or (if (composer.h(onAdvancedTessChange)) 16384 else 8192)
            }
            if ((0x30000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onGrayscaleChange)) 131072 else 65536)
            }
            if ((0x180000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onTileChange)) 1048576 else 524288)
            }
            if ((0xc00000 and changed) == 0) {
                dirty = dirty or (if (composer.h(onLanguageDialogChange)) 8388608 else 4194304)
            }
            if ((0x6000000 and changed) == 0) {
                dirty = dirty or (if (composer.h(primaryAction)) 67108864 else 33554432)
            }
            if ((0x30000000 and changed) == 0) {
                dirty = dirty or (if (composer.h(secondaryAction)) 536870912 else 268435456)
            }
            // Bit 0x400 of defaults marks modifier as omitted by the caller.
            val modifierDefaulted = defaults and 0x400
            val dirty1: kotlin.Int
            var modifier2: Modifier?
            if (modifierDefaulted != 0) {
                // With a defaulted modifier, the low bits of changed1 are set to 6 without
                // comparing the modifier.
                dirty1 = changed1 or 6
                modifier2 = modifier
            } else {
                modifier2 = modifier
                // When the caller passes modifier bits in changed1, they are kept. Otherwise
                // composer.f(modifier) gives 4 or 2.
                dirty1 = if ((changed1 and 6) == 0) changed1 or (if (composer.f(modifier)) 4 else 2) else changed1
            }
            // The second argument is true unless the dirty bits under 0x12492493 equal 306783378
            // and the low two bits of dirty1 equal 2. composer.O decides from both arguments
            // whether to build content or skip with composer.R().
            if (composer.O(dirty and 1, (dirty and 0x12492493) != 306783378 || (dirty1 and 3) != 2)) {
                if (modifierDefaulted != 0) {
                    // The default Modifier is put in only on the path that builds content,
                    // so the skip path keeps the value that was passed in.
                    modifier2 = Modifier
                }
                // The ten values and callbacks reach the content only through
                // SettingsContentLambda, which qw.i0 wraps under its own key. me2.a receives the
                // full-size modifier.
                me2.a(
                    modifier2!!.fillMaxSize(), null, null, null, null, 0, 0L, 0L, null,
                    qw.i0(
                        1720683571,
                        SettingsContentLambda(
                            advancedTessEnabled, onAdvancedTessChange, useGrayscale, onGrayscaleChange,
                            tile, onTileChange, showLanguageDialog, onLanguageDialogChange,
                            primaryAction, secondaryAction
                        ),
                        composer
                    ),
                    composer, 805306368, 510
                )
            } else {
                composer.R()
            }
            // composer.r() may return null. In that case no restart lambda is stored and this call
            // is not re-run on its own.
            val scope = composer.r()
            if (scope != null) {
                // The scope stores every argument along with the original changed, changed1 and
                // defaults bits. modifier2 is the resolved modifier, which may be the default Modifier.
                scope.d = SettingsContentRestart(
                    advancedTessEnabled, useGrayscale, tile, showLanguageDialog,
                    onAdvancedTessChange, onGrayscaleChange, onTileChange, onLanguageDialogChange,
                    primaryAction, secondaryAction, modifier2, changed, changed1, defaults
                )
            }
        }

        @JvmStatic
        fun settingsScreen(viewModel: SettingsViewModel?, navigator: NavController?, modifier: Modifier?, composer: Composer, changed: kotlin.Int) {
            // Starts this composable's group. Its dirty bits are built differently from
            // settingsContent's.
            composer.Y(50939077)
            // Only navigator is compared (32 when it differs, 16 when not). The viewModel and
            // modifier slots get fixed bits 2 and 0x180, and the caller's changed is ORed in.
            val dirty = changed or 2 or (if (composer.h(navigator)) 32 else 16) or 0x180
            val modifier2: Modifier?
            var viewModel2: SettingsViewModel?
            if (composer.O(dirty and 1, (dirty and 0x93) != 146)) {
                // composer.T() and composer.q() bracket the step that resolves default arguments.
                composer.T()
                // When bit 0 of changed is set and composer.y() is false, the caller's view model
                // and modifier are kept. Otherwise the view model is looked up and the modifier
                // becomes the default Modifier.
                if ((changed and 1) != 0 && !composer.y()) {
                    composer.R()
                    viewModel2 = viewModel
                    modifier2 = modifier
                } else {
                    // Without a ViewModelStoreOwner the method reports through f.r and returns at
                    // once. Neither settingsContent nor the restart lambda is reached, and
                    // composer.q() is not called.
                    val owner = ig1.a(composer)
                    if (owner == null) {
                        f.r("No ViewModelStoreOwner was provided via LocalViewModelStoreOwner")
                        return
                    }
                    // The factory comes from zc2.q(owner) through gw.Z, and the creation extras
                    // come from zc2.p(owner). Both go to ViewModels.viewModel together with the
                    // SettingsViewModel class.
                    val factory = gw.Z(zc2.q(owner), composer)
                    val extras = zc2.p(owner)
                    viewModel2 = ViewModels.viewModel(SettingsViewModel::class, owner, factory, extras, composer) as SettingsViewModel
                    modifier2 = Modifier
                }
                composer.q()
                // Each flow is collected as composition state, and reading .value ties this
                // composable to it. The casts below throw ClassCastException if a flow holds a
                // non-Boolean.
                val advancedTessState = gw.v(viewModel2!!.advancedTessEnabled, composer)
                val grayscaleState = gw.v(viewModel2.useGrayscale, composer)
                val tileState = gw.v(viewModel2.tile, composer)
                val languageDialogState = gw.v(viewModel2.showLanguageDialog, composer)
                val advancedTessValue = advancedTessState.value as kotlin.Boolean
                val grayscaleValue = grayscaleState.value as kotlin.Boolean
                val tileValue = tileState.value as kotlin.Boolean
                val languageDialogValue = languageDialogState.value as kotlin.Boolean
                // composer.L() returns the stored slot value. When that value is identical to
                // p00.a, nothing has been stored yet and a new reference is made.
                val empty = p00.a
                // Each callback is remembered and rebuilt only when the view model changes.
                val grayscaleChanged = composer.h(viewModel2)
                var grayscaleRef: kotlin.Any? = composer.L()
                if (grayscaleChanged || grayscaleRef === empty) {
                    // A bound reference to updateUseGrayscale on viewModel2. Its JVM descriptor
                    // shows that it takes a boolean and returns a Job. composer.h0 stores it so
                    // later passes reuse the same instance.
                    val reference = SettingsUpdateReference(
                        1, viewModel2, SettingsViewModel::class.java, "updateUseGrayscale",
                        "updateUseGrayscale(Z)Lkotlinx/coroutines/Job;", 8, 9
                    )
                    composer.h0(reference)
                    grayscaleRef = reference
                }
                // The stored reference is cast to a one-argument function, the type
                // settingsContent expects for the grayscale callback.
                val onGrayscaleChange = grayscaleRef as ((Any?) -> Any?)
                val tileChanged = composer.h(viewModel2)
                var tileRef: kotlin.Any? = composer.L()
                if (tileChanged || tileRef === empty) {
                    val reference = SettingsUpdateReference(1, viewModel2, SettingsViewModel::class.java, "updateTile", "updateTile(Z)Lkotlinx/coroutines/Job;", 8, 10)
                    composer.h0(reference)
                    tileRef = reference
                }
                val onTileChange = tileRef as ((Any?) -> Any?)
                val advancedTessChanged = composer.h(viewModel2)
                var advancedTessRef: kotlin.Any? = composer.L()
                if (advancedTessChanged || advancedTessRef === empty) {
                    val reference = SettingsUpdateReference(
                        1, viewModel2, SettingsViewModel::class.java, "updateAdvancedTessEnabled",
                        "updateAdvancedTessEnabled(Z)Lkotlinx/coroutines/Job;", 8, 11
                    )
                    composer.h0(reference)
                    advancedTessRef = reference
                }
                val onAdvancedTessChange = advancedTessRef as ((Any?) -> Any?)
                val languageDialogChanged = composer.h(viewModel2)
                var languageDialogRef: kotlin.Any? = composer.L()
                if (languageDialogChanged || languageDialogRef === empty) {
                    val reference = SettingsUpdateReference(
                        1, viewModel2, SettingsViewModel::class.java, "updateShowLanguageDialog",
                        "updateShowLanguageDialog(Z)Lkotlinx/coroutines/Job;", 8, 12
                    )
                    composer.h0(reference)
                    languageDialogRef = reference
                }
                val onLanguageDialogChange = languageDialogRef as ((Any?) -> Any?)
                // The navigation callbacks are keyed on navigator, not the view model. They are
                // NavigationAction objects on the same navigator that differ only in the second
                // argument, 6 or 7.
                val primaryChanged = composer.h(navigator)
                var primaryRef: kotlin.Any? = composer.L()
                if (primaryChanged || primaryRef === empty) {
                    primaryRef = NavigationAction(navigator, 6)
                    composer.h0(primaryRef)
                }
                val primaryAction = primaryRef as (() -> Any?)
                val secondaryChanged = composer.h(navigator)
                var secondaryRef: kotlin.Any? = composer.L()
                if (secondaryChanged || secondaryRef === empty) {
                    secondaryRef = NavigationAction(navigator, 7)
                    composer.h0(secondaryRef)
                }
                // Passing changed 0 makes settingsContent compare every Boolean and callback
                // itself. changed1 6 is non-zero in its low bits, so dirty1 stays 6 and the
                // modifier is not compared. defaults 0 means the modifier resolved above is used.
                settingsContent(
                    advancedTessValue, grayscaleValue, tileValue, languageDialogValue,
                    onAdvancedTessChange, onGrayscaleChange, onTileChange, onLanguageDialogChange,
                    primaryAction, secondaryRef as (() -> Any?), modifier2, composer, 0, 6, 0
                )
            } else {
                // On the skip path the caller's view model and modifier are kept, so the restart
                // lambda replays the same inputs.
                composer.R()
                viewModel2 = viewModel
                modifier2 = modifier
            }
            val scope = composer.r()
            if (scope != null) {
                // The restart lambda keeps the original changed value, not dirty, so a restarted
                // call recomputes its own bits.
                scope.d = SettingsScreenRestart(viewModel2, navigator, modifier2, changed)
            }
        }

        @JvmStatic
        fun checkRadix(radix: kotlin.Int) {
            // Only radixes 2 through 36 inclusive pass. Radix 37, for example, throws with the
            // message "radix 37 was not in valid range 2..36".
            if (2 > radix || radix >= 37) {
                throw IllegalArgumentException(
                    StringBuilder("radix ").append(radix).append(" was not in valid range ").append(IntRange(2, 36)).toString()
                )
            }
        }

        @JvmStatic
        fun distinctFlow(flow: Flow<Any?>): Flow<Any?> {
            // Flows that are already state flows or zc0 are returned as they are, without a second
            // wrapper.
            if (flow is StateFlow<*>) {
                return flow
            }
            if (flow is zc0) {
                return flow
            }
            // Any other flow gets a new zc0. Passing that result back in returns it unchanged, so
            // repeated calls do not stack wrappers.
            return zc0(flow)
        }

        @JvmStatic
        fun thenElement(modifier: Modifier, key: x6?, factory: (suspend (Any?) -> Any?)?): Modifier {
            // The kf0 element is chained after the given modifier with e. createElement, by
            // contrast, returns its lf0 element alone, with no modifier to chain onto.
            return modifier.e(kf0<kotlin.Any?>(key, factory))
        }

        @JvmStatic
        fun createElement(key: y6?, factory: (suspend (Any?) -> Any?)?): Modifier {
            return lf0<kotlin.Any?>(key, factory)
        }

        // Draws each entry in turn, moving the canvas down by the entry's height.
        @JvmStatic
        fun drawStacked(source: qn1, canvas: fs, paint: up?, alpha: kotlin.Float, effect: lk2?, decoration: pw2?, style: zf0?) {
            val items = source.h
            val size = items.size
            for (index in 0 until size) {
                // Each element of source.h is cast to sy1, and that cast throws if any element is
                // of another type.
                val item = items.get(index) as sy1
                item.a.g(canvas, paint, alpha, effect, decoration, style)
                // This method never undoes the moves, so after the loop the canvas has been moved
                // by the sum of all entry heights.
                canvas.f(0.0F, item.a.b())
            }
        }

        @JvmStatic
        fun charEquals(first: kotlin.Char, second: kotlin.Char, ignoreCase: kotlin.Boolean): kotlin.Boolean {
            if (first == second) {
                return true
            }
            if (!ignoreCase) {
                return false
            }
            // The uppercase forms are compared first. Their lowercase forms are then compared as
            // well, catching pairs whose uppercase forms differ but whose lowercase forms match.
            // For example, 'a' and 'A' both map to 'A' and return true.
            val upperFirst = Character.toUpperCase(first)
            val upperSecond = Character.toUpperCase(second)
            return upperFirst == upperSecond || Character.toLowerCase(upperFirst) == Character.toLowerCase(upperSecond)
        }

        @JvmStatic
        fun isDebugLayoutEnabled(): kotlin.Boolean {
            var enabled = false
            try {
                // The class and method found by reflection are cached in f8.R0 and f8.S0, so after
                // the first successful lookup later calls only invoke.
                if (f8.R0 == null) {
                    f8.R0 = Class.forName("android.os.SystemProperties")
                }
                var method: Method? = f8.S0
                if (method == null) {
                    val propertiesClass = f8.R0
                    method = if (propertiesClass != null) {
                        propertiesClass.getDeclaredMethod("getBoolean", String::class.java, kotlin.Boolean::class.javaPrimitiveType)
                    } else {
                        null
                    }
                    f8.S0 = method
                }
                val result: kotlin.Any? = if (method != null) {
                    // getBoolean is static, so the receiver is null. The default false is returned
                    // when debug.layout is not set.
                    method.invoke(null, "debug.layout", false)
                } else {
                    null
                }
                // Any result that is not a Boolean, including null, leaves enabled false.
                enabled = (if (result is kotlin.Boolean) result else null) == true
            } catch (e: Exception) {
                // Property not readable: treated as disabled.
            }
            return enabled
        }

        @JvmStatic
        fun layoutTagOf(measurable: nj1): kotlin.Any? {
            // The parent data comes from measurable.j(). The tag t is returned only when that data
            // is a ba1, and null is returned otherwise.
            val data = measurable.j()
            val parentData = if (data is ba1) data else null
            if (parentData != null) {
                return parentData.t
            }
            return null
        }

        // Claims a reusable continuation from the dispatched one when possible, else makes a new one.
        @JvmStatic
        fun reusableContinuationOf(delegate: Continuation<Any?>): bs? {
            // A delegate that is not a cc0 cannot hold a reusable continuation, so a new bs(1,
            // delegate) is returned.
            if (delegate !is cc0) {
                return bs(1, delegate)
            }
            // The cc0 field at offset cc0.m is read and written through the Unsafe from ak.a, with
            // r3.p as the token stored there.
            val token = r3.p
            val offset = cc0.m
            var unsafe: Unsafe = ak.a
            var claimed: bs? = null
            outer@ while (true) {
                unsafe = ak.a
                val state = unsafe.getObjectVolatile(delegate, offset)
                // An empty field gets the token and nothing is claimed, so control falls through
                // to a new bs(2, delegate).
                if (state == null) {
                    unsafe.putObjectVolatile(delegate, offset, token)
                    claimed = null
                    break
                }
                // A bs in the field is swapped for the token by compare-and-swap. A failed swap
                // retries while the field still holds the same bs, then re-reads the state from
                // the top.
                if (state is bs) {
                    do {
                        unsafe = ak.a
                        if (unsafe.compareAndSwapObject(delegate, cc0.m, state, token)) {
                            claimed = state
                            break@outer
                        }
                    } while (unsafe.getObjectVolatile(delegate, offset) === state)
                    continue
                }
                // The token or a Throwable makes the outer loop spin and read again. Any other
                // value is reported through f.n with the state, and null is returned.
                if (state !== token && state !is Throwable) {
                    f.n(state, "Inconsistent state ")
                    return null
                }
            }
            if (claimed != null) {
                var reused: bs? = null
                val stateOffset = bs.m
                val state = unsafe.getObjectVolatile(claimed, stateOffset)
                // A claimed bs whose state is a zx with non-null d is not reused. claimed.q() is
                // called on it, and a new continuation is made below.
                if (state is zx && state.d != null) {
                    claimed.q()
                } else {
                    // Otherwise the claimed bs is reset in place: its int field at bs.k gets
                    // 536870911 and its state field gets g3.f, before it is returned.
                    unsafe.putIntVolatile(claimed, bs.k, 536870911)
                    unsafe.putObjectVolatile(claimed, stateOffset, g3.f)
                    reused = claimed
                }
                if (reused != null) {
                    return reused
                }
            }
            return bs(2, delegate)
        }

        @JvmStatic
        fun isWhitespaceChar(c: kotlin.Char): kotlin.Boolean {
            // isWhitespace excludes non-breaking spaces, which isSpaceChar accepts, so both tests
            // are needed.
            return Character.isWhitespace(c) || Character.isSpaceChar(c)
        }

        @JvmStatic
        fun withTag(modifier: Modifier, tag: String?): Modifier {
            // The aa1 element holding the tag is chained after the given modifier. withCallback
            // below does the same with a qv1 element around the callback.
            return modifier.e(aa1(tag))
        }

        @JvmStatic
        fun withCallback(modifier: Modifier, callback: ((Any?) -> Any?)?): Modifier {
            return modifier.e(qv1(callback))
        }

        @JvmStatic
        suspend fun runInScope(first: (() -> Any?)?, second: (suspend (Any?) -> Any?)?) {
            try {
                // coroutineScope runs the g6 block built from first and second, and suspends until
                // that block and all its children finish.
                coroutineScope(g6(first, second, null, 0))
            } catch (e: q5) {
                // q5 ends the block and counts as normal completion.
            }
        }

        @JvmStatic
        fun runBlockingIn(context: CoroutineContext, block: (suspend (Any?) -> Any?)?): kotlin.Any? {
            val thread = Thread.currentThread()
            val key = ContinuationInterceptor.Key
            val interceptor = context[key] as ContinuationInterceptor?
            val emptyContext = EmptyCoroutineContext
            val eventLoop: ik0?
            var newContext: CoroutineContext
            // With no entry under ContinuationInterceptor.Key, a new event loop from pz2.a() is added to the context.
            // With an existing one, the loop is whatever pz2.a.get() holds and may be null.
            if (interceptor == null) {
                eventLoop = pz2.a()
                // kv.x merges the caller's context, with the new event loop added, into an empty
                // context.
                newContext = kv.x(emptyContext, context + eventLoop, true)
                val defaultDispatcher = Dispatchers.Default
                // When the merged context still has no interceptor, Dispatchers.Default is added
                // so the coroutine has a dispatcher.
                if (newContext !== defaultDispatcher && newContext[key] == null) {
                    newContext = newContext + defaultDispatcher
                }
            } else {
                eventLoop = pz2.a.get() as ik0?
                newContext = kv.x(emptyContext, context, true)
                val defaultDispatcher = Dispatchers.Default
                if (newContext !== defaultDispatcher && newContext[key] == null) {
                    newContext = newContext + defaultDispatcher
                }
            }
            // The coroutine records the calling thread and the event loop, which may be null, and
            // block is started with CoroutineStart.DEFAULT.
            val coroutine = xn(newContext, thread, eventLoop)
            coroutine.l0(CoroutineStart.DEFAULT, coroutine, block)
            val loop = coroutine.j
            if (loop != null) {
                ik0.k
                // loop.Q(false) here is paired with loop.O(false) in the finally block, so the
                // pair is balanced even when the wait ends by interruption.
                loop.Q(false)
            }
            try {
                // Parks the thread until the coroutine completes or the thread is interrupted.
                while (true) {
                    if (Thread.interrupted()) {
                        val interrupted = InterruptedException()
                        // The coroutine is handed the InterruptedException through C before it is
                        // rethrown to the caller.
                        coroutine.C(interrupted)
                        throw interrupted
                    }
                    // The park time comes from the event loop. Without a loop it is
                    // Long.MAX_VALUE, so the thread waits until it is unparked.
                    val parkNanos = if (loop != null) loop.R() else Long.MAX_VALUE
                    // While coroutine.Q() is a d21 the coroutine is still running. Any other state
                    // ends the wait.
                    if (coroutine.Q() !is d21) {
                        break
                    }
                    LockSupport.parkNanos(coroutine, parkNanos)
                }
            } finally {
                if (loop != null) {
                    ik0.k
                    loop.O(false)
                }
            }
            // q33.P unwraps the final state. A cy result carries a failure, whose a is thrown
            // instead of returned.
            val result = q33.P(coroutine.Q())
            val failure = if (result is cy) result else null
            if (failure != null) {
                throw failure.a
            }
            return result
        }

        @JvmStatic
        fun orientedElement(target: ScrollableState?, orientation: ix1?, enabled: kotlin.Boolean, reverse: kotlin.Boolean, source: MutableInteractionSource?): Modifier {
            // All five arguments are passed unchanged into one mf2 element, which is returned as
            // the Modifier.
            return mf2(target, orientation, enabled, reverse, source)
        }

        @JvmStatic
        fun searchBeyondBounds(node: gq0, direction: kotlin.Int, block: (Any?) -> Any?): kotlin.Any? {
            // The method expects an attached node. An unattached one is reported through f.r.
            if (!node.f_2.s) {
                f.r("visitAncestors called on an unattached node")
            }
            // The search starts from node.f_2.j and the layout node that dw.U(node) finds for this
            // node.
            var current: om1? = node.f_2.j
            var layoutNode: oa1? = dw.U(node)
            var found: om1? = null
            // Walks up the ancestors to the nearest node of the same kind.
            outer@ while (true) {
                if (layoutNode == null) {
                    found = null
                    break
                }
                // A layout node whose J.f.i lacks bit 0x400 holds no node of that kind, so its
                // chain is skipped.
                if ((layoutNode.J.f.i and 0x400) != 0) {
                    while (current != null) {
                        if ((current.h and 0x400) != 0) {
                            found = current
                            var stack: dp1? = null
                            while (found != null) {
                                // The first gq0 reached ends the whole ancestor walk, with found
                                // set to it.
                                if (found is gq0) {
                                    break@outer
                                }
                                // A ga0 with bit 0x400 is searched through its children. Exactly
                                // one matching child is entered directly. With two or more, the
                                // children are pushed on a dp1 stack of initial size 16, and
                                // dw.Q(stack) pops the next one to check.
                                if ((found.h and 0x400) != 0 && found is ga0) {
                                    var child: om1? = found.u
                                    var count = 0
                                    while (child != null) {
                                        if ((child.h and 0x400) != 0) {
                                            if (++count == 1) {
                                                found = child
                                            } else {
                                                if (stack == null) {
                                                    stack = dp1(arrayOfNulls<om1>(16))
                                                }
                                                if (found != null) {
                                                    stack.b(found)
                                                    found = null
                                                }
                                                stack.b(child)
                                            }
                                        }
                                        child = child.k
                                    }
                                    if (count == 1) {
                                        continue
                                    }
                                }
                                found = dw.Q(stack)
                            }
                        }
                        current = current.j
                    }
                }
                // After the current layout node's chain is used up, the walk moves to its parent
                // and starts at the parent's J.e.
                layoutNode = layoutNode.u()
                if (layoutNode != null) {
                    val nodes = layoutNode.J
                    if (nodes != null) {
                        current = nodes.e
                        continue
                    }
                }
                current = null
            }
            // A matching ancestor whose F0() equals this node's leaves the search to
            // that ancestor, and null is returned.
            val ancestor = found as gq0?
            if (ancestor == null || ancestor.F0() != node.F0()) {
                val state = node.F0()
                if (state != null) {
                    // Directions 3 to 6 pass through unchanged, and 1 and 2 swap. For example,
                    // direction 1 maps to 2. Any other value is reported through f.r and null is
                    // returned.
                    val mapped = when (direction) {
                        5 -> 5
                        6 -> 6
                        3 -> 3
                        4 -> 4
                        1 -> 2
                        2 -> 1
                        else -> {
                            f.r("Unsupported direction for beyond bounds layout")
                            return null
                        }
                    }
                    // The interval search runs only when the list has items, visible items exist
                    // and state.s is true. Otherwise block is called once with ob1.w at the end.
                    if (state.t.a.j().n > 0 && !state.t.a.j().k.isEmpty() && state.s) {
                        val forward = state.C0(mapped)
                        val lazyState: nc1 = state.t
                        val start = if (forward) {
                            // Moving forward starts at the last visible item's index, capped at n
                            // - 1. Moving backward starts at h(), floored at 0.
                            Math.min(lazyState.a.j().n - 1, (lazyState.a.j().k.last() as LazyListItemInfo).index)
                        } else {
                            Math.max(0, lazyState.a.h())
                        }
                        val interval = e92()
                        val intervals = state.u
                        // The one-item interval kb1(start, start) is registered in state.u.a and
                        // kept in interval.f, so BeyondBoundsScope sees the current range.
                        val first = kb1(start, start)
                        intervals.a.b(first)
                        interval.f = first
                        val infoState: zc1 = state.t.a
                        var perLine = 1
                        if (infoState.j().k.isEmpty()) {
                            perLine = 0
                        } else {
                            val info: tc1 = infoState.j()
                            // g() packs two sizes into a Long. Vertical lists take the low 32 bits
                            // and others take the high 32 bits as the extent.
                            val extent = (if (info.o == ix1.Vertical) info.g() and 0xffffffffL else info.g() shr 32).toInt()
                            val lineSize = gw.m0(infoState.j())
                            if (lineSize != 0) {
                                // Example: an extent of 1000 and a lineSize of 200 give 5 lines,
                                // so perLine is 5. A result below 1 keeps perLine at 1.
                                val lines = extent / lineSize
                                if (lines >= 1) {
                                    perLine = lines
                                }
                            }
                        }
                        // The step limit is twice perLine, capped at the item count. For example,
                        // perLine 5 gives 10, but a list of 7 items caps it at 7.
                        var limit = perLine * 2
                        val itemCount = state.t.a.j().n
                        if (limit > itemCount) {
                            limit = itemCount
                        }
                        var result: kotlin.Any? = null
                        var steps = 0
                        // Extends the interval one item at a time until the block returns a result.
                        while (result == null && state.B0(interval.f as kb1, mapped) && steps < limit) {
                            val bounds = interval.f as kb1
                            var low = bounds.a
                            var high = bounds.b
                            if (state.C0(mapped)) {
                                // Moving forward grows the upper bound, and moving backward lowers
                                // the lower bound, one item per step.
                                high++
                            } else {
                                low--
                            }
                            val next = kb1(low, high)
                            // The new interval is added before the old one is removed, so
                            // state.u.a always holds a range during the change.
                            state.u.a.b(next)
                            state.u.a.j(interval.f as kb1)
                            interval.f = next
                            steps++
                            dw.U(state).k()
                            result = block(BeyondBoundsScope(state, interval, mapped))
                        }
                        // The last interval is removed once the loop ends, so none of the added
                        // ranges stays in state.u.a after the call.
                        state.u.a.j(interval.f as kb1)
                        dw.U(state).k()
                        return result
                    }
                    return block(ob1.w)
                }
            }
            return null
        }

        @JvmStatic
        suspend fun performScroll(target: ScrollingLogic, offset: kotlin.Long): PackedSize {
            val consumed = b92()
            // consumed is passed into the t block that target.scroll runs. Its f field is read
            // only after scroll returns.
            target.scroll(MutationPriority.Default, t(target, offset, consumed, null, 2))
            // target.toOffset turns the consumed value into an offset, which is packed into the
            // returned PackedSize.
            return PackedSize(target.toOffset(consumed.f))
        }

        @JvmStatic
        fun createInitial(): un2 {
            // Each call builds a new un2 with the argument 0, and nothing is shared between calls.
            return un2(0)
        }
    }
}
