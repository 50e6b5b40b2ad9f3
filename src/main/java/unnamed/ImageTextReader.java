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
import java.util.Locale;
import java.util.Map;
import java.util.Set;

public final class ImageTextReader extends Repository {
    public final Context context;
    public final ImageEngine dispatcher;
    public final ImageCache scope;
    public final SettingsStore prefs;
    public final FileStore settings;
    public final SettingsWrapper appState;
    public q00 ocrEngine;

    public final yp2 enabled;
    public final yp2 threshold;
    public final yp2 errorMessage;
    public final yp2 busy;
    public final yp2 result;
    public final yp2 pageSegMode;
    public final yp2 engineMode;
    public final yp2 useCustomParams;
    public final yp2 tessParams;
    public final yp2 enhanceEnabled;
    public final yp2 enhanceContrast;
    public final yp2 binarizeEnabled;
    public final yp2 deskewEnabled;
    public final k72 state;
    public final pp1 lock;

    public ImageTextReader(Context context, ImageEngine dispatcher, ImageCache scope, SettingsStore prefs, FileStore settings, SettingsWrapper appState) {
        this.context = context;
        this.dispatcher = dispatcher;
        this.scope = scope;
        this.prefs = prefs;
        this.settings = settings;
        this.appState = appState;

        this.enabled = ComposeUtils.stateFlowOf(false);
        this.threshold = ComposeUtils.stateFlowOf(100);
        this.errorMessage = ComposeUtils.stateFlowOf(null);
        this.busy = ComposeUtils.stateFlowOf(false);
        this.result = ComposeUtils.stateFlowOf(null);
        this.pageSegMode = ComposeUtils.stateFlowOf(6); // PSM.SINGLE_BLOCK
        this.engineMode = ComposeUtils.stateFlowOf(0);  // TessBaseAPI.OEM_TESSERACT_ONLY
        this.useCustomParams = ComposeUtils.stateFlowOf(false);
        this.tessParams = ComposeUtils.stateFlowOf(new s61());
        
        this.enhanceEnabled = ComposeUtils.stateFlowOf(false);
        this.enhanceContrast = ComposeUtils.stateFlowOf(false);
        this.binarizeEnabled = ComposeUtils.stateFlowOf(false);
        this.deskewEnabled = ComposeUtils.stateFlowOf(false);

        this.lock = new pp1();

        // Watch the "history" table and combine its changes with the state flows above
        RoomDatabaseBase filesTable = appState.a.a;
        cv0 mapper = new cv0(1);

        String[] tableNames = {"history"};
        o61 observer = filesTable.d();
        String[] requestedTables = Arrays.copyOf(tableNames, 1);
        j33 tracker = observer.b;

        // Views are expanded into the tables they are built on
        ej2 resolvedTables = new ej2();
        for (String table : requestedTables) {
            LinkedHashMap viewTables = tracker.c;
            // Keys are lowercased with Locale.ROOT so matching does not depend on the device
            // locale. A name with no entry in tracker.c is kept as given.
            Set underlying = (Set) viewTables.get(table.toLowerCase(Locale.ROOT));
            if (underlying != null) {
                resolvedTables.addAll((Collection) underlying);
            } else {
                resolvedTables.add(table);
            }
        }

        String[] tableArray = (String[]) ij2.d(resolvedTables).toArray(new String[0]);
        int length = tableArray.length;
        int[] tableIds = new int[length];
        int index = 0;
        qy1 tablesWithIds;
        // Each table's id goes at the same index in tableIds, so qy1 receives names and ids paired
        // by position.
        while (true) {
            if (index >= length) {
                tablesWithIds = new qy1(tableArray, tableIds);
                break;
            }
            String table = tableArray[index];
            LinkedHashMap idLookup = tracker.f_2;
            Integer tableId = (Integer) idLookup.get(table.toLowerCase(Locale.ROOT));
            if (tableId == null) {
                f.o("There is no table with name ".concat(table));
                tablesWithIds = null;
                break;
            }
            tableIds[index] = tableId;
            index++;
        }
        String[] names = (String[]) tablesWithIds.f;
        int[] ids = (int[]) tablesWithIds.g;
        oa trackerSource = new oa(tracker, ids, names, null, 14);
        ho0 historyChanges = vw.j(new q70(3, trackerSource), -1);
        // uo0 receives the history change flow first, then the five state flows, by position in
        // this array.
        ho0[] sources = {new mp0(historyChanges, filesTable, mapper), result, enabled, threshold, errorMessage, busy};

        this.state = ov.G(new uo0(3, sources, this), c61.z(this), new tp2(5000L, Long.MAX_VALUE),
                new ay0(zi0.f_2, dj0.f, false, 100, null, false, false, false, false));

        c61.C(c61.z(this), null, new fy0(this, null, 2), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 3), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 4), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 5), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 6), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 7), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 8), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 9), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 10), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 0), 3);
        c61.C(c61.z(this), null, new fy0(this, null, 1), 3);
    }

    @Override
    public final void d() {
        q00 engine = ocrEngine;
        if (engine != null) {
            ((TessBaseAPI) engine.b).g();
        }
        q00 engineAgain = ocrEngine;
        if (engineAgain != null) {
            ((TessBaseAPI) engineAgain.b).d();
        }
        ocrEngine = null;
    }

    public final void initEngine(Set langs) {
        // With an empty language set, the old engine gets g() and d(), the field is cleared, and
        // no new init is attempted.
        if (langs.isEmpty()) {
            q00 engine = ocrEngine;
            if (engine != null) {
                TessBaseAPI api = (TessBaseAPI) engine.b;
                api.g();
                api.d();
            }
            ocrEngine = null;
            return;
        }
        
        File dataDir = new File(context.getFilesDir(), "best");
        q00 engine = ocrEngine;
        // The previous engine gets g() and d() before its replacement is built. ocrEngine still
        // refers to it until the end of the method.
        if (engine != null) {
            TessBaseAPI api = (TessBaseAPI) engine.b;
            api.g();
            api.d();
        }

        String dataPath = dataDir.getAbsolutePath();

        int psmValue = ((Number) pageSegMode.getValue()).intValue();
        int oemValue = ((Number) engineMode.getValue()).intValue();
        s61 params = (s61) tessParams.getValue();
        
        // LinkedHashMap keeps insertion order. The map is built on every call but is passed to
        // init only when useCustomParams is true.
        Map<String, String> paramsMap = new LinkedHashMap<>();
        paramsMap.put("preserve_interword_spaces", params.a);
        paramsMap.put("chop_enable", params.b);
        paramsMap.put("textord_force_make_prop_words", params.d);
        paramsMap.put("language_model_ngram_on", params.c);
        paramsMap.put("edges_max_children_per_outline", params.e);

        boolean result = ((Boolean) useCustomParams.getValue()).booleanValue();
        
        z3 onInit = new z3(2, this);

        q00 q00Var = new q00();
        TessBaseAPI tessBaseAPI = new TessBaseAPI(onInit);
        q00Var.b = tessBaseAPI;
        
        String langString = fw.F0((Iterable) langs, "+", null, null, new cv0(5), 30);
        Log.d("ImageTextReader", "Initializing Tesseract with languages: " + langString + " at path: " + dataPath);
        
        boolean result2;
        // Without custom params, engine mode 3 and an empty parameter map are used, and the
        // engineMode setting is ignored.
        if (result) {
            result2 = tessBaseAPI.b(dataPath, langString, oemValue, paramsMap);
        } else {
            result2 = tessBaseAPI.b(dataPath, langString, 3, Collections.EMPTY_MAP);
        }
        // The init result is stored. The page segmentation mode is applied and the engine
        // published even when init returned false.
        q00Var.a = result2;
        Log.d("ImageTextReader", "Tesseract initialization success: " + result2);
        tessBaseAPI.f(psmValue);
        ocrEngine = q00Var;
    }

    public final Bitmap preprocessImage(Bitmap bitmap) {
        // Work on a mutable ARGB_8888 copy so that only the copy is recycled below. The caller's
        // bitmap is never recycled here.
        Bitmap workingBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
        Pix pix = ReadFile.readBitmap(workingBitmap);
        // pix gets d() only after the 8-bit image exists, since the conversion reads from it.
        Pix pixGray = Convert.convertTo8(pix);
        pix.d();
        workingBitmap.recycle();
        // Each enabled step reads pixEnhanced, calls d() on it once the step's output exists, and
        // then takes that output.
        Pix pixEnhanced = pixGray;

        if (((Boolean) enhanceEnabled.getValue()).booleanValue()) {
            Pix pixMap = AdaptiveMap.a(pixEnhanced);
            pixEnhanced.d();
            pixEnhanced = pixMap;
        }

        if (((Boolean) enhanceContrast.getValue()).booleanValue()) {
            Pix pixContrast = Enhance.unsharpMasking(pixEnhanced);
            pixEnhanced.d();
            pixEnhanced = pixContrast;
        }

        if (((Boolean) binarizeEnabled.getValue()).booleanValue()) {
            Pix pixBinary = Binarize.a(pixEnhanced);
            pixEnhanced.d();
            pixEnhanced = pixBinary;
        }

        // Deskew runs last, so the skew angle is measured on the image after any enhancement and
        // binarization.
        if (((Boolean) deskewEnabled.getValue()).booleanValue()) {
            float angle = Skew.findSkew(pixEnhanced);
            Pix pixDeskewed = Rotate.rotate(pixEnhanced, angle);
            pixEnhanced.d();
            pixEnhanced = pixDeskewed;
        }

        // d() is called only after writeBitmap has built the returned Bitmap.
        Bitmap output = WriteFile.writeBitmap(pixEnhanced);
        pixEnhanced.d();
        return output;
    }
}
