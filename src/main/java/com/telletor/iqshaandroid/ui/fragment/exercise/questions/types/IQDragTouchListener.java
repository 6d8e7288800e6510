/*
 * Starts a platform drag from a touched view, in one of two modes chosen by its parent's tag. If
 * the parent is tagged with the Integer IS_HAS_Y_LIMIT, the drag starts only after the finger
 * moves upward by more than MIN_DISTANCE_Y. Otherwise it starts on touch down. The clip data
 * carries the view's TAG_DRAG_VIEW_ID tag as plain text, so drop handlers can find the dragged
 * view. The view is hidden for the duration of the drag.
 */
package com.telletor.iqshaandroid.ui.fragment.exercise.questions.types;

import android.content.ClipData;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.telletor.iqshaandroid.ui.fragment.exercise.questions.BaseQuestionFragment;

class IQDragTouchListener implements View.OnTouchListener {

    /**
     * A parent tagged with this value selects the upward-threshold mode.
     */
    public static final int IS_HAS_Y_LIMIT = -1;
    private static final int MIN_DISTANCE_Y = 25;
    /**
     * Touch-down y in the view's own pixel coordinates. It is kept per listener instance.
     */
    private float Y1;

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        ViewGroup parent = (ViewGroup)v.getParent();

        boolean isSortable =
                parent.getTag() != null
                &&
                parent.getTag() instanceof Integer
                &&
                ((Integer)parent.getTag() == IS_HAS_Y_LIMIT);

        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
            {
                if(isSortable)
                {
                    // Only the start point is recorded, so a tap or a downward movement never
                    // starts a drag in this mode.
                    Y1 = event.getY();
                }
                else
                {
                    View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                    Object tagObject = v.getTag(BaseQuestionFragment.TAG_DRAG_VIEW_ID);
                    // With no drag id tag the clip text is empty, and a drop handler cannot
                    // resolve it to a view.
                    ClipData dragData = ClipData.newPlainText("tag", tagObject != null ? tagObject.toString() : "");
                    v.startDrag(dragData, shadowBuilder, v, 0);
                    // The view stays invisible until a drag listener makes it visible again, which
                    // PuzzleDragListener does on ACTION_DRAG_ENDED.
                    v.setVisibility(View.INVISIBLE);
                }
                // Consuming the down event is what lets this listener receive the following move
                // events.
                return true;
            }
            case MotionEvent.ACTION_MOVE:

                if (isSortable)
                {
                    // Screen y grows downward, so only an upward move counts. For example, down at
                    // 100 and a move to 70 gives 30 > 25, which starts the drag.
                    if (Y1 - event.getY() > MIN_DISTANCE_Y)
                    {
                        View.DragShadowBuilder shadowBuilder = new View.DragShadowBuilder(v);
                        Object tagObject = v.getTag(BaseQuestionFragment.TAG_DRAG_VIEW_ID);
                        ClipData dragData = ClipData.newPlainText("tag", tagObject != null ? tagObject.toString() : "");
                        v.startDrag(dragData, shadowBuilder, v, 0);
                        v.setVisibility(View.INVISIBLE);
                        return true;
                    }
                }
                // Moves below the threshold, and moves in the other mode, are not consumed.
                break;
        }

        return false;
    }

}
