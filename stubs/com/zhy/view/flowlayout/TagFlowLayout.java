/*
 * Stand-in for the zhy FlowLayout library (com.zhy.view.flowlayout), which no registry serves.
 * Here: a FlowLayout of the adapter's tags where one tag at a time is selected (the app's dialog
 * picks one item and its layout cannot carry the library's max_select attribute). Tapping a tag
 * selects it (tapping the selected one clears the selection), then reports the tap to the
 * OnTagClickListener. Each tag view sits in a frame whose checked and selected states it shares,
 * so state_checked / state_selected selectors on the tag show the choice.
 */
package com.zhy.view.flowlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Checkable;
import android.widget.FrameLayout;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    private final Set<Integer> selected = new HashSet<>();
    private OnTagClickListener tagClickListener;

    public TagFlowLayout(Context context) {
        super(context);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Shows one tag per adapter item, with the adapter's preselected positions selected. */
    public void setAdapter(TagAdapter adapter) {
        adapter.layout = this;
        removeAllViews();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            final TagView tagView = new TagView(getContext());
            tagView.setLayoutParams(tag.getLayoutParams() != null ? tag.getLayoutParams() : generateDefaultLayoutParams());
            tag.setDuplicateParentStateEnabled(true);
            tagView.addView(tag, new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            tagView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (!selected.remove(position)) {
                        selected.clear();
                        selected.add(position);
                    }
                    showSelection();
                    if (tagClickListener != null) {
                        tagClickListener.onTagClick(tagView, position, TagFlowLayout.this);
                    }
                }
            });
            addView(tagView);
        }
        select(adapter.preSelected);
    }

    public void setOnTagClickListener(OnTagClickListener listener) {
        tagClickListener = listener;
    }

    /** The selected positions. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }

    void select(Set<Integer> positions) {
        selected.clear();
        selected.addAll(positions);
        showSelection();
    }

    private void showSelection() {
        for (int i = 0; i < getChildCount(); i++) {
            ((TagView) getChildAt(i)).setChecked(selected.contains(i));
        }
    }

    /** Frame around one tag: takes its taps and lends it the checked/selected state. */
    private static class TagView extends FrameLayout implements Checkable {
        private static final int[] CHECKED = {android.R.attr.state_checked};
        private boolean checked;

        TagView(Context context) {
            super(context);
        }

        @Override
        public void setChecked(boolean checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }

        @Override
        public boolean isChecked() {
            return checked;
        }

        @Override
        public void toggle() {
            setChecked(!checked);
        }

        @Override
        protected int[] onCreateDrawableState(int extraSpace) {
            int[] state = super.onCreateDrawableState(extraSpace + 1);
            return checked ? mergeDrawableStates(state, CHECKED) : state;
        }

        @Override
        public boolean onInterceptTouchEvent(MotionEvent ev) {
            return true;
        }
    }
}
