/*
 * Text colour picker built the same way as the stroke one: a fixed colour list becomes a row of
 * ColorItemLayout swatches, one per colour and in list order. A tap selects one swatch, deselects
 * the rest and sends its colour to the setColorChange listener. Restore clears all marks and sends
 * the list's fifth colour. selectColor looks a colour up by value and then behaves like a tap on
 * the swatch at that index.
 */
package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;


import cn.quasano.photoeditor.R;

import java.util.ArrayList;
import java.util.Iterator;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import quasano.CollectionUtils;

/**
 * 文字颜色选择器
 */
public final class TextColorEditLayout extends FrameLayout
{
	/**
	 * A colour's list position equals its swatch's child index, which selectColor depends on;
	 * entry 4 is the restore default.
	 */
	private final ArrayList<Integer> colorList = CollectionUtils.arrayListOf(new Integer[]{
		Color.parseColor("#FFFFFF"), Color.parseColor("#D3D3D3"), Color.parseColor("#999999"), Color.parseColor("#555555"),
		Color.parseColor("#000000"), Color.parseColor("#FF0000"), Color.parseColor("#FF7676"), Color.parseColor("#FFA4A4"), Color.parseColor("#FFC8C8"),
		Color.parseColor("#CF4B00"), Color.parseColor("#FFA800"), Color.parseColor("#FFD600"), Color.parseColor("#3B8700"),
		Color.parseColor("#56C300"), Color.parseColor("#86F62D"), Color.parseColor("#CEFF0C"), Color.parseColor("#008971"),
		Color.parseColor("#00B294"), Color.parseColor("#03E0BA"), Color.parseColor("#78FFE8"), Color.parseColor("#0078A7"),
		Color.parseColor("#6DD6FF"), Color.parseColor("#ABE7FF"), Color.parseColor("#6934FF"), Color.parseColor("#7F60FF"),
		Color.parseColor("#A68FFF"), Color.parseColor("#CBBEFF"), Color.parseColor("#DC04FF"), Color.parseColor("#E859FF"),
		Color.parseColor("#F692FF"), Color.parseColor("#D90075"), Color.parseColor("#F6268A"), Color.parseColor("#FF82CD"), Color.parseColor("#FFB2E5")});
	/**
	 * Null until setColorChange is called; selections made before then are shown but not reported.
	 */
	private Function1<? super Integer, Unit> colorChangeListener;
	
	public TextColorEditLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public TextColorEditLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Must precede populateColors, which finds iv_restore and ll_content in the inflated
		// layout.
		View.inflate(context, R.layout.o5, this);
		populateColors();
	}
	
	private final void populateColors()
	{
		ImageView imageView = (ImageView)this.findViewById(com.fennomex.camera.lite.R.id.iv_restore);
		imageView.setOnClickListener((view) ->
		{
			onRestoreClick(this, view);
		});
		Iterator<Integer> iterator = this.colorList.iterator();
		
		while (iterator.hasNext())
		{
			int color = ((Number)iterator.next()).intValue();
			Context context = this.getContext();
			ColorItemLayout colorItem = new ColorItemLayout(context);
			int tempWidth = (int)this.getContext().getResources().getDimension(com.camera.menu.R.dimen.dimen_40dp);
			// Fixed width with -1, MATCH_PARENT, as height, so swatches fill the row vertically.
			colorItem.setLayoutParams(new LinearLayout.LayoutParams(tempWidth, -1));
			colorItem.setColor(color);
			colorItem.setOnClickListener((view) ->
			{
				onColorItemClick(this, view);
			});
			((LinearLayout)this.findViewById(com.fennomex.camera.lite.R.id.ll_content)).addView((View)colorItem);
		}
	}
	
	public final void setColorChange(Function1<? super Integer, Unit> onChange)
	{
		this.colorChangeListener = onChange;
	}
	
	private final void resetToDefault()
	{
		int childCount = ((LinearLayout)this.findViewById(com.fennomex.camera.lite.R.id.ll_content)).getChildCount();
		// An empty row skips the loop; the listener is still called with the default.
		if (childCount > 0)
		{
			int index = 0;
			
			do
			{
				int next = index + 1;
				View childView = ((LinearLayout)this.findViewById(com.fennomex.camera.lite.R.id.ll_content)).getChildAt(index);
				if (childView instanceof ColorItemLayout)
				{
					((ColorItemLayout)childView).setSelect(false);
				}
				
				if (next >= childCount)
				{
					break;
				}
				
				index = next;
			}
			while (true);
		}
		
		Function1 listener = this.colorChangeListener;
		if (listener != null)
		{
			// Index 4 is #000000, unlike the stroke picker's index 0; because no swatch is marked,
			// the black swatch does not appear selected.
			Object defaultColor = this.colorList.get(4);
			listener.invoke(defaultColor);
		}
	}
	
	private final void updateSelection(View view)
	{
		// Uses the view's own parent rather than ll_content, so it works for any sibling group; a
		// parentless view is left alone.
		ViewParent parent = view.getParent();
		if (parent instanceof ViewGroup)
		{
			ViewGroup vg = (ViewGroup)parent;
			int childCount = vg.getChildCount();
			if (childCount > 0)
			{
				int index = 0;
				
				// Walks indices 0 to childCount - 1, marking the matching swatch and clearing all
				// others; non-swatch children are passed over.
				while (true)
				{
					int next = index + 1;
					View childView = vg.getChildAt(index);
					if (childView instanceof ColorItemLayout)
					{
						if (Intrinsics.areEqual(childView, view))
						{
							((ColorItemLayout)childView).setSelect(true);
							Function1 changeListener = this.colorChangeListener;
							if (changeListener != null)
							{
								// The colour comes from the swatch's circle, the same value
								// setColor gave it when the row was built.
								changeListener.invoke(((ColorItemLayout)childView).getColor());
							}
						}
						else
						{
							((ColorItemLayout)childView).setSelect(false);
						}
					}
					
					if (next >= childCount)
					{
						break;
					}
					
					index = next;
				}
			}
		}
	}
	
	private static final void onColorItemClick(TextColorEditLayout layout, View view)
	{
		layout.updateSelection(view);
	}
	
	public final void selectColor(int color)
	{
		// Boxing makes indexOf compare by value; -1, or an index beyond the row's children, leaves
		// the selection unchanged. Example: #FF0000 is entry 5, so child 5 is selected and, if a
		// listener is set, reported.
		int index = this.colorList.indexOf(color);
		if (index != -1 && index < ((LinearLayout)this.findViewById(com.fennomex.camera.lite.R.id.ll_content)).getChildCount())
		{
			View view = ((LinearLayout)this.findViewById(com.fennomex.camera.lite.R.id.ll_content)).getChildAt(index);
			this.updateSelection(view);
		}
	}
	
	private static final void onRestoreClick(TextColorEditLayout layout, View view)
	{
		layout.resetToDefault();
	}
}
