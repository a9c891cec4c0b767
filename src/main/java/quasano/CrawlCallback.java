package quasano;

import com.google.common.base.Optional;

/**
 * Gives a crawler the network's ad object, when there is one.
 */
public interface CrawlCallback<T> {
    Optional<T> provide();
}
