/*
 * Sets up on-device Tesseract OCR, cleans up bitmaps before recognition, and publishes a combined
 * reader state for a view model. The constructor gives every state flow its default, turns changes
 * to the "history" table into a flow through Room's invalidation tracker, merges that flow with
 * five state flows into `state`, and launches eleven SettingCollector coroutines in the view-model
 * scope. initEngine builds a TessBaseAPI from the current page-segmentation, engine-mode and
 * parameter flows and replaces any earlier engine; onCleared and an empty language set release it.
 * preprocessImage converts to 8-bit grayscale and then runs whichever Leptonica steps the four
 * boolean flows switch on.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;

import com.googlecode.leptonica.android.AdaptiveMap;
import com.googlecode.leptonica.android.Binarize;
import com.googlecode.leptonica.android.Convert;
import com.googlecode.leptonica.android.Enhance;
import com.googlecode.leptonica.android.Pix;
import com.googlecode.leptonica.android.ReadFile;
import com.googlecode.leptonica.android.Rotate;
import com.googlecode.leptonica.android.Skew;
import com.googlecode.leptonica.android.WriteFile;
import com.googlecode.tesseract.android.TessBaseAPI;

import java.io.File;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.collections.SetsKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.flow.Flow;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class ImageTextReader extends Repository {
    public final Context context;
    public final ImageEngine imageEngine;
    public final ImageCache imageCache;
    public final SettingsStore prefs;
    public final FileStore fileStore;
    public final SettingsWrapper history;
    /**
     * Null until initEngine receives a non-empty language set, and set back to null by onCleared
     * or by an empty set, so every reader must check for null before using the api.
     */
    public OcrEngine ocrEngine;

    public final yp2 enabled;
    public final yp2 threshold;
    public final yp2 errorMessage;
    public final yp2 busy;
    public final yp2 installedLanguages;
    public final yp2 pageSegMode;
    public final yp2 engineMode;
    public final yp2 useCustomParams;
    public final yp2 tessParams;
    public final yp2 enhanceEnabled;
    public final yp2 enhanceContrast;
    public final yp2 binarizeEnabled;
    public final yp2 deskewEnabled;
    public final StateFlow state;
    public final Mutex lock;

    public ImageTextReader(Context context, ImageEngine imageEngine, ImageCache imageCache, SettingsStore prefs, FileStore fileStore, SettingsWrapper history) {
        this.context = context;
        this.imageEngine = imageEngine;
        this.imageCache = imageCache;
        this.prefs = prefs;
        this.fileStore = fileStore;
        this.history = history;

        this.enabled = ComposeUtils.stateFlowOf(false);
        // The default of 100 matches the threshold in the initial ReaderState built for `state`,
        // so subscribers see the same value before and after the first combined emission.
        this.threshold = ComposeUtils.stateFlowOf(100);
        this.errorMessage = ComposeUtils.stateFlowOf(null);
        this.busy = ComposeUtils.stateFlowOf(false);
        this.installedLanguages = ComposeUtils.stateFlowOf(null);
        this.pageSegMode = ComposeUtils.stateFlowOf(6); // PSM.SINGLE_BLOCK
        this.engineMode = ComposeUtils.stateFlowOf(0);  // TessBaseAPI.OEM_TESSERACT_ONLY
        this.useCustomParams = ComposeUtils.stateFlowOf(false);
        this.tessParams = ComposeUtils.stateFlowOf(new TessParams());
        
        this.enhanceEnabled = ComposeUtils.stateFlowOf(false);
        this.enhanceContrast = ComposeUtils.stateFlowOf(false);
        this.binarizeEnabled = ComposeUtils.stateFlowOf(false);
        this.deskewEnabled = ComposeUtils.stateFlowOf(false);

        // The mutex starts unlocked.
        this.lock = MutexKt.Mutex(false);

        // Watch the "history" table and combine its changes with the state flows above
        RoomDatabaseBase database = history.dao.database;
        ReaderLambda mapper = new ReaderLambda(1);

        String[] tableNames = {"history"};
        InvalidationTracker observer = database.getInvalidationTracker();
        String[] requestedTables = Arrays.copyOf(tableNames, 1);
        TriggerBasedInvalidationTracker tracker = observer.implementation;

        // Views are expanded into the tables they are built on
        Set<String> resolvedTables = new LinkedHashSet<>();
        for (String table : requestedTables) {
            LinkedHashMap viewTables = tracker.viewTables;
            // Keys are lowercased with Locale.ROOT so matching does not depend on the device
            // locale. A name with no entry in tracker.viewTables is kept as given.
            Set underlying = (Set) viewTables.get(table.toLowerCase(Locale.ROOT));
            if (underlying != null) {
                resolvedTables.addAll((Collection) underlying);
            } else {
                resolvedTables.add(table);
            }
        }

        // The array follows LinkedHashSet insertion order, and a table reached through several
        // views appears only once, so each name gets a single id lookup.
        String[] tableArray = resolvedTables.toArray(new String[0]);
        int length = tableArray.length;
        int[] tableIds = new int[length];
        int index = 0;
        Pair<String[], int[]> tablesWithIds;
        // Each table's id goes at the same index in tableIds, so the pair holds names and ids paired
        // by position.
        while (true) {
            if (index >= length) {
                tablesWithIds = new Pair<>(tableArray, tableIds);
                break;
            }
            String table = tableArray[index];
            LinkedHashMap idLookup = tracker.tableIdLookup;
            Integer tableId = (Integer) idLookup.get(table.toLowerCase(Locale.ROOT));
            if (tableId == null) {
                f.o("There is no table with name ".concat(table));
                tablesWithIds = null;
                break;
            }
            tableIds[index] = tableId;
            index++;
        }
        String[] names = tablesWithIds.getFirst();
        int[] ids = tablesWithIds.getSecond();
        TableChangeBlock trackerSource = new TableChangeBlock(tracker, ids, names, null, 14);
        // conflate keeps only the newest invalidation when the collector falls behind, so a burst
        // of writes to the table causes at most one pending re-query instead of a queue.
        Flow historyChanges = FlowKt.conflate(FlowKt.flow(trackerSource));
        // ReaderStateCombiner receives the history change flow first, then the five state flows, by
        // position in this array.
        Flow[] sources = {new QueryFlow(historyChanges, database, mapper), installedLanguages, enabled, threshold, errorMessage, busy};

        // WhileSubscribed(5000, Long.MAX_VALUE) keeps the combined upstream running for 5 s after
        // the last subscriber leaves, so a short gap such as a configuration change does not
        // restart it, and the last value is never reset to the initial one. Until the combiner
        // first emits, subscribers get the empty ReaderState given here.
        this.state = FlowKt.stateIn(new ReaderStateCombiner(3, sources, this), getViewModelScope(),
                SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE),
                new ReaderState(CollectionsKt.emptyList(), SetsKt.emptySet(), false, 100, null, false, false, false, false));

        // The eleven collectors differ only in the integer passed, run as 2 to 10 and then 0 and
        // 1, and CoroutineStart.DEFAULT schedules each one right away in the view-model scope.
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 2));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 3));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 4));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 5));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 6));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 7));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 8));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 9));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 10));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 0));
        BuildersKt.launch(getViewModelScope(), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, new SettingCollector(this, null, 1));
    }

    @Override
    public final void onCleared() {
        // The api is cleared and then recycled. Nulling the field afterwards means a later
        // initEngine finds no engine and does not touch a recycled api.
        OcrEngine engine = ocrEngine;
        if (engine != null) {
            engine.api.clear();
        }
        OcrEngine engineAgain = ocrEngine;
        if (engineAgain != null) {
            engineAgain.api.recycle();
        }
        ocrEngine = null;
    }

    public final void initEngine(Set langs) {
        // With an empty language set, the old engine is cleared and recycled, the field is cleared, and
        // no new init is attempted.
        if (langs.isEmpty()) {
            OcrEngine engine = ocrEngine;
            if (engine != null) {
                TessBaseAPI api = engine.api;
                api.clear();
                api.recycle();
            }
            ocrEngine = null;
            return;
        }
        
        File dataDir = new File(context.getFilesDir(), "best");
        OcrEngine engine = ocrEngine;
        // The previous engine is cleared and recycled before its replacement is built. ocrEngine still
        // refers to it until the end of the method.
        if (engine != null) {
            TessBaseAPI api = engine.api;
            api.clear();
            api.recycle();
        }

        String dataPath = dataDir.getAbsolutePath();

        // These values are read only once, at init, so a change to page-segmentation mode, engine
        // mode or parameters takes effect on the next initEngine call, not on the running engine.
        int psmValue = ((Number) pageSegMode.getValue()).intValue();
        int oemValue = ((Number) engineMode.getValue()).intValue();
        TessParams params = (TessParams) tessParams.getValue();
        
        // The map holds Tesseract variable names and keeps their insertion order. It is passed to
        // init only when useCustomParams is true.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("preserve_interword_spaces", params.preserveInterwordSpaces);
        paramsMap.put("chop_enable", params.chopEnable);
        paramsMap.put("textord_force_make_prop_words", params.textordForceMakePropWords);
        paramsMap.put("language_model_ngram_on", params.languageModelNgramOn);
        paramsMap.put("edges_max_children_per_outline", params.edgesMaxChildrenPerOutline);

        boolean result = ((Boolean) useCustomParams.getValue()).booleanValue();
        
        // Given to the TessBaseAPI constructor as its progress callback, bound to this reader.
        ReaderProgress onInit = new ReaderProgress(2, this);

        OcrEngine newEngine = new OcrEngine();
        TessBaseAPI tessBaseAPI = new TessBaseAPI(onInit);
        newEngine.api = tessBaseAPI;
        
        // Each language is mapped by ReaderLambda(5) and joined with "+" and no prefix or suffix.
        // A limit of -1 means the list is never shortened to "...", however many languages there
        // are.
        String langString = CollectionsKt.joinToString(langs, "+", "", "", -1, "...", (Function1) new ReaderLambda(5));
        Log.d("ImageTextReader", "Initializing Tesseract with languages: " + langString + " at path: " + dataPath);
        
        boolean result2;
        // With custom parameters off, engine mode 3 and an empty map are used, so the engineMode
        // and tessParams flows have no effect on that path.
        if (result) {
            result2 = tessBaseAPI.init(dataPath, langString, oemValue, paramsMap);
        } else {
            result2 = tessBaseAPI.init(dataPath, langString, 3, Collections.EMPTY_MAP);
        }
        // The new engine is stored even when init returns false, so callers must check initialized
        // rather than only testing ocrEngine for null.
        newEngine.initialized = result2;
        Log.d("ImageTextReader", "Tesseract initialization success: " + result2);
        // The page-segmentation mode is set whatever init returned.
        tessBaseAPI.setPageSegMode(psmValue);
        ocrEngine = newEngine;
    }

    public final Bitmap preprocessImage(Bitmap bitmap) {
        // Working on an ARGB_8888 copy leaves the caller's bitmap untouched, and this method never
        // recycles it. Recycling the copy at the end of this block is safe because the grayscale
        // Pix has already been made from it.
        Bitmap workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Pix pix = ReadFile.readBitmap(workingBitmap);
        // pix is recycled only after the 8-bit image exists, since the conversion reads from it.
        Pix pixGray = Convert.convertTo8(pix);
        pix.recycle();
        workingBitmap.recycle();
        // Each enabled step reads pixEnhanced, recycles it once the step's output exists, and
        // then takes that output.
        Pix pixEnhanced = pixGray;

        // Order matters: contrast normalization and unsharp masking act on the grayscale image
        // before Otsu thresholding, and deskew runs last on whatever those steps produced. With
        // all four flags false, the plain 8-bit conversion is written back.
        if (((Boolean) enhanceEnabled.getValue()).booleanValue()) {
            Pix pixMap = AdaptiveMap.pixContrastNorm(pixEnhanced);
            pixEnhanced.recycle();
            pixEnhanced = pixMap;
        }

        if (((Boolean) enhanceContrast.getValue()).booleanValue()) {
            Pix pixContrast = Enhance.unsharpMasking(pixEnhanced);
            pixEnhanced.recycle();
            pixEnhanced = pixContrast;
        }

        if (((Boolean) binarizeEnabled.getValue()).booleanValue()) {
            Pix pixBinary = Binarize.otsuAdaptiveThreshold(pixEnhanced);
            pixEnhanced.recycle();
            pixEnhanced = pixBinary;
        }

        if (((Boolean) deskewEnabled.getValue()).booleanValue()) {
            // When binarization is on, the skew angle is measured on the thresholded image,
            // because this step comes after it.
            float angle = Skew.findSkew(pixEnhanced);
            Pix pixDeskewed = Rotate.rotate(pixEnhanced, angle);
            pixEnhanced.recycle();
            pixEnhanced = pixDeskewed;
        }

        // pixEnhanced is recycled only after writeBitmap has built the returned Bitmap.
        Bitmap output = WriteFile.writeBitmap(pixEnhanced);
        pixEnhanced.recycle();
        return output;
    }
}
