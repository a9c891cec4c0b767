// Stand-in for the Xrg device-registration SDK: a server config given as hosts and paths.
package org.adoto.xrg;

public abstract class AbstractConfig implements XrgServerConfig {

    public abstract String getInfoHost();

    public abstract String getRegisterHost();

    public abstract String getInfoPath();

    public abstract String getRegisterPath();
}
