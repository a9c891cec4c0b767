/*
 * GL fragment filter that shifts white balance. The shader moves each pixel's Q chroma by the
 * tint, converts back to RGB, then blends between that colour and an overlay-blended warm version
 * by a weight derived from the temperature. onInit looks up the two uniforms once the program
 * exists, and onPreDraw uploads the current values before every draw, so setTemperature takes
 * effect on the next frame.
 */
package quasano;

import android.opengl.GLES20;

/**
 * White balance: temperature in kelvin (5000 leaves the image as it is; lower is cooler, higher warmer) and tint
 * (0 leaves it as it is), as GPUImage's white balance filter.
 */
public class TemperatureFilter extends BaseFilter {
    private static final String SHADER = ""
            + "precision highp float;\n"
            + "varying vec2 textureCoordinate;\n"
            + "uniform sampler2D inputImageTexture;\n"
            + "uniform lowp float temperature;\n"
            + "uniform lowp float tint;\n"
            + "const lowp vec3 warmFilter = vec3(0.93, 0.54, 0.0);\n"
            + "const mediump mat3 RGBtoYIQ = mat3(0.299, 0.587, 0.114, 0.596, -0.274, -0.322, 0.212, -0.523, 0.311);\n"
            + "const mediump mat3 YIQtoRGB = mat3(1.0, 0.956, 0.621, 1.0, -0.272, -0.647, 1.0, -1.105, 1.702);\n"
            + "void main() {\n"
            + "    lowp vec4 source = texture2D(inputImageTexture, textureCoordinate);\n"
            + "    mediump vec3 yiq = RGBtoYIQ * source.rgb;\n"
            + "    yiq.b = clamp(yiq.b + tint * 0.5226 * 0.1, -0.5226, 0.5226);\n"
            + "    lowp vec3 rgb = YIQtoRGB * yiq;\n"
            + "    lowp vec3 processed = vec3(\n"
            + "        (rgb.r < 0.5 ? (2.0 * rgb.r * warmFilter.r) : (1.0 - 2.0 * (1.0 - rgb.r) * (1.0 - warmFilter.r))),\n"
            + "        (rgb.g < 0.5 ? (2.0 * rgb.g * warmFilter.g) : (1.0 - 2.0 * (1.0 - rgb.g) * (1.0 - warmFilter.g))),\n"
            + "        (rgb.b < 0.5 ? (2.0 * rgb.b * warmFilter.b) : (1.0 - 2.0 * (1.0 - rgb.b) * (1.0 - warmFilter.b))));\n"
            + "    gl_FragColor = vec4(mix(rgb, processed, temperature), source.a);\n"
            + "}\n";

    private float temperature;
    private final float tint;
    /**
     * Both locations stay at -1 until onInit runs; GL ignores uniform uploads to location -1, so a
     * draw before init leaves the uniforms unset.
     */
    private int temperatureLocation = -1;
    private int tintLocation = -1;

    public TemperatureFilter(float temperature, float tint) {
        super("TemperatureFilter", FilterChain.VERTEX_SHADER, SHADER);
        this.temperature = temperature;
        this.tint = tint;
    }

    public float getTemperature() {
        return temperature;
    }

    public void setTemperature(float temperature) {
        this.temperature = temperature;
    }

    /** The shader's weight of the warm overlay for the temperature in kelvin, as GPUImage reckons it: 0 at 5000 K. */
    public float getShaderTemperature() {
        // Below 5000 the weight is negative, so mix pushes away from the warm overlay toward a
        // cooler look; above 5000 it is positive with a shallower slope. For example, 4000 gives
        // 0.0004 × −1000 = −0.4, and 7000 gives 0.00006 × 2000 = 0.12.
        return temperature < 5000f ? 0.0004f * (temperature - 5000f) : 0.00006f * (temperature - 5000f);
    }

    @Override
    public void onInit() {
        super.onInit();
        temperatureLocation = GLES20.glGetUniformLocation(getProgram(), "temperature");
        tintLocation = GLES20.glGetUniformLocation(getProgram(), "tint");
    }

    @Override
    protected void onPreDraw() {
        GLES20.glUniform1f(temperatureLocation, getShaderTemperature());
        // Tint is scaled by 1/100 here and by 0.05226 in the shader, so a tint of 100 shifts Q by
        // 0.05226 before the ±0.5226 clamp.
        GLES20.glUniform1f(tintLocation, tint / 100f);
    }
}
