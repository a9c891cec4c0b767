/*
 * Mutable box for one StickerMaterial reference, null until assigned.
 */
package quasano;

public class MaterialHolder {
    public StickerMaterial material;
}
