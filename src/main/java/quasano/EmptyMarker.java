package quasano;

/**
 * 空标记接口
 */
public interface EmptyMarker {
}
