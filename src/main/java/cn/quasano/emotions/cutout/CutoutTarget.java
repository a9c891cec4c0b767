/*
 * Empty type that CutoutActivity casts its presenter to and stores it as.
 */
package cn.quasano.emotions.cutout;

public interface CutoutTarget {
}
