/*
 * Callback for StatsRegistry that adds no methods of its own, so all its behaviour comes from the
 * interface.
 */
package com.belsaren.picku.free;

import quasano.StatsRegistry;

public final class EmptyStatsCallback implements StatsRegistry.Callback {

    EmptyStatsCallback() {
    }
}
