package quasano;

/** A filter picked for a layer; no spec means no filter. */
public class FilterBean {
    public FilterSpec filterSpec;
}
