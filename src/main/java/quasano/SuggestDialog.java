/*
 * Feedback dialog that shows four suggestion labels for a cutout mode, each with a checkbox that
 * its row also toggles. Every check change updates the set of checked ids and the submit button's
 * background. Submit does nothing until at least one box is checked; then it records the
 * selection, notifies the listener, dismisses and logs which boxes were checked. The close button
 * logs and dismisses without notifying the listener, and neither the back key nor an outside touch
 * closes the dialog.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import cn.quasano.photoeditor.R;

import kotlin.jvm.internal.Ref;
import kotlin.jvm.internal.Intrinsics;

import java.util.HashSet;
import java.util.Iterator;
import java.util.List;

public final class SuggestDialog extends Dialog implements CompoundButton.OnCheckedChangeListener {
    private final CutoutMode sourceInfo;
    private CutoutModeChecker.CutoutModeCallback listener;
    /**
     * Holds the view ids of the checked boxes; as a HashSet, its iteration order need not match
     * the on-screen order.
     */
    private HashSet<Integer> selectedIds;
    private View submitButton;
    /**
     * Built in bindLabels as each position number followed by its label; for example, labels A, B,
     * C, D give 1A2B3C4D.
     */
    private String logText;

    public SuggestDialog(Context context, CutoutMode sourceInfo, CutoutModeChecker.CutoutModeCallback listener) {
        super(context);
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sourceInfo, "source");
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.sourceInfo = sourceInfo;
        this.listener = listener;
        this.selectedIds = new HashSet<>();
        this.logText = "";
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ej);
        setCanceledOnTouchOutside(false);
        setupListeners();
        bindLabels();
        EventLogger.logEvent("suggest_pop", null, null, null, null, null, null, null, null, null, null, 2046, null);
    }

    private final void bindLabels() {
        // The list must have at least four entries, because get throws for a missing index.
        List labels = SuggestionManager.getInstance().getSuggestions(this.sourceInfo);
        ((TextView) findViewById(R.id.av7)).setText((CharSequence) labels.get(0));
        ((TextView) findViewById(R.id.av8)).setText((CharSequence) labels.get(1));
        ((TextView) findViewById(R.id.av9)).setText((CharSequence) labels.get(2));
        ((TextView) findViewById(R.id.av_)).setText((CharSequence) labels.get(3));
        this.logText = this.logText + 1 + labels.get(0);
        this.logText = this.logText + 2 + labels.get(1);
        this.logText = this.logText + 3 + labels.get(2);
        this.logText = this.logText + 4 + labels.get(3);
    }

    private final void setupListeners() {
        // Each checkbox is wrapped in a Ref.ObjectRef so the row click lambdas below can capture
        // it.
        Ref.ObjectRef<View> cb1 = new Ref.ObjectRef<>();
        cb1.element = findViewById(R.id.gm);
        Ref.ObjectRef<View> cb2 = new Ref.ObjectRef<>();
        cb2.element = findViewById(R.id.gn);
        Ref.ObjectRef<View> cb3 = new Ref.ObjectRef<>();
        cb3.element = findViewById(R.id.go);
        Ref.ObjectRef<View> cb4 = new Ref.ObjectRef<>();
        cb4.element = findViewById(R.id.gp);
        ((CheckBox) cb1.element).setOnCheckedChangeListener(this);
        ((CheckBox) cb2.element).setOnCheckedChangeListener(this);
        ((CheckBox) cb3.element).setOnCheckedChangeListener(this);
        ((CheckBox) cb4.element).setOnCheckedChangeListener(this);
        // Tapping a row flips its checkbox rather than changing the selection directly.
        findViewById(R.id.hz).setOnClickListener(view -> toggleOption1(cb1, view));
        findViewById(R.id.i0).setOnClickListener(view -> toggleOption2(cb2, view));
        findViewById(R.id.i1).setOnClickListener(view -> toggleOption3(cb3, view));
        findViewById(R.id.i2).setOnClickListener(view -> toggleOption4(cb4, view));
        this.submitButton = findViewById(R.id.ar4);
        // Submit only gets a listener when the layout contains it; updateSubmitButton guards it
        // the same way.
        if (this.submitButton != null) {
            View.OnClickListener listener = view -> submitSelection(this, view);
            ((View) this.submitButton).setOnClickListener(listener);
        }
        findViewById(R.id.ahy).setOnClickListener(view -> closeDialog(this, view));
    }

    /**
     * setChecked fires onCheckedChanged on a state change, so the selection set and submit
     * background follow the toggle.
     */
    private static final void toggleOption1(Ref.ObjectRef cb1, View view) {
        Intrinsics.checkNotNullParameter(cb1, "$cb1");
        ((CheckBox) cb1.element).setChecked(!((CheckBox) cb1.element).isChecked());
    }

    private static final void toggleOption2(Ref.ObjectRef cb2, View view) {
        Intrinsics.checkNotNullParameter(cb2, "$cb2");
        ((CheckBox) cb2.element).setChecked(!((CheckBox) cb2.element).isChecked());
    }

    private static final void toggleOption3(Ref.ObjectRef cb3, View view) {
        Intrinsics.checkNotNullParameter(cb3, "$cb3");
        ((CheckBox) cb3.element).setChecked(!((CheckBox) cb3.element).isChecked());
    }

    private static final void toggleOption4(Ref.ObjectRef cb4, View view) {
        Intrinsics.checkNotNullParameter(cb4, "$cb4");
        ((CheckBox) cb4.element).setChecked(!((CheckBox) cb4.element).isChecked());
    }

    private static final void submitSelection(SuggestDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // A tap with nothing checked returns here without any effect.
        if (this$0.getSelectedIds().size() == 0) {
            return;
        }
        // Recording, notifying and dismissing all happen before the log text is built.
        CutoutModeChecker.getInstance().recordSelection(this$0.getSourceInfo());
        this$0.getListener().onConfirmed();
        this$0.dismiss();
        String logText = "";
        // Each checked box appends its number and a comma; boxes 1 and 3 give either 1,3, or 3,1,
        // depending on set iteration order.
        Iterator iterator = this$0.getSelectedIds().iterator();
        while (true) {
            if (!iterator.hasNext()) {
                break;
            }
            Integer selectedId = (Integer) iterator.next();
            if (selectedId != null && selectedId.intValue() == R.id.gm) {
                logText = Intrinsics.stringPlus(logText, "1,");
            } else if (selectedId != null && selectedId.intValue() == R.id.gn) {
                logText = Intrinsics.stringPlus(logText, "2,");
            } else if (selectedId != null && selectedId.intValue() == R.id.go) {
                logText = Intrinsics.stringPlus(logText, "3,");
            } else if (selectedId != null && selectedId.intValue() == R.id.gp) {
                logText = Intrinsics.stringPlus(logText, "4,");
            }
        }
        EventLogger.logEvent("suggest_pop", String.valueOf(this$0.getSourceInfo().id), null, "submit", logText, null, null, null, null, null, null, null, null, null, null, null, null, 131044, null);
    }

    private static final void closeDialog(SuggestDialog this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        // Logs a close event with the mode id, then dismisses; the listener is not called.
        EventLogger.logEvent("suggest_pop", String.valueOf(this$0.getSourceInfo().id), null, "close", null, null, null, null, null, null, null, null, null, null, null, null, null, 131060, null);
        this$0.dismiss();
    }

    @Override
    protected void onStart() {
        super.onStart();
        Window window = getWindow();
        if (window != null) {
            window.setBackgroundDrawableResource(android.R.color.transparent);
        }
        DisplayMetrics dm = getContext().getResources().getDisplayMetrics();
        Window window2 = getWindow();
        WindowManager.LayoutParams attributes = window2 == null ? null : window2.getAttributes();
        if (attributes != null) {
            // Width is the screen width minus 60 dp; if dp2px(60) yields 180 px on a 1080 px
            // screen, the dialog is 900 px wide.
            attributes.width = dm.widthPixels - DensityUtils.INSTANCE.dp2px(60.0f);
        }
        Window window3 = getWindow();
        if (window3 != null) {
            // The attributes are written back so the new width takes effect; a null window skips
            // both steps.
            window3.setAttributes(attributes);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        updateSelection(buttonView, isChecked);
    }

    /**
     * A null button leaves the set unchanged but still refreshes the submit background; adding an
     * id already present has no effect.
     */
    public final void updateSelection(CompoundButton buttonView, boolean isChecked) {
        if (buttonView != null) {
            if (isChecked) {
                getSelectedIds().add(Integer.valueOf(buttonView.getId()));
            } else {
                getSelectedIds().remove(Integer.valueOf(buttonView.getId()));
            }
        }
        updateSubmitButton();
    }

    /**
     * Background dy marks a non-empty selection and dx an empty one; clickability is not changed.
     */
    private final void updateSubmitButton() {
        if (this.selectedIds.size() != 0) {
            View view = this.submitButton;
            if (view != null) {
                view.setBackgroundResource(R.drawable.dy);
            }
        } else {
            View view2 = this.submitButton;
            if (view2 != null) {
                view2.setBackgroundResource(R.drawable.dx);
            }
        }
    }

    /**
     * An empty body consumes the back key instead of cancelling the dialog.
     */
    @Override
    public void onBackPressed() {
    }

    public final CutoutMode getSourceInfo() {
        return this.sourceInfo;
    }

    public final CutoutModeChecker.CutoutModeCallback getListener() {
        return this.listener;
    }

    /**
     * Returns the live set, so callers that change it change the dialog's selection.
     */
    public final HashSet<Integer> getSelectedIds() {
        return this.selectedIds;
    }
}
