/*
 * Feed kinds. Each constant's name is part of a FeedCache file name, so renaming one changes which
 * cache file is used.
 */
package quasano;

public enum FeedType {

    HOME_TEMPLATE, DISCOVER
}
