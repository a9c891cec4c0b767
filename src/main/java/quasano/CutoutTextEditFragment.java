/*
 * Edits cutout text style. A seek bar sets the size, and two color layouts set the text color and
 * the stroke color. The three current values live in fields shared by every handler, and any
 * change reports the full triple (text color, stroke color, size) to a StyleChangeListener.
 * bindBean loads a CutoutTextBean into these fields and widgets and reports the values. Each
 * selection is also logged under the "cut_text_edit" page.
 */
package quasano;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quasano.emotions.cutout.view.StrokeColorEditLayout;
import cn.quasano.emotions.cutout.view.TextColorEditLayout;

import com.fennomex.camera.lite.text.CutoutTextBean;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class CutoutTextEditFragment extends Fragment {

	private TextView previewText;
	private SeekBar sizeSeekBar;
	private TextColorEditLayout textColorLayout;
	private StrokeColorEditLayout strokeColorLayout;

	private StyleChangeListener listener;
	/**
	 * Defaults until bindBean or a widget supplies values: black text, white stroke and size 50.
	 */
	private int textColor = Color.BLACK;
	private int strokeColor = Color.WHITE;
	private int textSize = 50;

	/**
	 * Only one listener is kept, and a later call replaces it. Before one is set, changes still
	 * update the fields but nothing is reported.
	 */
	public final void setListener(@NotNull
	                              StyleChangeListener listener) {
		this.listener = listener;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
	                         Bundle savedInstanceState) {
		return inflater.inflate(cn.quasano.photoeditor.R.layout.h3, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		this.previewText = (TextView) view.findViewById(cn.quasano.photoeditor.R.id.b0m);
		this.sizeSeekBar = (SeekBar) view.findViewById(cn.quasano.photoeditor.R.id.am5);
		this.textColorLayout = (TextColorEditLayout) view.findViewById(cn.quasano.photoeditor.R.id.io);
		this.strokeColorLayout = (StrokeColorEditLayout) view.findViewById(cn.quasano.photoeditor.R.id.in);

		// Each widget may be missing from the layout, so handlers are attached only to the widgets
		// that were found.
		SeekBar seekBar = this.sizeSeekBar;
		if (seekBar != null) {

			seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {


				@Override
				public void onProgressChanged(SeekBar seekBar, int progress, boolean
						fromUser) {
					// The preview shows the raw progress number, so progress 36 displays "36".
					TextView view = previewText;
					if (view != null) {
						view.setText(String.valueOf(progress));
					}
					// The field is updated before the callback, so the listener receives the new
					// size together with the current colors.
					textSize = progress;

					StyleChangeListener listener = CutoutTextEditFragment.this.listener;
					if (listener != null) {
						listener.onStyleChanged(textColor, strokeColor, textSize);
					}
				}

				@Override
				public void onStartTrackingTouch(SeekBar seekBar) {
				}

				@Override
				public void onStopTrackingTouch(SeekBar seekBar) {
					// Logged once when the drag ends, not on every progress step.
					EventLogger.log("cut_text_edit", null, null, "s_s_select", null,
							null, null, null, null, null, null, null, null, null, null, null,
							null, 131056, null);
				}
			});
		}

		TextColorEditLayout textLayout = this.textColorLayout;
		if (textLayout != null) {
			textLayout.setColorChange(new Function1<Integer,
					Unit>() {

				@Override
				public Unit invoke(Integer color) {
					// Kotlin-facing entry: unboxes the color, delegates to the int overload and
					// returns Unit.
					invoke(color.intValue());
					return Unit.INSTANCE;
				}

				// Stores the new text color, then reports it with the current stroke color and
				// size.
				public final void invoke(int i) {
					textColor = i;
					StyleChangeListener styleChangeListener = listener;
					if (styleChangeListener != null) {
						styleChangeListener.onStyleChanged(textColor, strokeColor, textSize);
					}
					EventLogger.log("cut_text_edit", null, null, "t_c_select",
							null, null, null, null, null, null, null, null, null, null, null,
							null, null, 131056, null);
				}
			});
		}

		StrokeColorEditLayout strokeLayout = this
				.strokeColorLayout;
		if (strokeLayout != null) {
			strokeLayout.setColorChange(new Function1<Integer, Unit>() {

				     @Override
				     public Unit invoke(Integer num) {
					     invoke(num.intValue());
					     return Unit.INSTANCE;
				     }

				     // Mirrors the text-color handler for the stroke color and uses its own log
				     // key, "s_c_select".
				     public final void invoke(int i) {
					     strokeColor = i;
					     StyleChangeListener styleChangeListener = listener;
					     if (styleChangeListener != null) {
						     styleChangeListener.onStyleChanged(textColor, strokeColor, textSize);
					     }
					     EventLogger.log("cut_text_edit", null, null, "s_c_select",
							     null, null, null, null, null, null, null, null, null, null, null,
							     null, null, 131056, null);
				     }
			     }
			);
		}
	}

	/**
	 * A null bean is ignored. If this runs before onViewCreated, the widgets are still null, so
	 * only the fields change, but the listener is still called.
	 */
	public final void bindBean(@Nullable CutoutTextBean cutoutTextBean) {
		if (cutoutTextBean != null) {
			this.strokeColor = cutoutTextBean.getStrokeColor();
			this.textColor = cutoutTextBean.getTextColor();
			// The size comes from the bean's stroke width, and the same value drives the seek bar
			// below.
			this.textSize = cutoutTextBean.getStrokeWidth();
			TextColorEditLayout textColorEditLayout = this
					.textColorLayout;
			if (textColorEditLayout != null) {
				textColorEditLayout.selectColor(cutoutTextBean.getTextColor());
			}
			StrokeColorEditLayout strokeColorEditLayout = this.strokeColorLayout;
			if (strokeColorEditLayout != null) {
				strokeColorEditLayout.selectColor(cutoutTextBean.getStrokeColor());
			}
			SeekBar seekBar = this.sizeSeekBar;
			if (seekBar != null) {
				// setProgress fires onProgressChanged when the value differs, which also reports
				// the style, so the listener can be called twice for one bind.
				seekBar.setProgress(cutoutTextBean.getStrokeWidth());
			}
			StyleChangeListener styleChangeListener = this.listener;
			if (styleChangeListener != null) {
				styleChangeListener.onStyleChanged(cutoutTextBean.getTextColor(), cutoutTextBean
						.getStrokeColor(), cutoutTextBean.getStrokeWidth());
			}
		}
	}

	/**
	 * Receives text color, stroke color and size, in that order, as every caller in this fragment
	 * passes them.
	 */
	public interface StyleChangeListener {
		void onStyleChanged(int i, int i2, int i3);
	}
}
