/*
 * Lays out children left to right and wraps them onto new rows, keeping groups of children
 * ("words") together so a group never splits across rows. Each onMeasure rebuilds the groups with
 * buildWords, measures every visible child, and sums group widths to find the wrap points and the
 * total height. onLayout then reuses the same words list to place the children row by row,
 * centring each one vertically within the tallest height seen so far. The words list is shared
 * state, so a layout pass needs a measure pass to have run before it.
 */
package com.telletor.iqshaandroid.ui.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import java.util.ArrayList;

public class FlowLayout extends ViewGroup {
	/**
	 * Groups of children that wrap as one unit. Each onMeasure rebuilds this list and onLayout
	 * reads it unchanged, so layout uses the grouping from the latest measure.
	 */
	private ArrayList<Word> words = new ArrayList<Word>();

	/**
	 * Tallest measured child height over all words in the last measure pass; it is used both to
	 * step down rows and as the height of the last row.
	 */
	private int mHeight;

	/**
	 * One unbreakable group: width is the sum of its visible children's measured widths and height
	 * is the tallest of them.
	 */
	private class Word {
		public int width = 0;
		public int height = 0;
		public ArrayList<View> elements = new ArrayList<>();
	}

	public FlowLayout(Context context) {
		super(context);
	}

	public FlowLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public FlowLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/**
	 * Splits the children, in order, into words. A TextView whose text is blank after trimming,
	 * unless it is an EditText, closes the current word and is its last element. A nested
	 * FlowLayout always gets a word of its own, closing any open word first. Any other child joins
	 * the open word. For example, the children a, b, blank, c give the words [a, b, blank] and
	 * [c].
	 */
	private void buildWords() {

		words.clear();
		int count = getChildCount();
		Word word = new Word();
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child instanceof TextView) {
				if (((TextView) child).getText().toString().trim().isEmpty() && !(child instanceof EditText)) {
					word.elements.add(child);
					words.add(word);
					word = new Word();
				} else {
					word.elements.add(child);
				}
			} else if (child instanceof FlowLayout) {
				if (word.elements.size() == 0) {
					word.elements.add(child);
					words.add(word);
					word = new Word();
				} else {
					words.add(word);
					word = new Word();
					word.elements.add(child);
					words.add(word);
					word = new Word();
				}
			} else {
				word.elements.add(child);
			}


		}
		// A trailing word with no blank separator is still kept; an empty one is dropped.
		if (!word.elements.isEmpty())
			words.add(word);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

		buildWords();

		int widthSize = MeasureSpec.getSize(widthMeasureSpec) - getPaddingLeft() - getPaddingRight();
		int heightSize = MeasureSpec.getSize(heightMeasureSpec) - getPaddingTop() - getPaddingBottom();

		int w = getPaddingLeft();
		int h = getPaddingTop();
		// Children get an AT_MOST height bound only when the parent's height is AT_MOST; for
		// UNSPECIFIED and EXACTLY parents they are measured with an UNSPECIFIED height of size 0.
		int hModeMax = MeasureSpec.UNSPECIFIED;
		int hSizeMax = 0;

		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {
			hModeMax = MeasureSpec.AT_MOST;
			hSizeMax = heightSize;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			hModeMax = MeasureSpec.UNSPECIFIED;
		}

		mHeight = 0;
		for (int wordIndex = 0; wordIndex < words.size(); wordIndex++) {
			Word word = words.get(wordIndex);
			int mw = 0;
			int mh = 0;
			for (int i = 0; i < word.elements.size(); i++) {
				View child = word.elements.get(i);
				if (child.getVisibility() == View.GONE)
					continue;

				int childWidthMeasureSpec = MeasureSpec.makeMeasureSpec(widthSize, MeasureSpec.AT_MOST);
				int childHeightMeasureSpec = MeasureSpec.makeMeasureSpec(hSizeMax, hModeMax);

				child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
				mw += child.getMeasuredWidth();
				// mh takes the running maximum across all words so far, not only this word's
				// children, and mHeight keeps the same value.
				mh = mHeight = Math.max(mHeight, child.getMeasuredHeight());
			}

			word.width = mw;
			word.height = mh;

			// Wraps when the word would pass the right content edge, but never for the first word
			// in a row, so a word wider than the row stays on a line of its own. With left padding
			// 10, content width 100 and w at 70, a 50-wide word gives 120 > 110 and moves to a new
			// row.
			if (w > getPaddingLeft() && w + mw > widthSize + getPaddingLeft()) {
				w = getPaddingLeft();
				h += mh;
			}
			w += mw;
		}

		// h is the top of the last row, so adding the tallest height gives the content bottom.
		// AT_MOST caps this at the available size, while EXACTLY keeps the spec size less the
		// vertical padding.
		if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.EXACTLY) {

		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.UNSPECIFIED) {
			heightSize = h + mHeight;
		} else if (MeasureSpec.getMode(heightMeasureSpec) == MeasureSpec.AT_MOST) {

			heightSize = h + mHeight < heightSize ? h + mHeight : heightSize;

		}

		heightSize += 5;
		setMeasuredDimension(widthSize + getPaddingLeft() + getPaddingRight(), heightSize);
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		// Places children from the words of the last onMeasure using their measured sizes; word
		// sizes are recomputed here, but a measure pass must come first.
		int width = r - l;
		int widthSize = width - getPaddingRight();

		int w = getPaddingLeft();
		int h = getPaddingTop();
		int mMaxChildHeight = 0;

		for (int wordIndex = 0; wordIndex < words.size(); wordIndex++) {
			Word word = words.get(wordIndex);
			int mw = 0;
			int mh = 0;
			for (int i = 0; i < word.elements.size(); i++) {
				View child = word.elements.get(i);
				if (child.getVisibility() == View.GONE)
					continue;
				int cWidth = child.getMeasuredWidth();
				int cHeight = child.getMeasuredHeight();
				mw += cWidth;
				mh = Math.max(mh, cHeight);
			}
			word.width = mw;
			word.height = mh;
			mMaxChildHeight = Math.max(mMaxChildHeight, word.height);

			// Same wrap rule as in onMeasure: widthSize here is already the right content edge in
			// layout coordinates.
			if (w > getPaddingLeft() && w + mw > widthSize) {
				w = getPaddingLeft();
				h += mMaxChildHeight;
			}

			// children are centred vertically on the tallest height seen so far
			double mb = mMaxChildHeight / 2d;
			if (mb < 0) {
				mb = 0;
			}

			int mmb = 0;
			for (int i = 0; i < word.elements.size(); i++) {
				View child = word.elements.get(i);
				if (child.getVisibility() == View.GONE)
					continue;
				int cWidth = child.getMeasuredWidth();
				int cHeight = child.getMeasuredHeight();
				// Offset centres the child on half the tallest height: a 20-high child under a
				// maximum of 40 gets 20 - 10 = 10.
				int offset = (int) (mb - cHeight / 2d);
				child.layout(w + mmb, h + offset, w + cWidth + mmb,
						h + cHeight + offset);
				// mmb is the x offset inside the word, so the word's children sit side by side
				// starting at w.
				mmb += cWidth;
			}
			w += mw;
		}
	}

	/**
	 * Tallest measured height among the visible children, or 0 if none are visible.
	 */
	private int getMaxChildHeight() {
		int count = getChildCount();
		int m = 0;
		for (int i = 0; i < count; i++) {
			View child = getChildAt(i);
			if (child.getVisibility() == View.GONE)
				continue;
			int h = child.getMeasuredHeight();
			if (h > m)
				m = h;
		}
		return m;
	}
}
