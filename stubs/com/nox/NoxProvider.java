// Stand-in for the Nox config/update SDK: the app-side provider handed to Nox.init.
package com.nox;

public interface NoxProvider {
}
