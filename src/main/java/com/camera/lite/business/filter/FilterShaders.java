/*
 * Keeps GLSL shader source as string constants and hands four of them out through getters on one
 * shared instance. The vertex sources pass clip-space positions through unchanged and forward the
 * xy of the texture coordinate as textureCoordinate, which every fragment source reads. The
 * fragment sources either filter the image or frame it. The filters are a lookup-table color blend
 * with an optional 3x3 box blur, and a weighted blur along one axis. The framing sources turn
 * textureCoordinate into pixel units of the view, paint black outside a rounded rectangle inset
 * from the edges, and sample the texture inside it. Each getter returns the same constant text on
 * every call.
 */
package com.camera.lite.business.filter;

/**
 * Holds only static final strings; the single instance exists so callers can reach the instance
 * getters through INSTANCE.
 */
public final class FilterShaders {

    /**
     * Private, so INSTANCE stays the only object of this class.
     */
    private FilterShaders() {}

    /**
     * Created when the class loads. Callers use it as, for example,
     * FilterShaders.INSTANCE.getCropShader() in TransformFilter's constructor.
     */
    public static final FilterShaders INSTANCE = new FilterShaders();

    /**
     * GLSL ES 3.00 pass-through stage written with in/out qualifiers. gl_Position takes position
     * unchanged, so vertices must already be in clip space. Only the xy of inputTextureCoordinate
     * reaches the fragment stage, as textureCoordinate. Its out variable matches the in vec2
     * textureCoordinate that mixBlurShader declares.
     */
    private static final String vertexShaderEs3 =
            "\n" +
                    "        #version 300 es\n" +
                    "        in vec4 position;\n" +
                    "        in vec4 inputTextureCoordinate;\n" +
                    "         \n" +
                    "        out vec2 textureCoordinate;\n" +
                    "         \n" +
                    "        void main()\n" +
                    "        {\n" +
                    "            gl_Position = position;\n" +
                    "            textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "        }\n" +
                    "    ";

    /**
     * Same pass-through as the ES 3.00 text, written with attribute and varying for GLSL ES 1.00.
     * Its varying textureCoordinate is what gaussianBlurShader, transitionShader and cropShader
     * read. Any program built from it must feed vertex data to the attribute names position and
     * inputTextureCoordinate.
     */
    private static final String vertexShaderEs2 =
            "\n" +
                    "        attribute vec4 position;\n" +
                    "        attribute vec4 inputTextureCoordinate;\n" +
                    "         \n" +
                    "        varying vec2 textureCoordinate;\n" +
                    "         \n" +
                    "        void main()\n" +
                    "        {\n" +
                    "            gl_Position = position;\n" +
                    "            textureCoordinate = inputTextureCoordinate.xy;\n" +
                    "        }\n" +
                    "    ";

    /**
     * Chooses per pixel in priority order. If uStatus > 0, it does a 3x3 box blur with each of the
     * nine taps weighted 1/9, so the weights sum to 1. Otherwise, if uLoadFinished > 0, it looks
     * up the pixel's rgb in the 3D table inputImageTextureC, scales the result by the source
     * alpha, and blends it in by percent. Otherwise the pixel passes through. The blur step is
     * fixed at 1/720 by 1/1280, which is one texel only for a 720x1280 input. Blend example:
     * percent 0.25 gives 75% source plus 25% table color, and alpha stays the source alpha.
     */
    private static final String mixBlurShader =
            "#version 300 es\n" +
                    "        precision highp float;\n" +
                    "        precision highp sampler3D;\n" +
                    "        \n" +
                    "        in vec2 textureCoordinate;\n" +
                    "        uniform sampler2D inputImageTexture;\n" +
                    "        uniform sampler3D inputImageTextureC;\n" +
                    "        uniform float percent;\n" +
                    "        uniform int uLoadFinished;\n" +
                    "        uniform int uStatus;\n" +
                    "        out vec4 outColor;\n" +
                    "        \n" +
                    "        vec4 doBlur() {\n" +
                    "            float wStep = 1.0/720.0;\n" +
                    "            float hStep = 1.0/1280.0;\n" +
                    "            vec2 dxy = vec2(wStep, hStep)*1.0;\n" +
                    "            vec4 color = texture(inputImageTexture, textureCoordinate)/9.0;\n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0, -1.0))/9.0;\n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 0.0, -1.0))/9.0;\n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0, -1.0))/9.0; \n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0,  0.0))/9.0; \n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0,  0.0))/9.0; \n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2(-1.0,  1.0))/9.0; \n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 0.0,  1.0))/9.0; \n" +
                    "            color += texture(inputImageTexture, textureCoordinate+dxy*vec2( 1.0,  1.0))/9.0; \n" +
                    "            return color;\n" +
                    "        }\n" +
                    "        \n" +
                    "        void main()\n" +
                    "        {\n" +
                    "            vec4 textureColor = texture(inputImageTexture, textureCoordinate);\n" +
                    "            if (uStatus > 0) {\n" +
                    "                //outColor = vec4(0.0, 1.0, 0.0, 1.0);\n" +
                    "                outColor = doBlur();\n" +
                    "            } else {\n" +
                    "                if (uLoadFinished > 0) {\n" +
                    "                    vec4 newColor = vec4(0.0, 0.0, 1.0, 1.0);\n" +
                    "                    newColor.rgb = texture(inputImageTextureC, textureColor.rgb).rgb;\n" +
                    "                    newColor *= textureColor.a;\n" +
                    "                    vec4 color = mix(textureColor, newColor, percent);\n" +
                    "                    outColor = color;\n" +
                    "                } else { \n" +
                    "                     outColor = textureColor;\n" +
                    "                } \n" +
                    "            }\n" +
                    "        }\n" +
                    "    ";

    /**
     * GLSL ES 1.00 blur along one axis: uIsVerticalBlur > 0 steps along y, otherwise along x, so a
     * full 2D blur takes one pass per axis. The step is one pixel of uFrameWidth by uFrameHeight,
     * which must be non-zero, times uBlurSize. With uNeedBlur > 0, main calls only doBlur7. It
     * takes 15 taps at offsets 0, ±1, ±3, ±6, ±10, ±15, ±21 and ±28, weighted 0.28, 0.12, 0.08,
     * 0.06, 0.04, 0.03, 0.02 and 0.01; these sum to 1.00, so brightness holds. Example: width 720
     * with uBlurSize 2 on a horizontal pass reaches 56 pixels each side.
     */
    private static final String gaussianBlurShader =
            "\n" +
                    "        precision highp float;\n" +
                    "        varying vec2 textureCoordinate;\n" +
                    "        uniform sampler2D inputImageTexture;\n" +
                    "        uniform float uPercent;\n" +
                    "        uniform int uNeedBlur;\n" +
                    "        uniform int uFrameWidth;\n" +
                    "        uniform int uFrameHeight;\n" +
                    "        uniform int uIsVerticalBlur;\n" +
                    "        uniform float uBlurSize;\n" +
                    "        \n" +
                    "        vec4 doBlur() {\n" +
                    "                vec2 sizeStep = vec2(1.0/float(uFrameWidth), 1.0/float(uFrameHeight));\n" +
                    "                vec2 blurCoordinates[7];\n" +
                    "                if (uIsVerticalBlur > 0) {\n" +
                    "                    sizeStep *= vec2(0.0, 1.0);\n" +
                    "                } else {\n" +
                    "                    sizeStep *= vec2(1.0, 0.0);\n" +
                    "                }\n" +
                    "                vec2 texel = sizeStep*uBlurSize;\n" +
                    "                blurCoordinates[0] = textureCoordinate.xy + texel*vec2(-6.0);\n" +
                    "                blurCoordinates[1] = textureCoordinate.xy + texel*vec2(-2.0);\n" +
                    "                blurCoordinates[2] = textureCoordinate.xy + texel*vec2(-1.0);\n" +
                    "                blurCoordinates[3] = textureCoordinate.xy;\n" +
                    "                blurCoordinates[4] = textureCoordinate.xy + texel*vec2(1.0);\n" +
                    "                blurCoordinates[5] = textureCoordinate.xy + texel*vec2(2.0);\n" +
                    "                blurCoordinates[6] = textureCoordinate.xy + texel*vec2(6.0);\n" +
                    "                \n" +
                    "                vec4 sum = vec4(0.0);\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[0]) * 0.05;\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[1]) * 0.10;\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[2]) * 0.15;\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[3]) * 0.40;\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[4]) * 0.15;\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[5]) * 0.10;\n" +
                    "                sum += texture2D(inputImageTexture, blurCoordinates[6]) * 0.05;\n" +
                    "                \n" +
                    "                return sum;\n" +
                    "        }\n" +
                    "        \n" +
                    "        vec4 doBlur7() {\n" +
                    "            vec2 sizeStep = vec2(1.0/float(uFrameWidth), 1.0/float(uFrameHeight));\n" +
                    "            vec2 blurCoordinates[15];\n" +
                    "            if (uIsVerticalBlur > 0) {\n" +
                    "                sizeStep *= vec2(0.0, 1.0);\n" +
                    "            } else {\n" +
                    "                sizeStep *= vec2(1.0, 0.0);\n" +
                    "            }\n" +
                    "            vec2 texel = sizeStep*uBlurSize;\n" +
                    "            blurCoordinates[0] = textureCoordinate.xy + texel*vec2(-28.0);\n" +
                    "            blurCoordinates[1] = textureCoordinate.xy + texel*vec2(-21.0);\n" +
                    "            blurCoordinates[2] = textureCoordinate.xy + texel*vec2(-15.0);\n" +
                    "            blurCoordinates[3] = textureCoordinate.xy + texel*vec2(-10.0);\n" +
                    "            blurCoordinates[4] = textureCoordinate.xy + texel*vec2(-6.0);\n" +
                    "            blurCoordinates[5] = textureCoordinate.xy + texel*vec2(-3.0);\n" +
                    "            blurCoordinates[6] = textureCoordinate.xy + texel*vec2(-1.0);\n" +
                    "            blurCoordinates[7] = textureCoordinate.xy;\n" +
                    "            blurCoordinates[8] = textureCoordinate.xy + texel*vec2(1.0);\n" +
                    "            blurCoordinates[9] = textureCoordinate.xy + texel*vec2(3.0);\n" +
                    "            blurCoordinates[10] = textureCoordinate.xy + texel*vec2(6.0);\n" +
                    "            blurCoordinates[11] = textureCoordinate.xy + texel*vec2(10.0);\n" +
                    "            blurCoordinates[12] = textureCoordinate.xy + texel*vec2(15.0);\n" +
                    "            blurCoordinates[13] = textureCoordinate.xy + texel*vec2(21.0);\n" +
                    "            blurCoordinates[14] = textureCoordinate.xy + texel*vec2(28.0);\n" +
                    "                \n" +
                    "            vec4 sum = vec4(0.0);\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[0]) * 0.01;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[1]) * 0.02;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[2]) * 0.03;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[3]) * 0.04;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[4]) * 0.06;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[5]) * 0.08;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[6]) * 0.12;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[7]) * 0.28;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[8]) * 0.12;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[9]) * 0.08;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[10]) * 0.06;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[11]) * 0.04;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[12]) * 0.03;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[13]) * 0.02;\n" +
                    "            sum += texture2D(inputImageTexture, blurCoordinates[14]) * 0.01;\n" +
                    "            \n" +
                    "            return sum;\n" +
                    "        }\n" +
                    "        \n" +
                    "        void main()\n" +
                    "        {\n" +
                    "            vec4 textureColor = texture2D(inputImageTexture, textureCoordinate);\n" +
                    "            if (uNeedBlur > 0) {\n" +
                    "                gl_FragColor = doBlur7();\n" +
                    "                //gl_FragColor = vec4(1.0, 1.0, 0.0, 1.0);\n" +
                    "            } else { \n" +
                    "                gl_FragColor = textureColor;\n" +
                    "                //gl_FragColor = vec4(0.0, 1.0, 1.0, 1.0);\n" +
                    "            } \n" +
                    "            \n" +
                    "        }\n" +
                    "    ";

    /**
     * Animated form of the crop frame. uProgress p linearly mixes each start/end pair; for
     * example, start inset 0, end inset 100 and p 0.5 give a 50-pixel inset. Pixels at or below
     * the mixed bottom padding, or outside the inset rectangle, turn black, and corners are
     * rounded as in cropShader. When uInTransition > 0, texture mapping uses the start rectangle
     * instead of the current one, so the image keeps its starting layout while the frame moves.
     * The position is then spread over [ofx, width - ofx] and normalised. Coordinates past 0 or 1
     * are mirrored back, so 1.1 becomes 0.9.
     */
    private static final String transitionShader =
            "\n" +
                    "        precision highp float;\n" +
                    "        \n" +
                    "        varying vec2 textureCoordinate;\n" +
                    "        \n" +
                    "        uniform sampler2D inputImageTexture;\n" +
                    "\n" +
                    "        uniform int uViewWidth;\n" +
                    "        uniform int uViewHeight;\n" +
                    "        uniform int uTranslateX;\n" +
                    "        uniform int uTranslateY;\n" +
                    "        uniform int uBottomPadding;\n" +
                    "        uniform int uStartTranslateX;\n" +
                    "        uniform int uStartTranslateY;\n" +
                    "        uniform int uStartOffsetX;\n" +
                    "        uniform int uStartOffsetY;\n" +
                    "        uniform int uStartBottomPadding;\n" +
                    "        uniform int uEndTranslateX;\n" +
                    "        uniform int uEndTranslateY;\n" +
                    "        uniform int uEndOffsetX;\n" +
                    "        uniform int uEndOffsetY;\n" +
                    "        uniform int uEndBottomPadding;\n" +
                    "        uniform int uRadius;\n" +
                    "        uniform float uProgress;\n" +
                    "        uniform int uInTransition;\n" +
                    "        //uniform float uRed;\n" +
                    "        //uniform float uGreen;\n" +
                    "        //uniform float uBlue;\n" +
                    "        //uniform float uAlpha;\n" +
                    "        \n" +
                    "        void main()\n" +
                    "        {\n" +
                    "            vec4 finalColor = vec4(0.0);\n" +
                    "            //vec4 colorPadding = vec4(uRed, uGreen, uBlue, 1.0);\n" +
                    "            vec2 originSize = vec2(float(uViewWidth), float(uViewHeight));\n" +
                    "            vec2 originXY = textureCoordinate*originSize;\n" +
                    "            float p = uProgress;\n" +
                    "            float bottomPadding = mix(float(uStartBottomPadding), float(uEndBottomPadding), p);\n" +
                    "            if (originXY.y > bottomPadding) { // show region\n" +
                    "                int tlx =  int(mix(float(uStartTranslateX), float(uEndTranslateX), p));\n" +
                    "                int tly =  int(mix(float(uStartTranslateY), float(uEndTranslateY), p));\n" +
                    "                               \n" +
                    "                int left = tlx;\n" +
                    "                int top = uViewHeight - tly;\n" +
                    "                int right = uViewWidth - tlx;\n" +
                    "                int bottom = tly + int(bottomPadding);\n" +
                    "                bool xIn = (left<=int(originXY.x)) && (int(originXY.x)<=right);\n" +
                    "                bool yIn = (bottom<=int(originXY.y)) && (int(originXY.y)<=top);\n" +
                    "                if (xIn && yIn) {\n" +
                    "                    int r = uRadius;\n" +
                    "                    float isCorner = -1.0;\n" +
                    "                    int originX = int(originXY.x);\n" +
                    "                    int originY = int(originXY.y);\n" +
                    "                    int d = -1;\n" +
                    "                    if (left <= originX && originX <= left + r && bottom <= originY && originY <= bottom + r) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(bottom + r))));\n" +
                    "                    } else if (right-r <= originX && originX <= right && bottom <= originY && originY <= bottom + r) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(bottom + r))));\n" +
                    "                    } else if (left <= originX && originX <= left + r && top-r <= originY && originY <= top) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(top - r))));\n" +
                    "                    } else if (right-r <= originX && originX <= right && top-r <= originY && originY <= top) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(top - r))));\n" +
                    "                    } \n" +
                    "                    \n" +
                    "                    if (d < 0) isCorner = 0.0;\n" +
                    "                    else if (0 <= d && d <= r-2) isCorner = 0.0;\n" +
                    "                    else if (d == r-1) isCorner = 0.0;\n" +
                    "                    else if (d == r) isCorner = 0.75;\n" +
                    "                    else if (d == r+1) isCorner = 0.5;\n" +
                    "                    else isCorner = 1.0;\n" +
                    "                    \n" +
                    "                    if (isCorner > 0.95) {\n" +
                    "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "                    } else {\n" +
                    "                        int ofx = int(mix(float(uStartOffsetX), float(uEndOffsetX), p));\n" +
                    "                        int ofy = int(mix(float(uStartOffsetY), float(uEndOffsetY), p));\n" +
                    "                        \n" +
                    "                        float sx = 1.0;\n" +
                    "                        float sy = 1.0;\n" +
                    "                        float s = 1.0;\n" +
                    "                        \n" +
                    "                        if (uInTransition > 0) {             \n" +
                    "                            left = uStartTranslateX;\n" +
                    "                            top = uViewHeight - uStartTranslateY;\n" +
                    "                            right = uViewWidth - uStartTranslateX;\n" +
                    "                            bottom = uStartTranslateY + uStartBottomPadding;\n" +
                    "                        }\n" +
                    "                        \n" +
                    "                        float x = (originXY.x - float(left))/(float(right)-float(left));\n" +
                    "                        float y = (originXY.y - float(bottom))/(float(top)-float(bottom));                        \n" +
                    "                        x = mix(float(ofx), originSize.x-float(ofx), x)/originSize.x;\n" +
                    "                        y = mix(float(ofy), originSize.y-float(ofy), y)/originSize.y;\n" +
                    "                        \n" +
                    "                        if (x<0.0) x = -x;\n" +
                    "                        else if (x>1.0) x = 2.0-x;\n" +
                    "                        \n" +
                    "                        if (y<0.0) y = -y;\n" +
                    "                        else if (y>1.0) y = 2.0-y;\n" +
                    "                        \n" +
                    "                        finalColor = texture2D(inputImageTexture, vec2(x,y));\n" +
                    "                        if (0.1 < isCorner && isCorner < 0.9) {\n" +
                    "                            finalColor.rgb *= isCorner;\n" +
                    "                        }\n" +
                    "                    }\n" +
                    "                } else {\n" +
                    "                    if (!xIn) {\n" +
                    "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "                    } else if (!yIn) {\n" +
                    "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "                    }\n" +
                    "                }\n" +
                    "            } else { // padding region\n" +
                    "                finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "            }\n" +
                    "            gl_FragColor = finalColor;\n" +
                    "        }\n" +
                    "    ";

    /**
     * Static framing. The visible rectangle is inset uGapX on both sides, uGapY at the top, and
     * uGapY plus uBottomPadding at the bottom, with y counted upward from the bottom; everything
     * else is black. In each r-by-r corner square, d is the truncated distance to the arc centre.
     * A d up to r-1 shows the image, d equal to r scales rgb by 0.75, r+1 scales it by 0.5, and
     * anything farther is black. With r 0, the four exact corner pixels get 0.75. Inside, the
     * pixel's 0..1 position maps into the uCropLeft..uCropRight and uCropBottom..uCropTop ranges;
     * for example, 0.25..0.75 shows the central half enlarged.
     */
    private static final String cropShader =
            "\n" +
                    "        precision highp float;\n" +
                    "        \n" +
                    "        varying vec2 textureCoordinate;\n" +
                    "        \n" +
                    "        uniform sampler2D inputImageTexture;\n" +
                    "\n" +
                    "        uniform int uViewWidth;\n" +
                    "        uniform int uViewHeight;\n" +
                    "        uniform int uGapX;\n" +
                    "        uniform int uGapY;\n" +
                    "        uniform int uBottomPadding;\n" +
                    "        uniform float uCropLeft;\n" +
                    "        uniform float uCropRight;\n" +
                    "        uniform float uCropBottom;\n" +
                    "        uniform float uCropTop;\n" +
                    "        \n" +
                    "        uniform int uTranslateX;\n" +
                    "        uniform int uTranslateY;\n" +
                    "        uniform int uOffsetX;\n" +
                    "        uniform int uOffsetY;\n" +
                    "        uniform int uRadius;\n" +
                    "        //uniform float uRed;\n" +
                    "        //uniform float uGreen;\n" +
                    "        //uniform float uBlue;\n" +
                    "        //uniform float uAlpha;\n" +
                    "        \n" +
                    "        void main()\n" +
                    "        {\n" +
                    "            vec4 finalColor = vec4(0.0);\n" +
                    "            //vec4 colorPadding = vec4(uRed, uGreen, uBlue, 1.0);\n" +
                    "            vec2 originSize = vec2(float(uViewWidth), float(uViewHeight));\n" +
                    "            vec2 originXY = textureCoordinate*originSize;\n" +
                    "            int bottomPadding = uBottomPadding;\n" +
                    "            if (originXY.y > float(bottomPadding)) { // show region\n" +
                    "                int gapX = uGapX;\n" +
                    "                int gapY = uGapY;\n" +
                    "                int left = gapX;\n" +
                    "                int top = uViewHeight - gapY;\n" +
                    "                int right = uViewWidth - gapX;\n" +
                    "                int bottom = gapY + bottomPadding;\n" +
                    "                bool xIn = (left<=int(originXY.x)) && (int(originXY.x)<=right);\n" +
                    "                bool yIn = (bottom<=int(originXY.y)) && (int(originXY.y)<=top);\n" +
                    "                if (xIn && yIn) {\n" +
                    "                    int r = uRadius;\n" +
                    "                    float isCorner = -1.0;\n" +
                    "                    int originX = int(originXY.x);\n" +
                    "                    int originY = int(originXY.y);\n" +
                    "                    int d = -1;\n" +
                    "                    if (left <= originX && originX <= left + r && bottom <= originY && originY <= bottom + r) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(bottom + r))));\n" +
                    "                    } else if (right-r <= originX && originX <= right && bottom <= originY && originY <= bottom + r) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(bottom + r))));\n" +
                    "                    } else if (left <= originX && originX <= left + r && top-r <= originY && originY <= top) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(left + r), float(top - r))));\n" +
                    "                    } else if (right-r <= originX && originX <= right && top-r <= originY && originY <= top) {\n" +
                    "                        d = int(distance(vec2(float(originX), float(originY)), vec2(float(right - r), float(top - r))));\n" +
                    "                    } \n" +
                    "                    \n" +
                    "                    if (d < 0) isCorner = 0.0;\n" +
                    "                    else if (0 <= d && d <= r-2) isCorner = 0.0;\n" +
                    "                    else if (d == r-1) isCorner = 0.0;\n" +
                    "                    else if (d == r) isCorner = 0.75;\n" +
                    "                    else if (d == r+1) isCorner = 0.5;\n" +
                    "                    else isCorner = 1.0;\n" +
                    "                    \n" +
                    "                    if (isCorner > 0.95) {\n" +
                    "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "                    } else {\n" +
                    "                        float cl = uCropLeft;\n" +
                    "                        float cr = uCropRight;\n" +
                    "                        float cb = uCropBottom;\n" +
                    "                        float ct = uCropTop;\n" +
                    "                        float x = (originXY.x - float(left))/(float(right)-float(left));\n" +
                    "                        float y = (originXY.y - float(bottom))/(float(top)-float(bottom));\n" +
                    "                        x = mix(cl, cr, x);\n" +
                    "                        y = mix(cb, ct, y);\n" +
                    "                        finalColor = texture2D(inputImageTexture, vec2(x,y));\n" +
                    "                        //finalColor = vec4(1.0, 1.0, 0.0, 1.0);\n" +
                    "                        if (0.1 < isCorner && isCorner < 0.9) {\n" +
                    "                            finalColor.rgb *= isCorner;\n" +
                    "                        }\n" +
                    "                    }\n" +
                    "                    //finalColor = vec4(1.0, 0.0, 1.0, 1.0);\n" +
                    "                } else {\n" +
                    "                    if (!xIn) {\n" +
                    "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "                    } else if (!yIn) {\n" +
                    "                        finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "                    }\n" +
                    "                }\n" +
                    "            } else { // padding region\n" +
                    "                finalColor = vec4(0.0, 0.0, 0.0, 1.0);\n" +
                    "            }\n" +
                    "            gl_FragColor = finalColor;\n" +
                    "        }\n" +
                    "    ";

    /**
     * Returns the GLSL ES 1.00 vertex text, whose varying output matches what the gaussian,
     * transition and crop fragment sources read.
     */
    public final String getVertexShader() {
        return vertexShaderEs2;
    }

    /**
     * Returns a #version 300 es source. GLSL ES links only stages of the same version, so this
     * needs a 300 es vertex stage that writes out vec2 textureCoordinate.
     */
    public final String getMixBlurShader() {
        return mixBlurShader;
    }

    /**
     * Blurs along one axis per draw. Callers set uIsVerticalBlur to pick the axis and uNeedBlur >
     * 0 to blur at all; otherwise the frame is copied unchanged.
     */
    public final String getGaussianBlurShader() {
        return gaussianBlurShader;
    }

    /**
     * Used by TransformFilter, which uploads every uniform that this source's main reads.
     */
    public final String getCropShader() {
        return cropShader;
    }
}
