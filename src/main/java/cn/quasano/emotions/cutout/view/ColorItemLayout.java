/*
 * A selectable colour swatch that inflates its own layout, then reads and writes the colour of the
 * circle child and shows or hides the ring child to mark selection.
 */
package cn.quasano.emotions.cutout.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import cn.quasano.photoeditor.R;

public final class ColorItemLayout extends FrameLayout
{
	public ColorItemLayout(Context context)
	{
		this(context, (AttributeSet)null);
	}
	
	public ColorItemLayout(Context context, AttributeSet attrs)
	{
		this(context, attrs, 0);
	}
	
	public ColorItemLayout(Context context, AttributeSet attrs, int defStyleAttr)
	{
		super(context, attrs, defStyleAttr);
		// Inflating into this must come first, because every accessor below looks its child up by
		// id on each call.
		View.inflate(context, R.layout.u5, this);
	}
	
	public final int getColor()
	{
		return ((CircleView)findViewById(com.fennomex.camera.lite.R.id.cv_circle)).getColor();
	}
	
	public final void setColor(int color)
	{
		((CircleView)findViewById(com.fennomex.camera.lite.R.id.cv_circle)).setCircleColor(color);
	}
	
	public final void setSelect(boolean select)
	{
		// GONE rather than INVISIBLE, so an unselected ring takes no layout space.
		if (select)
		{
			findViewById(com.fennomex.camera.lite.R.id.iv_ring).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(com.fennomex.camera.lite.R.id.iv_ring).setVisibility(View.GONE);
		}
	}
}
