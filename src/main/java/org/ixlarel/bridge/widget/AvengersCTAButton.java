/*
 * A button extending AnimationEffectButton with only the XML constructor, which passes its
 * arguments straight to the parent.
 */
package org.ixlarel.bridge.widget;

import android.content.Context;
import android.util.AttributeSet;

import org.diversion.utility.ui.AnimationEffectButton;

public class AvengersCTAButton extends AnimationEffectButton {
    public AvengersCTAButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
