package quasano;

/**
 * A worker that loads the ads of one unit.
 */
public abstract class BaseAdWorker {
}
