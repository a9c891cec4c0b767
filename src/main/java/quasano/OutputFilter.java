package quasano;

/** The last filter of a chain, drawing the result to the screen; without one the chain draws it unchanged. */
public class OutputFilter extends BaseFilter {
    public OutputFilter(String name, String fragmentShader) {
        super(name, FilterChain.VERTEX_SHADER, fragmentShader);
    }
}
