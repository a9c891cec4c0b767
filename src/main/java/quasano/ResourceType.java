/*
 * Resource kinds that select item layouts and sticker types elsewhere.
 */
package quasano;

public enum ResourceType {
    SPIRAL,
    EFFECTS,
    MASK,
    MATERIAL,
    MUTIL_MATERIAL,
    FUSION_YOUNGER,
    FUSION_OLD,
    EMOTION

}
