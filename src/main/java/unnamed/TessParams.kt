package unnamed

/** The five custom Tesseract parameter values that initEngine sets (Tesseract's defaults). */
class TessParams @JvmOverloads constructor(
    @JvmField val preserveInterwordSpaces: String = "0",
    @JvmField val chopEnable: String = "1",
    @JvmField val languageModelNgramOn: String = "0",
    @JvmField val textordForceMakePropWords: String = "F",
    @JvmField val edgesMaxChildrenPerOutline: String = "10",
)
