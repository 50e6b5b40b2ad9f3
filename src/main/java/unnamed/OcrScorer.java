/*
 * Scores recognized words and blocks and reports the bounds of its scale.
 */
package unnamed;

public interface OcrScorer {
    float minScore();
    float maxScore();
    float scoreWord(OcrElement word);
    float scoreBlock(OcrElement block);
}
