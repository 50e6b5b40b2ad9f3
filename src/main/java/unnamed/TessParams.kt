package unnamed

/**
 * The five custom Tesseract parameter values that initEngine sets: a
 * preserve_interword_spaces, b chop_enable, c language_model_ngram_on,
 * d textord_force_make_prop_words, e edges_max_children_per_outline (Tesseract's defaults).
 */
class TessParams @JvmOverloads constructor(
    @JvmField val a: String = "0",
    @JvmField val b: String = "1",
    @JvmField val c: String = "0",
    @JvmField val d: String = "F",
    @JvmField val e: String = "10",
)
