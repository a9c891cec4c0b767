/*
 * Contract for choosing ad indexes: nextIndex picks a start, checkLastIndex advances or stops, and
 * saveIndex and resetIndex record state.
 */
package quasano;

/**
 * 索引顺序控制策略
 */

public interface SequenceStrategy {
    void saveIndex(String type, int dex, int adSize, int version, int switcher);
    void checkLastIndex(String k, int i, int adSize, int version, IndexCallback nemIndex, IndexCallback noAddIndex);
    void nextIndex(String k, int adSize, IndexCallback nemIndex);
    void resetIndex(String type, int adSize, int dex, int version, int switcher);
}
