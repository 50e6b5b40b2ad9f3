// Stand-in for androidx.lifecycle's view-model store and lookup, and for navigation's back stack.
package unnamed

import kotlin.reflect.KClass

fun interface ViewModelFactory { fun create(modelClass: Class<*>): Repository }

/** The view models of one owner, one per class; [clear] clears each. */
class ViewModelStore {
    private val models = HashMap<Class<*>, Repository>()

    fun get(modelClass: Class<*>, factory: ViewModelFactory): Repository = models.getOrPut(modelClass) { factory.create(modelClass) }

    fun clear() {
        models.values.forEach(Repository::clear)
        models.clear()
    }
}

interface ViewModelStoreOwner {
    val viewModelStore: ViewModelStore
    val defaultViewModelProviderFactory: ViewModelFactory
}

object zc2 {
    @JvmStatic fun q(owner: ViewModelStoreOwner): ViewModelFactory = owner.defaultViewModelProviderFactory
    /** The creation extras: none. */
    @JvmStatic fun p(owner: ViewModelStoreOwner): Map<Nothing, Nothing> = emptyMap()
}

/** viewModel(): get or create in the owner's store. */
object ViewModels {
    @JvmStatic fun viewModel(modelClass: KClass<*>, owner: ViewModelStoreOwner, factory: ViewModelFactory, extras: Any?, composer: Composer): Repository =
        owner.viewModelStore.get(modelClass.java, factory)
}

/** NavController: a back stack of routes; [onEmptied] runs when the last one is popped. */
class NavController(startRoute: String) {
    @JvmField val backStack = arrayListOf(startRoute)
    @JvmField var onEmptied: Runnable? = null

    fun navigate(route: String) { backStack.add(route) }

    fun popBackStack(): Boolean {
        if (backStack.isEmpty()) return false
        backStack.removeAt(backStack.size - 1)
        if (backStack.isEmpty()) onEmptied?.run()
        return true
    }
}
