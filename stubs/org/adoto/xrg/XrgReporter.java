// Stand-in for the Xrg device-registration SDK: the app's reporter of the SDK's events.
package org.adoto.xrg;

public interface XrgReporter {
}
