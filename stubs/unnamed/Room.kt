// Stand-in for Room's runtime (database base, builder pieces, migrations, drivers) over android.database.sqlite.
package unnamed

import android.content.Context
import android.database.sqlite.SQLiteDatabase
import android.database.sqlite.SQLiteOpenHelper
import java.util.concurrent.Executor
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.asCoroutineDispatcher
import kotlinx.coroutines.asExecutor

abstract class RoomDatabaseBase {
    @JvmField var configured = false
    @JvmField var connectionManager: ConnectionManager? = null
    @JvmField var tracker: InvalidationTracker? = null
    @JvmField var internalQueryExecutor: Executor? = null
    @JvmField var internalTransactionExecutor: SerialExecutor? = null
    @JvmField var coroutineScope: Scopes? = null
    @JvmField var transactionContext: CoroutineContext? = null
    @JvmField val typeConverters = LinkedHashMap<ClassRef, Any?>()

    open fun createOpenHelper(): OpenHelper = throw MissingImplementation()
    abstract fun createTracker(): InvalidationTracker
    open fun requiredAutoMigrationSpecs(): Set<ClassRef> = emptySet()
    open fun createAutoMigrations(specs: Map<ClassRef, Any?>): List<SchemaMigration> = emptyList()
    open fun requiredTypeConverters(): LinkedHashMap<ClassRef, List<ClassRef>> = LinkedHashMap()

    val invalidationTracker: InvalidationTracker get() = tracker!!
}

class MissingImplementation : RuntimeException()

/** The schema: its version and how to create and drop all tables. */
abstract class OpenHelper(@JvmField val version: Int) {
    abstract fun createAllTables(db: SQLiteDatabase)
    abstract fun dropAllTables(db: SQLiteDatabase)
}

abstract class SchemaMigration(@JvmField val startVersion: Int, @JvmField val endVersion: Int) {
    abstract fun migrate(db: SQLiteDatabase)
}

class MigrationContainer(kind: Int) {
    @JvmField val migrations = LinkedHashMap<Int, LinkedHashMap<Int, SchemaMigration>>()

    fun addMigration(migration: SchemaMigration) {
        migrations.getOrPut(migration.startVersion) { LinkedHashMap() }[migration.endVersion] = migration
    }

    /** The migrations leading from [from] up to [to], each going as far as it can; null when there is none. */
    fun path(from: Int, to: Int): List<SchemaMigration>? {
        val path = ArrayList<SchemaMigration>()
        var version = from
        while (version < to) {
            val next = migrations[version]?.filterKeys { it <= to }?.maxByOrNull { it.key }?.value ?: return null
            path += next
            version = next.endVersion
        }
        return path
    }
}

/** Builds the framework open helper: creates the tables, migrates along the path, or else (and on a downgrade) drops and recreates. */
class HelperFactory(kind: Int) {
    fun create(config: DatabaseConfig, schema: OpenHelper): SQLiteOpenHelper =
        object : SQLiteOpenHelper(config.context, config.name, null, schema.version) {
            init { setWriteAheadLoggingEnabled(config.journalMode == JournalMode.WRITE_AHEAD_LOGGING) }

            override fun onCreate(db: SQLiteDatabase) = schema.createAllTables(db)

            override fun onUpgrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                val path = config.migrationContainer.path(oldVersion, newVersion)
                if (path != null) return path.forEach { it.migrate(db) }
                // When no path is found, this stub drops and recreates every table regardless of
                // requireMigration, a flag DatabaseConfig does not keep. Room instead throws
                // IllegalStateException for a missing migration unless destructive fallback was
                // enabled.
                schema.dropAllTables(db)
                schema.createAllTables(db)
            }

            // Every downgrade here drops and recreates all tables without looking for a migration
            // and regardless of allowDowngrade, which DatabaseConfig discards. Room first looks
            // for a downgrade migration and, if there is none, throws IllegalStateException unless
            // destructive fallback on downgrade was enabled.
            override fun onDowngrade(db: SQLiteDatabase, oldVersion: Int, newVersion: Int) {
                schema.dropAllTables(db)
                schema.createAllTables(db)
            }
        }
}

enum class JournalMode { TRUNCATE, WRITE_AHEAD_LOGGING }

class DatabaseConfig(
    @JvmField val context: Context, @JvmField val name: String?, @JvmField val helperFactory: HelperFactory,
    @JvmField val migrationContainer: MigrationContainer, callbacks: List<*>, allowMainThreadQueries: Boolean,
    @JvmField val journalMode: JournalMode, @JvmField val queryExecutor: Executor, @JvmField val transactionExecutor: Executor,
    invalidationIntent: Any?, requireMigration: Boolean, allowDowngrade: Boolean, notRequiredFrom: Set<*>,
    assetPath: String?, file: Any?, input: Any?, @JvmField val typeConverters: List<Any?>,
    @JvmField val autoMigrationSpecs: List<Any?>, destructiveForAllTables: Boolean, driver: Any?, queryContext: Any?,
)

class IoExecutor : Executor by Dispatchers.IO.asExecutor()

object AppExecutors { @JvmField val IO = IoExecutor() }

/** Runs the tasks one at a time on [executor]. */
class SerialExecutor(executor: Executor) : Executor by executor.asCoroutineDispatcher().limitedParallelism(1).asExecutor()

class ExecutorDispatcher(private val executor: Executor) : CoroutineDispatcher() {
    override fun dispatch(context: CoroutineContext, block: Runnable) = executor.execute(block)
}

class ScopeContext(context: CoroutineContext) : CoroutineContext by context

class Scopes private constructor(@JvmField val coroutineContext: ScopeContext) {
    companion object { @JvmStatic fun create(context: CoroutineContext) = Scopes(ScopeContext(context)) }
}

object ContextOps { @JvmStatic fun combine(first: CoroutineContext, second: CoroutineContext) = first + second }

object Jobs { @JvmStatic fun supervisor() = SupervisorJob() }

interface SqlDriver

interface DelegatingDriver : SqlDriver { val delegate: SqlDriver }

interface AutoCloseDriver : SqlDriver

class SupportDriver(@JvmField val helper: SQLiteOpenHelper) : SqlDriver

class ConnectionManager private constructor(@JvmField val driver: SqlDriver?) {
    constructor(config: DatabaseConfig, schema: OpenHelper, transaction: FunctionRef) :
        this(SupportDriver(config.helperFactory.create(config, schema)))
    constructor(config: DatabaseConfig, delegate: DriverDelegate, transaction: FunctionRef) : this(null)
}

class DriverDelegate(database: RoomDatabaseBase)

class FunctionRef(arity: Int, receiver: Any?, owner: Class<*>, name: String, signature: String, flags: Int, kind: Int)

class RoomCompat

/** A KClass-like wrapper, equal by class. */
data class ClassRef(val javaClass: Class<*>) {
    fun isInstance(value: Any?) = javaClass.isInstance(value)
    val qualifiedName: String? get() = javaClass.canonicalName
}

object ClassRefs { @JvmStatic fun get(type: Class<*>) = ClassRef(type) }

object StringChecks { @JvmStatic fun isNullOrBlank(value: String?) = value.isNullOrBlank() }

object StringJoin { @JvmStatic fun withNumber(text: String, number: Int) = text + number }

object Failures {
    @JvmStatic fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)
    @JvmStatic fun invalidConfiguration(message: String): Nothing = throw IllegalArgumentException(message)
}

object Messages {
    @JvmStatic fun failPrefixed(value: Any?, suffix: String, prefix: String): Nothing = throw IllegalArgumentException(prefix + value + suffix)
    @JvmStatic fun failJoined(a: String, b: Any?, c: String, d: Any?, e: String): Nothing = throw IllegalArgumentException(a + b + c + d + e)
}

object LateInit {
    @JvmStatic fun uninitialized(name: String): Nothing = throw UninitializedPropertyAccessException("lateinit property $name has not been initialized")
}
