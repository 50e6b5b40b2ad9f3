/*
 * Serves as a coroutine body with two modes chosen by constructor. Mode 0 runs text recognition on
 * an image: it initializes the engine for the requested languages, decodes and preprocesses the
 * bitmap, recognizes it and reads the mean confidence. It then saves the original as a PNG and
 * inserts a ScanEntry through DatabaseRunner, reporting progress and failures through the reader's
 * busy and errorMessage values. Mode 1 records a Mutation for the calling job in a MutationMutex,
 * then runs the block under that mutex's lock.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import java.io.File
import java.io.FileOutputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.withLock

/**
 * Kind 0: loads the image, reads its text and saves it as a history entry.
 * Kind 1: runs the block exclusively under the mutex of a [MutationMutex].
 */
class ImageCropLambda : suspend (CoroutineScope) -> Any? {
    /**
     * 0 for the image constructor, 1 for the mutation constructor.
     */
    val kind: Int
    /**
     * Null in mode 0; a MutationPriority in mode 1.
     */
    val priority: Any?
    val owner: Any
    /**
     * Holds the language set in mode 0 and the MutationBlock in mode 1.
     */
    val scope: Any
    val input: Any

    constructor(priority: MutationPriority, mutex: MutationMutex, block: MutationBlock, receiver: MutationReceiver) {
        kind = 1
        this.priority = priority
        owner = mutex
        scope = block
        input = receiver
    }

    constructor(reader: ImageTextReader, languages: Set<String>, uri: Uri) {
        kind = 0
        priority = null
        owner = reader
        scope = languages
        input = uri
    }

    /**
     * Mode 0 always yields Unit; mode 1 yields whatever the block returns.
     */
    override suspend fun invoke(coroutineScope: CoroutineScope): Any? {
        return when (kind) {
            0 -> {
                val uri = input as Uri
                @Suppress("UNCHECKED_CAST")
                val languages = scope as Set<String>
                val reader = owner as ImageTextReader
                val engineLock = reader.lock
                val errorMessage = reader.errorMessage
                val context = reader.context
                val isProcessing = reader.busy

                // Set before any work and reset in finally, so busy returns to false on success,
                // early return and caught exception alike.
                isProcessing.value = true
                errorMessage.value = null
                try {
                    // An empty language set skips initialization and uses whatever engine the
                    // reader already holds.
                    if (!languages.isEmpty()) {
                        engineLock.withLock {
                            reader.initEngine(languages)
                        }
                    }
                    // ImageDecoder exists only from API 28, so older devices use the MediaStore
                    // call.
                    val original: Bitmap = if (Build.VERSION.SDK_INT < 28) {
                        MediaStore.Images.Media.getBitmap(context.contentResolver, uri)
                    } else {
                        val source = ImageDecoder.createSource(context.contentResolver, uri)
                        ImageDecoder.decodeBitmap(source)
                    }
                    // The engine sees the preprocessed bitmap, while the unmodified original is
                    // what gets saved.
                    val processed = reader.preprocessImage(original)
                    // Recognition takes the same lock as initialization so the two never overlap.
                    // A null engine also yields null through the safe call.
                    val resultText = engineLock.withLock {
                        reader.ocrEngine?.recognize(processed)
                    }
                    if (resultText == null) {
                        // A null installed set is treated as empty.
                        val installed = reader.installedLanguages.value as Set<LanguageModel>? ?: emptySet<LanguageModel>()
                        // No model installed, or one missing: no_language_model; otherwise no_text_found
                        val message = if (!installed.isEmpty()) {
                            if (installed.all { reader.fileStore.fileFor(it.code).exists() }) {
                                context.getString(R.string.no_text_found)
                            } else {
                                context.getString(R.string.no_language_model)
                            }
                        } else {
                            context.getString(R.string.no_language_model)
                        }
                        errorMessage.value = message
                        // Leaves invoke early without saving anything; finally still clears busy.
                        return Unit
                    }
                    // The lock is taken again, and confidence falls back to 0 if the engine is
                    // null by then.
                    val confidence = engineLock.withLock {
                        val engine = reader.ocrEngine
                        if (engine != null) engine.api!!.meanConfidence() else 0
                    }
                    processed.recycle()

                    // The name is the prefix plus current milliseconds, for example
                    // cropped_image_123.png inside filesDir.
                    val file = File(context.filesDir, "cropped_image_" + System.currentTimeMillis() + ".png")
                    FileOutputStream(file).use {
                        // PNG is lossless, so the quality value 100 has no effect on the output.
                        original.compress(Bitmap.CompressFormat.PNG, 100, it)
                    }
                    original.recycle()

                    val title = context.getString(R.string.history_title, confidence)
                    val entry = ScanEntry(0, title, resultText, file.absolutePath, confidence)
                    val dao = reader.history.dao
                    DatabaseRunner.execute(dao.database, false, true, ScanDaoCall(dao, entry, 1))
                } catch (e: Exception) {
                    // A null exception message is concatenated as the text "null".
                    errorMessage.value = "Failed to process image: " + e.message
                    e.printStackTrace()
                } finally {
                    isProcessing.value = false
                }
                Unit
            }

            else -> {
                val mutex = owner as MutationMutex
                // Requires a Job in the calling context; the !! throws otherwise.
                val job = coroutineScope.coroutineContext[Job]!!
                val mutation = Mutation(priority as MutationPriority, job)
                // Registered before waiting for the lock.
                mutex.replaceCurrent(mutation)
                mutex.lock.withLock {
                    try {
                        (scope as MutationBlock).invoke(input as MutationReceiver)
                    } finally {
                        // The slot is cleared only if it still holds this mutation, so one
                        // registered meanwhile by another caller stays in place.
                        mutex.current.compareAndSet(mutation, null)
                    }
                }
            }
        }
    }
}
