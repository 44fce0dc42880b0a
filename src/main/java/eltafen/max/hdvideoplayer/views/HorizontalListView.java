/*
 * Lays out a single row of adapter views and scrolls it by moving mFirstLeft on each drag, then
 * redoing the whole layout. Each onLayout first moves every child into the mRemoved pool. It then
 * asks the adapter for views from mFirstPosition onward, reusing pooled views as convertView,
 * until the row reaches the right edge. The gesture detector turns drags into layout requests and
 * turns taps and long presses into item callbacks, finding the item by hit-testing the laid-out
 * children.
 */
package eltafen.max.hdvideoplayer.views;

import android.content.Context;
import android.database.DataSetObserver;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import java.util.LinkedList;

/**
 * An AdapterView that lays its items out in one row and scrolls it sideways with the finger. A
 * tap on an item is an item click, a long press an item long click.
 */
public class HorizontalListView extends AdapterView<ListAdapter>
{
	private ListAdapter				mAdapter;
	// adapter position of the first child and its left edge (0 or less)
	private int						mFirstPosition;
	private int						mFirstLeft;
	/**
	 * Views taken off the row, handed back to the adapter as convertView for any position.
	 */
	private final LinkedList<View>	mRemoved	= new LinkedList<View>();
	private final GestureDetector	mGesture;

	private final DataSetObserver	mObserver	= new DataSetObserver()
	{
		@Override
		public void onChanged()
		{
			requestLayout();
		}

		@Override
		public void onInvalidated()
		{
			// A new or invalidated data set starts again from the first item at the left edge.
			mFirstPosition = 0;
			mFirstLeft = 0;
			requestLayout();
		}
	};

	public HorizontalListView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
		mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener()
		{
			@Override
			public boolean onDown(MotionEvent e)
			{
				// Returning true on down lets the detector receive the scroll, tap and long-press
				// events that follow.
				return true;
			}

			@Override
			public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY)
			{
				// distanceX is positive when the finger moves left, so the row shifts left; the
				// next onLayout clamps the result at both ends.
				mFirstLeft -= (int) distanceX;
				requestLayout();
				return true;
			}

			@Override
			public boolean onSingleTapUp(MotionEvent e)
			{
				int i = childAt(e);
				if (i >= 0)
				{
					// Child index i maps to adapter position mFirstPosition + i, because children
					// are added in position order.
					performItemClick(getChildAt(i), mFirstPosition + i, mAdapter.getItemId(mFirstPosition + i));
				}
				return true;
			}

			@Override
			public void onLongPress(MotionEvent e)
			{
				int i = childAt(e);
				if (i >= 0 && getOnItemLongClickListener() != null)
				{
					getOnItemLongClickListener().onItemLongClick(HorizontalListView.this, getChildAt(i),
							mFirstPosition + i, mAdapter.getItemId(mFirstPosition + i));
				}
			}
		});
	}

	private int childAt(MotionEvent e)
	{
		Rect rect = new Rect();
		for (int i = 0; i < getChildCount(); i++)
		{
			getChildAt(i).getHitRect(rect);
			if (rect.contains((int) e.getX(), (int) e.getY()))
			{
				return i;
			}
		}
		return -1;
	}

	@Override
	public boolean onTouchEvent(MotionEvent event)
	{
		return mGesture.onTouchEvent(event);
	}

	@Override
	public ListAdapter getAdapter()
	{
		return mAdapter;
	}

	@Override
	public void setAdapter(ListAdapter adapter)
	{
		if (mAdapter != null)
		{
			mAdapter.unregisterDataSetObserver(mObserver);
		}
		mAdapter = adapter;
		mAdapter.registerDataSetObserver(mObserver);
		// Resets the scroll position and requests a layout for the new adapter.
		mObserver.onInvalidated();
	}

	@Override
	public View getSelectedView()
	{
		return null;
	}

	@Override
	public void setSelection(int position)
	{}

	private View obtainView(int position, int height)
	{
		// poll returns null when the pool is empty, which makes the adapter create a fresh view.
		View child = mAdapter.getView(position, mRemoved.poll(), this);
		ViewGroup.LayoutParams params = child.getLayoutParams();
		if (params == null)
		{
			params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
		}
		addViewInLayout(child, -1, params, true);
		// A fixed width is measured exactly; any other width is left unbounded so the view takes
		// its natural width. The height always fills the row.
		child.measure(params.width > 0 ? MeasureSpec.makeMeasureSpec(params.width, MeasureSpec.EXACTLY)
				: MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
		return child;
	}

	private void recycleChildren()
	{
		for (int i = 0; i < getChildCount(); i++)
		{
			mRemoved.add(getChildAt(i));
		}
		removeAllViewsInLayout();
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b)
	{
		super.onLayout(changed, l, t, r, b);
		// The row is rebuilt from scratch on every layout, so every current child goes back into
		// the pool first.
		recycleChildren();
		if (mAdapter == null)
		{
			return;
		}
		int count = mAdapter.getCount();
		int width = r - l;
		int height = b - t;
		if (mFirstPosition >= count)
		{
			// If the data shrank below the first position, the row jumps to the last item, or to 0
			// when the data is empty.
			mFirstPosition = Math.max(count - 1, 0);
			mFirstLeft = 0;
		}
		// scrolled right: bring earlier items in, but not past the first one
		while (mFirstLeft > 0 && mFirstPosition > 0)
		{
			mFirstPosition--;
			// Each earlier item is measured only to learn its width and is then pooled again. For
			// example, mFirstLeft 40 with a previous item 100 wide puts that item at -60.
			mFirstLeft -= obtainView(mFirstPosition, height).getMeasuredWidth();
			recycleChildren();
		}
		if (mFirstPosition == 0 && mFirstLeft > 0)
		{
			// Clamps the left end, so the first item cannot be dragged away from the left edge.
			mFirstLeft = 0;
		}
		int left = mFirstLeft;
		for (int position = mFirstPosition; position < count && left < width; position++)
		{
			View child = obtainView(position, height);
			int w = child.getMeasuredWidth();
			// The last item is always kept, even when it is off-screen, so the row never ends up
			// empty. Other items that end at or left of 0 are dropped, and the start moves past
			// them.
			if (left + w <= 0 && position < count - 1)
			{
				// scrolled out on the left
				removeViewInLayout(child);
				mRemoved.add(child);
				mFirstPosition++;
				mFirstLeft += w;
			}
			else
			{
				child.layout(left, 0, left + w, child.getMeasuredHeight());
			}
			left += w;
		}
		// scrolled left past the last item: move the row back so it ends at the right edge
		int gap = width - left;
		// If the last item is laid out but the row ends short of the right edge, the row shifts
		// right by the gap and is laid out again. The scrolled check keeps a short list that fits
		// from the start from being pushed right. For example, width 500 and a row ending at 420
		// give a gap of 80, which is added to mFirstLeft.
		if (gap > 0 && (mFirstPosition > 0 || mFirstLeft < 0) && mFirstPosition + getChildCount() == count)
		{
			mFirstLeft += gap;
			onLayout(changed, l, t, r, b);
		}
	}
}
