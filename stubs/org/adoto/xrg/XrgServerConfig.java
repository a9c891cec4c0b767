// Stand-in for the Xrg device-registration SDK: the server addresses the SDK talks to.
package org.adoto.xrg;

public interface XrgServerConfig {
}
