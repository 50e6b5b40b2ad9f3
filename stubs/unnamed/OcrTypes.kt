// Stand-in for the OCR result type OcrScorer scores (a bare type).
package unnamed

class OcrElement
