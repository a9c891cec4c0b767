/*
 * Compiles one vertex and fragment shader pair into a GLES 2.0 program and draws a full-screen
 * quad that samples an input texture. It draws either into whatever framebuffer is bound (onDraw)
 * or into its own lazily made framebuffer texture (drawToTexture). The expected order on the GL
 * thread is init, then onSizeChanged, then draws, with destroy last. Subclasses hook in through
 * onInit, onInitialized, onPreDraw and onDestroy, and other threads queue GL calls through
 * runOnDraw, which each draw drains.
 */
package quasano;

import android.opengl.GLES20;
import android.util.Log;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.util.LinkedList;

/** A GPUImage-style filter: one GLES 2.0 program drawing an input texture, optionally into its own framebuffer. */
public class BaseFilter {
    /**
     * Four clip-space corners in triangle-strip order (bottom-left, bottom-right, top-left,
     * top-right), so one 4-vertex glDrawArrays covers the whole viewport; TEXTURE gives each
     * corner its matching 0..1 texture coordinate, pair by pair.
     */
    public static final float[] CUBE = {-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f};
    public static final float[] TEXTURE = {0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f};

    private final String name;
    private final String vertexShader;
    private final String fragmentShader;
    /**
     * Guarded by its own monitor because runOnDraw may be called from any thread while the GL
     * thread drains the queue.
     */
    private final LinkedList<Runnable> pendingTasks = new LinkedList<>();
    private final FloatBuffer cubeBuffer = toBuffer(CUBE);
    private final FloatBuffer textureBuffer = toBuffer(TEXTURE);

    /**
     * 0 when loadProgram failed; the locations below are -1 when the shaders do not declare the
     * named attribute or uniform.
     */
    private int program;
    private int positionLocation = -1;
    private int textureCoordinateLocation = -1;
    private int inputTextureLocation = -1;
    private boolean initialized;
    private int outputWidth;
    private int outputHeight;
    /**
     * Single-element arrays, as glGen and glDelete expect; null until the first drawToTexture or
     * createFramebuffers, and null again after destroyFramebuffers.
     */
    private int[] framebuffers;
    private int[] framebufferTextures;

    public BaseFilter(String name, String vertexShader, String fragmentShader) {
        this.name = name;
        this.vertexShader = vertexShader;
        this.fragmentShader = fragmentShader;
    }

    public static FloatBuffer toBuffer(float[] values) {
        // glVertexAttribPointer needs direct, native-order storage at 4 bytes per float, and
        // resetting the position to 0 after put makes GL read from the first value.
        FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
        buffer.put(values).position(0);
        return buffer;
    }

    public String getName() {
        return name;
    }

    public final void init() {
        // The flag is set between the two hooks, so onInit runs while the filter is still
        // uninitialized and onInitialized sees isInitialized as true.
        onInit();
        initialized = true;
        onInitialized();
    }

    public void onInit() {
        program = loadProgram(vertexShader, fragmentShader);
        positionLocation = GLES20.glGetAttribLocation(program, "position");
        textureCoordinateLocation = GLES20.glGetAttribLocation(program, "inputTextureCoordinate");
        inputTextureLocation = GLES20.glGetUniformLocation(program, "inputImageTexture");
    }

    public void onInitialized() {
    }

    public boolean isInitialized() {
        return initialized;
    }

    public int getProgram() {
        return program;
    }

    public int getOutputWidth() {
        return outputWidth;
    }

    public int getOutputHeight() {
        return outputHeight;
    }

    public void onSizeChanged(int width, int height) {
        outputWidth = width;
        outputHeight = height;
    }

    /** Runs a GL call on the GL thread right before the next draw. */
    public void runOnDraw(Runnable task) {
        synchronized (pendingTasks) {
            pendingTasks.addLast(task);
        }
    }

    protected void runPendingOnDrawTasks() {
        synchronized (pendingTasks) {
            // Tasks run in queue order under the lock; the monitor is reentrant, so a task that
            // calls runOnDraw adds to this same queue and runs in this loop.
            while (!pendingTasks.isEmpty()) {
                pendingTasks.removeFirst().run();
            }
        }
    }

    protected void onPreDraw() {
    }

    /** Draws the texture to the bound framebuffer. */
    public void onDraw(int textureId) {
        onDraw(textureId, cubeBuffer, textureBuffer);
    }

    public void onDraw(int textureId, FloatBuffer cube, FloatBuffer texture) {
        // The program is made current before the pending tasks, so any glUniform calls they make
        // go to this filter's program.
        GLES20.glUseProgram(program);
        runPendingOnDrawTasks();
        // Before init or after destroy, queued tasks still run but nothing is drawn.
        if (!initialized) {
            return;
        }
        cube.position(0);
        GLES20.glVertexAttribPointer(positionLocation, 2, GLES20.GL_FLOAT, false, 0, cube);
        GLES20.glEnableVertexAttribArray(positionLocation);
        texture.position(0);
        GLES20.glVertexAttribPointer(textureCoordinateLocation, 2, GLES20.GL_FLOAT, false, 0, texture);
        GLES20.glEnableVertexAttribArray(textureCoordinateLocation);
        // A texture id of -1 skips binding and leaves whatever unit 0 already holds; otherwise the
        // sampler is pointed at unit 0.
        if (textureId != -1) {
            GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textureId);
            GLES20.glUniform1i(inputTextureLocation, 0);
        }
        onPreDraw();
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
        GLES20.glDisableVertexAttribArray(positionLocation);
        GLES20.glDisableVertexAttribArray(textureCoordinateLocation);
        // The attributes and the texture binding are released, so the next draw does not inherit
        // this filter's bindings.
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
    }

    /** Draws into this filter's own framebuffer and returns the texture holding the result. */
    public int drawToTexture(int textureId) {
        // The framebuffer is made once, at the size current at first use, so onSizeChanged must
        // come first; a later size change keeps the old texture unless destroyFramebuffers runs.
        if (framebuffers == null) {
            createFramebuffers(outputWidth, outputHeight);
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glViewport(0, 0, outputWidth, outputHeight);
        GLES20.glClearColor(0f, 0f, 0f, 0f);
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        onDraw(textureId);
        // Rebinding framebuffer 0 returns drawing to the screen, and the returned texture can feed
        // the next filter; the viewport set above stays in effect.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
        return framebufferTextures[0];
    }

    public void createFramebuffers(int width, int height) {
        framebuffers = new int[1];
        framebufferTextures = new int[1];
        GLES20.glGenFramebuffers(1, framebuffers, 0);
        GLES20.glGenTextures(1, framebufferTextures, 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, framebufferTextures[0]);
        // Null data allocates width x height RGBA storage without uploading pixels; the draw fills
        // it.
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, width, height, 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        // Linear filtering without mipmaps and clamp-to-edge wrapping keep the texture complete in
        // GLES 2.0 even when its sides are not powers of two.
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameterf(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0]);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, framebufferTextures[0], 0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
    }

    public void destroyFramebuffers() {
        // Each handle is checked and nulled, so a repeated call, or a call before any framebuffer
        // exists, does nothing.
        if (framebufferTextures != null) {
            GLES20.glDeleteTextures(1, framebufferTextures, 0);
            framebufferTextures = null;
        }
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            framebuffers = null;
        }
    }

    public void destroy() {
        // Cleared first, so any later draw returns before it can use the deleted program.
        initialized = false;
        destroyFramebuffers();
        GLES20.glDeleteProgram(program);
        onDestroy();
    }

    public void onDestroy() {
    }

    public static int loadProgram(String vertexSource, String fragmentSource) {
        int vertex = loadShader(GLES20.GL_VERTEX_SHADER, vertexSource);
        int fragment = loadShader(GLES20.GL_FRAGMENT_SHADER, fragmentSource);
        // If either shader failed, both are deleted (GL ignores deleting 0) and 0 is returned, the
        // same result as a failed link.
        if (vertex == 0 || fragment == 0) {
            GLES20.glDeleteShader(vertex);
            GLES20.glDeleteShader(fragment);
            return 0;
        }
        int program = GLES20.glCreateProgram();
        GLES20.glAttachShader(program, vertex);
        GLES20.glAttachShader(program, fragment);
        GLES20.glLinkProgram(program);
        int[] status = new int[1];
        GLES20.glGetProgramiv(program, GLES20.GL_LINK_STATUS, status, 0);
        // Deleting the shaders after linking only flags them; GL frees them once the program
        // holding them is deleted.
        GLES20.glDeleteShader(vertex);
        GLES20.glDeleteShader(fragment);
        if (status[0] == 0) {
            Log.e("BaseFilter", "link failed: " + GLES20.glGetProgramInfoLog(program));
            GLES20.glDeleteProgram(program);
            return 0;
        }
        return program;
    }

    public static int loadShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            Log.e("BaseFilter", "compile failed: " + GLES20.glGetShaderInfoLog(shader));
            GLES20.glDeleteShader(shader);
            return 0;
        }
        return shader;
    }
}
