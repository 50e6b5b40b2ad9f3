/*
 * Robolectric tests of the OCR reader and the pieces around it. A scan job on a rendered PNG must
 * save a cropped copy and a history row, and failures must show as error messages without adding
 * rows. Engine setup must follow the advanced-settings and engine_mode preferences, and
 * preprocessing must leave the caller's bitmap intact. The history database must migrate from
 * version 1 and be rebuilt from a newer file. Further tests map ProviderFactory's argument pairs
 * to the classes they build and check MutationMutex priorities.
 */
package unnamed

import android.app.Application
import android.database.sqlite.SQLiteDatabase
import android.graphics.Color
import android.net.Uri
import android.os.Looper
import io.github.subhamtyagi.ocr.data.room.HistoryDatabase
import java.io.File
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitCancellation
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ReaderTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    /**
     * JUnit makes a new instance for each test, so each test gets its own holder, shared by its
     * reader, store and database.
     */
    private val holder = ComponentHolder(ContextHolder(app))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun installEng() = TestImages.installEng(app)

    private fun reader() = ProviderFactory(holder, 1, 1).get() as ImageTextReader

    private fun image(text: String) = TestImages.image(text)

    private fun png(text: String) = TestImages.png(app, text)

    /**
     * The assertions after a call assume the job has finished within idle().
     */
    private fun run(reader: ImageTextReader, uri: Uri, languages: Set<String> = setOf("eng")) {
        reader.viewModelScope.launch { ImageCropLambda(reader, languages, uri).invoke(this) }
        idle()
    }

    @Test fun ocrJobSavesImageAndHistoryRow() {
        installEng()
        val reader = reader()
        // Keeps collecting state for the whole test so that state.value reflects what the job
        // publishes.
        reader.viewModelScope.launch { reader.state.collect {} }
        run(reader, png("HELLO 42"))
        val state = reader.state.value as ReaderState
        val row = state.history.single() as ScanEntry
        assertTrue(row.text, row.text.contains("HELLO 42"))
        assertTrue(row.confidence > 50)
        assertEquals(app.getString(0x7f10001c, row.confidence), row.title)
        // The cropped copy must sit directly in filesDir with the cropped_image_ prefix.
        assertTrue(File(row.imagePath).run { exists() && name.startsWith("cropped_image_") && parentFile == app.filesDir })
        assertEquals(setOf(LanguageModel("eng")), state.languages)
        assertFalse(state.busy || reader.busy.value as Boolean)
        assertNull(state.error)
    }

    @Test fun ocrJobErrors() {
        val png = png("HELLO")
        val noModel = reader()
        // No model is installed yet, so this run must fail.
        run(noModel, png)
        assertEquals(app.getString(0x7f100065), noModel.errorMessage.value)
        installEng()
        val reader = reader()
        // A file that does not exist must give the exception text after a fixed prefix.
        run(reader, Uri.fromFile(File(app.cacheDir, "none.png")))
        assertTrue((reader.errorMessage.value as String).startsWith("Failed to process image: "))
        // Only eng is installed, so asking for deu must fail with its own message and must not
        // leave the reader busy.
        run(reader, png, setOf("deu"))
        assertEquals(app.getString(0x7f1000ee), reader.errorMessage.value)
        assertFalse(reader.busy.value as Boolean)
        // None of the failing runs may leave a history row.
        assertTrue(DatabaseRunner.execute(holder.historyDatabaseProvider.get() as HistoryDatabase, true, false, ReaderLambda(1)) == emptyList<Any>())
    }

    @Test fun initEngineUsesCustomParametersOnlyWhenAsked() {
        installEng()
        val reader = reader()
        val store = reader.prefs
        store.set(SettingsStore.ADVANCED_TESS, true)
        idle()
        reader.initEngine(setOf("eng"))
        assertTrue(reader.ocrEngine!!.initialized)
        store.set("engine_mode", 1)
        idle()
        // With these params the wide gap must survive as at least two spaces, unlike the default
        // run below, which gives "HELLO 42".
        reader.tessParams.value = TessParams("1")
        val gap = image("HELLO          42")
        reader.initEngine(setOf("eng"))
        assertTrue(reader.ocrEngine!!.recognize(gap)!!.contains("HELLO  "))
        store.set("engine_mode", 0)
        idle()
        // engine_mode 0 with advanced settings still on is expected to leave the engine
        // uninitialised.
        reader.initEngine(setOf("eng"))
        assertFalse(reader.ocrEngine!!.initialized)
        store.set(SettingsStore.ADVANCED_TESS, false)
        idle()
        reader.initEngine(setOf("eng"))
        assertEquals("HELLO 42", reader.ocrEngine!!.recognize(gap)!!.trim())
        // An empty language set drops the engine, and so does clear().
        reader.initEngine(emptySet<String>())
        assertNull(reader.ocrEngine)
        reader.initEngine(setOf("eng"))
        reader.clear()
        assertNull(reader.ocrEngine)
    }

    @Test fun preprocessImageKeepsCallersBitmap() {
        installEng()
        val reader = reader()
        reader.initEngine(setOf("eng"))
        val input = image("HELLO 42")
        val steps = listOf(reader.enhanceEnabled, reader.enhanceContrast, reader.binarizeEnabled, reader.deskewEnabled)
        // Each pass turns on one step alone; the final null pass turns on all four, and only that
        // pass checks that the text still reads correctly.
        for (step in steps + null) {
            steps.forEach { it.value = step == null || it === step }
            val out = reader.preprocessImage(input)
            assertFalse(input.isRecycled)
            assertEquals(input.width to input.height, out.width to out.height)
            if (step == null) assertEquals("HELLO 42", reader.ocrEngine!!.recognize(out)!!.trim())
            if (step === reader.binarizeEnabled) {
                // After binarisation alone, every pixel must be pure black or pure white.
                val pixels = IntArray(out.width * out.height).also { out.getPixels(it, 0, out.width, 0, 0, out.width, out.height) }
                assertEquals(setOf(Color.BLACK, Color.WHITE), pixels.toSet())
            }
        }
        reader.clear()
    }

    @Test fun versionOneDatabaseMigrates() {
        // Builds a version 1 history table by hand, without a confidence column, before the app
        // opens it.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("app_history_database").apply { parentFile!!.mkdirs() }, null).apply {
            execSQL("CREATE TABLE history (id INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, title TEXT NOT NULL, text TEXT NOT NULL, imagePath TEXT NOT NULL)")
            execSQL("INSERT INTO history (title, text, imagePath) VALUES ('old', 'words', 'a.png')")
            version = 1
            close()
        }
        val dao = ProviderFactory(holder, 6, 0).get() as AppSettings
        DatabaseRunner.execute(dao.database, false, true, ScanDaoCall(dao, ScanEntry(0, "new", "more", "b.png", 77), 1))
        val rows = DatabaseRunner.execute(dao.database, true, false, ReaderLambda(1)) as List<*>
        // Rows come newest first, and the migrated row must get confidence 0.
        assertEquals(listOf("new" to 77, "old" to 0), rows.map { (it as ScanEntry).title to it.confidence })
    }

    @Test fun newerDatabaseIsRecreated() {
        // A file marked version 3 is ahead of the app, so it is expected to be dropped and
        // rebuilt, keeping only the new row.
        SQLiteDatabase.openOrCreateDatabase(app.getDatabasePath("app_history_database").apply { parentFile!!.mkdirs() }, null).apply {
            version = 3
            close()
        }
        val dao = ProviderFactory(holder, 6, 0).get() as AppSettings
        DatabaseRunner.execute(dao.database, false, true, ScanDaoCall(dao, ScanEntry(0, "new", "more", "b.png", 77), 1))
        assertEquals(1, (DatabaseRunner.execute(dao.database, true, false, ReaderLambda(1)) as List<*>).size)
    }

    @Test fun providerFactoryVariants() {
        val built = (0..7).map { ProviderFactory(holder, it, 0).get()!!.javaClass.simpleName } +
            (0..4).map { ProviderFactory(holder, it, 1).get()!!.javaClass.simpleName }
        assertEquals(listOf("SettingsStore", "SchedulerProvider", "ImageEngine", "ImageCache", "FileStore", "SettingsWrapper",
            "AppSettings", "HistoryDatabase_Impl", "SettingsViewModel", "ImageTextReader", "CacheWrapper", "FileWrapper", "ServiceWrapper"), built)
        // One past each range, 8 on switch 0 and 5 on switch 1, must throw an AssertionError whose
        // message is the variant number.
        for ((variant, switchId) in listOf(8 to 0, 5 to 1)) {
            assertEquals(variant, runCatching { ProviderFactory(holder, variant, switchId).get() }.exceptionOrNull()!!.let { (it as AssertionError).message!!.toInt() })
        }
    }

    @Test fun mutationMutexLetsHigherPriorityCancelLower() = runBlocking {
        val mutex = MutationMutex()
        val receiver = object : MutationReceiver {}
        fun block(body: suspend () -> Any?) = object : MutationBlock { override suspend fun invoke(receiver: MutationReceiver) = body() }
        // UNDISPATCHED runs low until it suspends inside the mutex, so it holds the mutex before
        // high starts.
        val low = async(start = CoroutineStart.UNDISPATCHED) { ImageCropLambda(MutationPriority.Default, mutex, block { awaitCancellation() }, receiver).invoke(this) }
        val high = async { ImageCropLambda(MutationPriority.UserInput, mutex, block { "done" }, receiver).invoke(this) }
        assertEquals("done", high.await())
        assertTrue(low.isCancelled)
        // Once both are done, the mutex must hold no current mutator.
        assertNull(mutex.current.get())
        val running = launch(start = CoroutineStart.UNDISPATCHED) { ImageCropLambda(MutationPriority.PreventUserInput, mutex, block { awaitCancellation() }, receiver).invoke(this) }
        // While a PreventUserInput block holds the mutex, a UserInput attempt must fail rather
        // than take over.
        assertTrue(runCatching { ImageCropLambda(MutationPriority.UserInput, mutex, block { 1 }, receiver).invoke(this) }.isFailure)
        running.cancel()
    }
}
