/*
 * A TextView that measures and sizes itself as a square whose side comes from the width it is
 * given.
 */
package de.lanviria.lateincoach.raetsel;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

public class SquareTextView extends TextView
{
	public SquareTextView( Context context )
	{
		super( context );
	}

	public SquareTextView( Context context, AttributeSet attrs )
	{
		super( context, attrs );
	}

	public SquareTextView( Context context, AttributeSet attrs, int defStyle )
	{
		super( context, attrs, defStyle );
	}

	@Override
	protected void onMeasure( int widthMeasureSpec, int heightMeasureSpec )
	{
		// For an exact or at-most width spec the side is the spec size, and for an unspecified one
		// it is the minimum width; e.g. an exact 120px width gives 120x120.
		int ww = widthMeasureSpec;

		// height follows the width so the view stays square
		int d = getDefaultSize( getSuggestedMinimumWidth(), ww );

		setMeasuredDimension( d, d );
	}

	@Override
	protected void onSizeChanged( int width, int height, int rwidth, int rheight )
	{
		// Passes the width as both sides to the parent, so the height argument is ignored.
		int size = width;
		super.onSizeChanged( size, size, rwidth, rheight );
	}
}
