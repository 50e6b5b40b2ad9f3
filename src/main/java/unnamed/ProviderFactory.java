/*
 * Acts as a dependency provider whose get builds the object chosen by two integers fixed at
 * construction: switchId picks a group, and variant picks the object within it. Group 0 makes leaf
 * objects from the owner's context or from other providers on the owner. For variant 7 it
 * assembles the Room history database by hand: it validates the name, registers migrations,
 * creates the generated implementation reflectively, wires the connection manager, checks
 * auto-migration specs and type converters, and sets executors and coroutine contexts. Every other
 * switchId builds repositories from the owner's providers. Any Throwable raised inside get is
 * rethrown unchanged through sneakyThrow.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;

import io.github.subhamtyagi.ocr.data.room.HistoryDatabase;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executor;
import javax.inject.Provider;

import kotlin.collections.MapsKt;

public final class ProviderFactory implements Provider {
    /**
     * Zero selects the leaf group, and every other value selects the repository group.
     */
    public final int switchId;
    /**
     * Supplies the context and the other providers that variants pull from. get reads it on each
     * call and never writes to it.
     */
    public final ComponentHolder owner;
    /**
     * Selects the object within the group. Values the group does not handle make get throw
     * AssertionError.
     */
    public final int variant;

    /**
     * Arguments arrive as owner, variant, switchId, which is not the order the fields are declared
     * in. Swapping the last two selects a different binding.
     */
    public ProviderFactory(ComponentHolder owner, int variant, int switchId) {
        this.switchId = switchId;
        this.owner = owner;
        this.variant = variant;
    }

    @Override // javax.inject.Provider
    public final Object get() {
        // Nothing is cached, so each call constructs a new object, or in variant 6 asks the
        // database for its DAO again.
        try {
            int switchId = this.switchId;
            int variant = this.variant;
            ComponentHolder owner = this.owner;
            switch (switchId) {
                case 0:
                    {
                        ContextHolder contextHolder = owner.contextHolder;
                        Object o;
                        switch (variant) {
                            case 0:
                                {
                                    Context context = contextHolder.context;
                                    o = new SettingsStore(context);
                                    break;
                                }
                            case 1:
                                {
                                    // Needs no context. A new config and scheduler are made on
                                    // every call.
                                    SchedulerConfig config = new SchedulerConfig(1);
                                    o = new SchedulerProvider(config);
                                    break;
                                }
                            case 2:
                                {
                                    Context context = contextHolder.context;
                                    o = new ImageEngine(context);
                                    break;
                                }
                            case 3:
                                {
                                    Context context = contextHolder.context;
                                    o = new ImageCache(context);
                                    break;
                                }
                            case 4:
                                {
                                    Context context = contextHolder.context;
                                    o = new FileStore(context);
                                    break;
                                }
                            case 5:
                                {
                                    // Depends on the owner's settings provider being usable when
                                    // this binding is requested.
                                    AppSettings appSettings = (AppSettings) owner.appSettingsProvider.get();
                                    o = new SettingsWrapper(appSettings);
                                    break;
                                }
                            case 6:
                                {
                                    HistoryDatabase database = (HistoryDatabase) owner.historyDatabaseProvider.get();
                                    o = database.historyDao();
                                    // A null DAO becomes a NullPointerException with the message
                                    // used for non-nullable provider methods, instead of reaching
                                    // the caller as null.
                                    if (o == null) {
                                        throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
                                    }
                                    break;
                                }
                            case 7:
                                {
                                    Context context = contextHolder.context;
                                    // The database goes from schema version 1 to 2 through
                                    // MIGRATION_1_2. Both numbers are checked against
                                    // notRequiredFrom.
                                    Integer endVersion = 2;
                                    Integer startVersion = 1;
                                    // A null or blank name skips the whole build and falls through
                                    // to the invalid-configuration failure after the block.
                                    boolean nameMissing = StringChecks.isNullOrBlank("app_history_database");
                                    // Every early return below hands back this null. Later o is
                                    // reused to hold the auto-close driver, and finally the
                                    // database.
                                    o = null;
                                    if (!nameMissing) {
                                        ArrayList callbacks = new ArrayList<>();
                                        ArrayList typeConverters = new ArrayList<>();
                                        MigrationContainer migrationContainer = new MigrationContainer(3);
                                        // Nothing is added to this set before the check below, so
                                        // versions 1 and 2 pass it.
                                        Set notRequiredFrom = new LinkedHashSet<>();
                                        LinkedHashSet migrationVersions = new LinkedHashSet<>();
                                        ArrayList autoMigrationSpecs = new ArrayList<>();
                                        ClassRef databaseClass = ClassRefs.get(HistoryDatabase.class);
                                        SchemaMigration[] migrations = {HistoryDatabase.MIGRATION_1_2};
                                        migrationVersions.add(startVersion);
                                        migrationVersions.add(endVersion);
                                        // Each migration is registered from a copy of the array.
                                        // The container stores migrations by start version and
                                        // then by end version, as the lookup further down reads
                                        // them.
                                        SchemaMigration[] migrationsCopy = Arrays.copyOf(migrations, 1);
                                        for (SchemaMigration migration : migrationsCopy) {
                                            migrationContainer.addMigration(migration);
                                        }
                                        // Each migration version is checked against the fallback
                                        // start versions. The first clash fails and returns null.
                                        if (!migrationVersions.isEmpty()) {
                                            Iterator iterator = migrationVersions.iterator();
                                            while (iterator.hasNext()) {
                                                int intValue = ((Number) iterator.next()).intValue();
                                                if (notRequiredFrom.contains(intValue)) {
                                                    Failures.invalidArgument(StringJoin.withNumber("Inconsistency detected. A Migration was supplied to addMigration() that has a start or end version equal to a start version supplied to fallbackToDestructiveMigrationFrom(). Start version is: ",
                                                            intValue));
                                                    return o;
                                                }
                                            }
                                        }
                                        HelperFactory helperFactory = new HelperFactory(11);
                                        Object systemService;
                                        ActivityManager manager;
                                        IoExecutor ioExecutor;
                                        // Write-ahead logging is chosen only when the activity
                                        // service is an ActivityManager and the device is not low
                                        // on RAM. Otherwise, including when the service is
                                        // missing, truncate journalling is used. The IO executor
                                        // is passed in two positions, and the query and
                                        // transaction executors are read back from the config
                                        // later.
                                        DatabaseConfig config = new DatabaseConfig(context, "app_history_database", helperFactory, migrationContainer, callbacks, false,
                                                (manager = (systemService = context.getSystemService("activity")) instanceof ActivityManager
                                                ? (ActivityManager) systemService : null) != null
                                                && !manager.isLowRamDevice() ? JournalMode.WRITE_AHEAD_LOGGING : JournalMode.TRUNCATE,
                                                ioExecutor = AppExecutors.IO, ioExecutor, null, false, true, notRequiredFrom, null, null, null, typeConverters, autoMigrationSpecs,
                                                false, null, null);
                                        Class databaseJavaClass = databaseClass.getJavaClass();
                                        // instance starts as the Class object and is replaced by
                                        // the new implementation object. The cast to
                                        // RoomDatabaseBase further down relies on that
                                        // replacement.
                                        Object instance = databaseJavaClass;
                                        Package classPackage = databaseJavaClass.getPackage();
                                        String packageName;
                                        // A class with no package, or a package with no name, gets
                                        // an empty prefix. The implementation name is then used on
                                        // its own.
                                        if (classPackage == null || (packageName = classPackage.getName()) == null) {
                                            packageName = "";
                                        }
                                        // The generated implementation is named after the nested class path with "_Impl" appended
                                        String canonicalName = databaseJavaClass.getCanonicalName();
                                        // For example, canonical name a.b.Outer.Inner in package
                                        // a.b gives Outer_Inner, then Outer_Inner_Impl, which is
                                        // loaded as a.b.Outer_Inner_Impl.
                                        String implBaseName = (packageName.length() != 0 ? canonicalName.substring(packageName.length() + 1)
                                                : canonicalName).replace('.', '_');
                                        String implName = implBaseName.concat("_Impl");
                                        try {
                                            Class<?> implClass = Class.forName(packageName.length() == 0 ? implName : packageName + "." + implName, true,
                                                    databaseJavaClass.getClassLoader());
                                            // The no-argument constructor is called reflectively.
                                            // The three caught failures are wrapped in
                                            // RuntimeException with the class name. Other
                                            // reflective failures, such as a missing constructor,
                                            // reach the outer catch and are rethrown as they are.
                                            instance = implClass.getDeclaredConstructor(null).newInstance(null);
                                        } catch (ClassNotFoundException exception) {
                                            throw new RuntimeException("Cannot find implementation for "
                                                    + databaseJavaClass.getCanonicalName() + ". " + implName
                                                    + " does not exist. Is Room annotation processor correctly configured?",
                                                    exception);
                                        } catch (IllegalAccessException exception) {
                                            throw new RuntimeException("Cannot access the constructor "
                                                    + databaseJavaClass.getCanonicalName(), exception);
                                        } catch (InstantiationException exception) {
                                            throw new RuntimeException("Failed to create an instance of "
                                                    + databaseJavaClass.getCanonicalName(), exception);
                                        }
                                        RoomDatabaseBase roomDatabase = (RoomDatabaseBase) instance;
                                        roomDatabase.configured = true;
                                        OpenHelper openHelper;
                                        try {
                                            // MissingImplementation from createOpenHelper is
                                            // treated the same as a null helper.
                                            openHelper = roomDatabase.createOpenHelper();
                                        } catch (MissingImplementation notImplemented) {
                                            openHelper = null;
                                        }
                                        // Without a helper, a ConnectionManager is built over a
                                        // DriverDelegate around the database, and then throw null
                                        // raises NullPointerException. The manager is not stored.
                                        if (openHelper == null) {
                                            new ConnectionManager(config, new DriverDelegate(roomDatabase),
                                                    new FunctionRef(2, roomDatabase, RoomCompat.class, "compatTransactionCoroutineExecute",
                                                    "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                                    1, 1));
                                            throw null;
                                        }
                                        // Stored on the database before the driver lookups below,
                                        // which read it back and treat null as uninitialized.
                                        roomDatabase.connectionManager = new ConnectionManager(config, openHelper,
                                                new FunctionRef(2, roomDatabase, RoomCompat.class, "compatTransactionCoroutineExecute",
                                                "compatTransactionCoroutineExecute(Landroidx/room/RoomDatabase;Lkotlin/jvm/functions/Function1;Lkotlin/coroutines/Continuation;)Ljava/lang/Object;",
                                                1, 2));
                                        roomDatabase.tracker = roomDatabase.createTracker();
                                        LinkedHashMap specsByClass = new LinkedHashMap<>();
                                        Set requiredSpecs = roomDatabase.requiredAutoMigrationSpecs();
                                        List specs = config.autoMigrationSpecs;
                                        int size = specs.size();
                                        // One flag per configured spec, set when a required spec
                                        // class matches it. Any spec left unflagged is rejected
                                        // afterwards.
                                        boolean[] specUsed = new boolean[size];
                                        Iterator iterator = requiredSpecs.iterator();
                                        while (true) {
                                            boolean hasNext = iterator.hasNext();
                                            int found = -1;
                                            if (!hasNext) {
                                                break;
                                            }
                                            ClassRef specClass = (ClassRef) iterator.next();
                                            // Searches the configured specs from the last index
                                            // down, so the last instance of the class in the list
                                            // wins. With an empty list, found stays -1.
                                            int index = specs.size() - 1;
                                            if (index >= 0) {
                                                while (true) {
                                                    int next = index - 1;
                                                    if (specClass.isInstance(specs.get(index))) {
                                                        specUsed[index] = true;
                                                        found = index;
                                                        break;
                                                    }
                                                    if (next < 0) {
                                                        break;
                                                    }
                                                    index = next;
                                                }
                                            }
                                            // A required spec class with no matching instance
                                            // fails and returns null.
                                            if (found < 0) {
                                                Messages.failPrefixed(specClass.getQualifiedName(), ") is missing in the database configuration.",
                                                        "A required auto migration spec (");
                                                return o;
                                            }
                                            specsByClass.put(specClass, specs.get(found));
                                        }
                                        // Walks the configured specs from last to first and fails
                                        // on the first one that no required class matched. The
                                        // bound test covers a list longer than the flags array.
                                        int specIndex = specs.size() - 1;
                                        if (specIndex >= 0) {
                                            while (true) {
                                                int next = specIndex - 1;
                                                if (specIndex >= size || !specUsed[specIndex]) {
                                                    Failures.invalidConfiguration("Unexpected auto migration specs found. Annotate AutoMigrationSpec implementation with @ProvidedAutoMigrationSpec annotation or remove this spec from the builder.");
                                                    return o;
                                                }
                                                if (next < 0) {
                                                    break;
                                                }
                                                specIndex = next;
                                            }
                                        }
                                        // A generated auto migration is added only when the
                                        // container has no entry for its own start and end.
                                        // A missing inner map counts as empty.
                                        for (SchemaMigration migration : (List<SchemaMigration>) roomDatabase.createAutoMigrations(specsByClass)) {
                                            MigrationContainer container = config.migrationContainer;
                                            LinkedHashMap migrationsByStart = container.migrations;
                                            boolean containsKey;
                                            if (migrationsByStart.containsKey(migration.startVersion)) {
                                                Map targets = (Map) migrationsByStart.get(migration.startVersion);
                                                if (targets == null) {
                                                    targets = MapsKt.emptyMap();
                                                }
                                                containsKey = targets.containsKey(migration.endVersion);
                                            } else {
                                                containsKey = false;
                                            }
                                            if (!containsKey) {
                                                container.addMigration(migration);
                                            }
                                        }
                                        // Maps each database class to the converter classes it
                                        // needs. Each required class must find an instance among
                                        // the configured converters.
                                        LinkedHashMap requiredConverters = roomDatabase.requiredTypeConverters();
                                        List converters = config.typeConverters;
                                        boolean[] converterUsed = new boolean[converters.size()];
                                        for (Map.Entry entry : (Set<Map.Entry>) requiredConverters.entrySet()) {
                                            ClassRef ownerClass = (ClassRef) entry.getKey();
                                            for (ClassRef converterClass : (List<ClassRef>) entry.getValue()) {
                                                // Uses the same downward search, so the last
                                                // instance of the converter class is stored for it.
                                                // When two owners need the same class, both mark and
                                                // reuse that one instance.
                                                int index = converters.size() - 1;
                                                search: {
                                                    if (index >= 0) {
                                                        while (true) {
                                                            int next = index - 1;
                                                            if (converterClass.isInstance(converters.get(index))) {
                                                                converterUsed[index] = true;
                                                                break search;
                                                            }
                                                            if (next < 0) {
                                                                break;
                                                            }
                                                            index = next;
                                                        }
                                                    }
                                                    // Reached only when the search runs out without a
                                                    // match.
                                                    index = -1;
                                                }
                                                if (index >= 0) {
                                                    Object converter = converters.get(index);
                                                    roomDatabase.typeConverters.put(converterClass, converter);
                                                    continue;
                                                }
                                                // A missing converter fails, naming both the
                                                // converter and the class that needs it, and returns
                                                // null.
                                                Messages.failJoined("A required type converter (", converterClass.getQualifiedName(), ") for ", ownerClass.getQualifiedName(),
                                                        " is missing in the database configuration.");
                                                return o;
                                            }
                                        }
                                        // Any configured converter that was never matched throws
                                        // IllegalArgumentException directly, checked from the last
                                        // index down.
                                        int converterIndex = converters.size() - 1;
                                        if (converterIndex >= 0) {
                                            while (true) {
                                                int next = converterIndex - 1;
                                                if (!converterUsed[converterIndex]) {
                                                    Object converter = converters.get(converterIndex);
                                                    throw new IllegalArgumentException("Unexpected type converter " + converter
                                                            + ". Annotate TypeConverter class with @ProvidedTypeConverter annotation or remove this converter from the builder.");
                                                }
                                                if (next < 0) {
                                                    break;
                                                }
                                                converterIndex = next;
                                            }
                                        }
                                        roomDatabase.internalQueryExecutor = config.queryExecutor;
                                        // The transaction executor is wrapped in a SerialExecutor.
                                        // The null checks below turn an unset field into the
                                        // uninitialized-property failure followed by
                                        // NullPointerException.
                                        roomDatabase.internalTransactionExecutor = new SerialExecutor(config.transactionExecutor);
                                        Executor queryExecutor = roomDatabase.internalQueryExecutor;
                                        if (queryExecutor == null) {
                                            LateInit.uninitialized("internalQueryExecutor");
                                            throw null;
                                        }
                                        // The coroutine scope runs on the query executor under a
                                        // supervisor job. The transaction context is that scope's
                                        // context plus a dispatcher over the serial transaction
                                        // executor.
                                        ScopeContext scopeContext = (roomDatabase.coroutineScope = Scopes.create(ContextOps.combine(new ExecutorDispatcher(queryExecutor), Jobs.supervisor()))).coroutineContext;
                                        SerialExecutor transactionExecutor = roomDatabase.internalTransactionExecutor;
                                        if (transactionExecutor == null) {
                                            LateInit.uninitialized("internalTransactionExecutor");
                                            throw null;
                                        }
                                        roomDatabase.transactionContext = scopeContext.plus(new ExecutorDispatcher(transactionExecutor));
                                        ConnectionManager connectionManager = roomDatabase.connectionManager;
                                        if (connectionManager == null) {
                                            LateInit.uninitialized("connectionManager");
                                            throw null;
                                        }
                                        // Unwrap delegating drivers until a supported one is found
                                        SqlDriver driver = (SqlDriver) connectionManager.driver;
                                        unwrap: {
                                            if (driver != null) {
                                                while (true) {
                                                    if (driver instanceof SupportDriver) {
                                                        break unwrap;
                                                    }
                                                    if (!(driver instanceof DelegatingDriver)) {
                                                        break;
                                                    }
                                                    driver = ((DelegatingDriver) driver).getDelegate();
                                                }
                                            }
                                            driver = null;
                                        }
                                        // Null when the manager has no driver, or when the chain
                                        // ends at a driver that neither is supported nor
                                        // delegates.
                                        SupportDriver supportDriver = (SupportDriver) driver;
                                        ConnectionManager connectionManager2 = roomDatabase.connectionManager;
                                        if (connectionManager2 == null) {
                                            LateInit.uninitialized("connectionManager");
                                            throw null;
                                        }
                                        // A second walk looks for an auto-closing driver in the
                                        // same way. o holds it if one is found and otherwise stays
                                        // null.
                                        SqlDriver driver2 = (SqlDriver) connectionManager2.driver;
                                        if (driver2 != null) {
                                            while (true) {
                                                if (driver2 instanceof AutoCloseDriver) {
                                                    o = driver2;
                                                    break;
                                                }
                                                if (!(driver2 instanceof DelegatingDriver)) {
                                                    break;
                                                }
                                                driver2 = ((DelegatingDriver) driver2).getDelegate();
                                            }
                                        }
                                        AutoCloseDriver autoCloseDriver = (AutoCloseDriver) o;
                                        // o is overwritten with the database, which is what get
                                        // returns for variant 7.
                                        o = (HistoryDatabase) roomDatabase;
                                        break;
                                    }
                                    // Reached only for a null or blank name. o is still null here
                                    // and is returned after the failure call.
                                    Failures.invalidConfiguration("Cannot build a database with null or empty name. If you are trying to create an in memory database, use Room.inMemoryDatabaseBuilder");
                                    break;
                                }
                            default:
                                // Group 0 handles variants 0 to 7, and any other value throws
                                // AssertionError carrying it.
                                throw new AssertionError(variant);
                        }
                        return o;
                    }
                // Repositories are built from other bindings through the owner's providers.
                // Variants 0 to 4 map to SettingsViewModel, ImageTextReader, CacheWrapper,
                // FileWrapper and ServiceWrapper, and any other value throws AssertionError.
                default:
                    {
                        ContextHolder contextHolder = owner.contextHolder;
                        Repository repository;
                        if (variant != 0) {
                            if (variant != 1) {
                                if (variant != 2) {
                                    if (variant != 3) {
                                        if (variant != 4) {
                                            throw new AssertionError(variant);
                                        }
                                        // ServiceWrapper, like ImageTextReader, gets the image
                                        // engine from the owner's provider.
                                        repository = new ServiceWrapper((ImageEngine) owner.imageEngineProvider.get());
                                    } else {
                                        repository = new FileWrapper((FileStore) owner.fileStoreProvider.get());
                                    }
                                } else {
                                    repository = new CacheWrapper((ImageCache) owner.imageCacheProvider.get());
                                }
                            } else {
                                // ImageTextReader takes the context plus five other bindings, each
                                // obtained through the owner's providers on every call.
                                repository = new ImageTextReader(contextHolder.context, (ImageEngine) owner.imageEngineProvider.get(), (ImageCache) owner.imageCacheProvider.get(), (SettingsStore) owner.settingsStoreProvider.get(), (FileStore) owner.fileStoreProvider.get(),
                                        (SettingsWrapper) owner.settingsWrapperProvider.get());
                            }
                        } else {
                            // SettingsViewModel takes the context, the settings store and the
                            // scheduler, each from the owner's providers.
                            repository = new SettingsViewModel(contextHolder.context, (SettingsStore) owner.settingsStoreProvider.get(), (SchedulerProvider) owner.schedulerProvider.get());
                        }
                        return repository;
                    }
            }
        } catch (Throwable thrown) {
            // Any Throwable, checked or unchecked, leaves get unchanged. The generic helper lets
            // checked ones escape a method that declares no throws clause.
            throw sneakyThrow(thrown);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to T is erased at run time, so the original throwable is thrown as it is and
        // nothing is ever returned. Callers write throw sneakyThrow(...) only to satisfy the
        // compiler.
        throw (T) thrown;
    }
}
