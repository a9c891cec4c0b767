/*
 * Stateless strategy that always starts at index 0 and walks forward without wrapping; save and
 * reset do nothing.
 */
package quasano;

/**
 * 广告单例顺序控制策略
 */

class SingleSequenceStrategy implements SequenceStrategy {
    @Override
    public void nextIndex(String type, int adSize, IndexCallback cb) {
        cb.run(0);
    }

    @Override
    public void saveIndex(String type, int adSize, int index, int rs, int s) {
    }

    @Override
    public void checkLastIndex(String k, int index, int adSize, int rs, IndexCallback nemIndex, IndexCallback noAddIndex) {
        int last_index = adSize - 1;
        // With adSize 3, index 1 yields 2 through nemIndex, index 2 calls noAddIndex, and an index
        // above 2 calls neither callback.
        if (index == last_index) {
            noAddIndex.run(index);
        } else if (index < last_index) {
            int newIndex = index + 1;
            nemIndex.run(newIndex);
        }
    }

    @Override
    public void resetIndex(String type, int adSize, int index, int version, int switcher) {

    }
}
