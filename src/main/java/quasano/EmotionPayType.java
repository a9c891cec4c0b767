/*
 * Pay types a sticker resource can carry; NONE is the default.
 */
package quasano;

public enum EmotionPayType {
    NONE,
    SUBSCRIBE,
    INS,
    SHARE,
    INTEREST_AD,
    FOLLOW
}
