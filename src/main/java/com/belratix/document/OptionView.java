/*
 * Builds a bottom panel in code as a vertical layout: a fixed-height title row, then a scrollable
 * content area that is visible only while expanded. Main tabs come from a typed array read in
 * groups of three entries. Selecting a tab only records its id and informs the callback. Pages
 * form a stack: the main page sits at the bottom, and the last detail page, on top, is the one
 * displayed. After most changes, updateState redraws the title row and the content from that
 * stack, the selected tab and the expanded flag.
 */
package com.belratix.document;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import java.util.ArrayList;

/**
 * The bottom option panel. Its title row holds the main option tabs (from a main-option array, see
 * ARRAY-FORMAT.md) or, on a detail page, a back arrow and the page title; then the current option's
 * quick option buttons and the expand arrow. When expanded, the current option's view is shown below
 * the title row. Detail pages stack over the main page and optionBack returns one level.
 */
public class OptionView extends LinearLayout implements View.OnClickListener {

    /** Told about the panel's changes; the view controller implements it. */
    public interface Callback {
        /**
         * Called after the flag has changed and the panel has been redrawn. It is not called when
         * setExpanded receives the current state.
         */
        void onExpandChanged(boolean expanded);

        /**
         * Receives the detail page just popped; by then the panel already shows the page beneath
         * it.
         */
        void onOptionBack(OptionInterface option);

        /**
         * Given the step that expands the panel. When a callback is set, expansion from a click
         * happens only when the implementation runs that step.
         */
        void hideSoftInput(Runnable callback);

        /**
         * Called with the tab's id and its current text, after the detail stack has been cleared.
         */
        void onMainOptionSelected(int mainId, String mainTitle);
    }

    /** One page of the panel. */
    public interface OptionInterface {
        /**
         * Shown after the back arrow while the page is a detail page; null shows only the arrow.
         */
        String getTitle();

        /**
         * May be null for a page without content. A non-null view is detached from any parent and
         * placed in the scroll area on every redraw.
         */
        View getView();

        /** Array of quick option buttons (ARRAY-FORMAT.md) for the panel state, or 0 for none. */
        int getQuickOptionRes(boolean expanded);

        void onQuickOptionClicked(int id);

        /**
         * Receives quick-option clicks. The view's id comes from the array entry, and the page is
         * the one that built the button.
         */
        void onQuickOptionClicked(View view);

        /**
         * Called each time the page is shown or refreshed, before its view and quick buttons are
         * read.
         */
        void prepareShow();
    }

    /** Height of the title row in pixels. */
    public int titleHeight;

    private Callback callback;
    private final LinearLayout titleRow;
    private final HorizontalScrollView tabScroll;
    private final LinearLayout tabContainer;
    private final TextView backView;
    private final LinearLayout quickContainer;
    private final ImageView expandView;
    private final ScrollView contentScroll;
    /**
     * Taken from the theme's colorAccent, or blue when the theme has none. It colours the selected
     * tab; the other tabs are dark gray.
     */
    private final int highlightColor;

    private boolean expanded;
    /**
     * Resource id of the array last given to setMainOptions; 0 until then.
     */
    private int mainOptionsRes;
    /**
     * -1 means no tab is selected.
     */
    private int currentMainOption = -1;
    /**
     * Bottom of the stack, shown when there are no detail pages; null until showOptionMain.
     */
    private OptionInterface mainPage;
    /**
     * The last entry is the page on screen. Each page appears at most once.
     */
    private final ArrayList<OptionInterface> detailPages = new ArrayList<>();

    public OptionView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // 48dp converted to pixels for the screen density, e.g. 96 at density 2.0. The expand
        // button is a square of this size.
        titleHeight = dp(48);
        // Reads the accent colour from the context theme; the array must be recycled after use.
        TypedArray a = context.obtainStyledAttributes(new int[]{android.R.attr.colorAccent});
        highlightColor = a.getColor(0, Color.BLUE);
        a.recycle();

        titleRow = new LinearLayout(context);
        titleRow.setGravity(Gravity.CENTER_VERTICAL);
        addView(titleRow, new LayoutParams(LayoutParams.MATCH_PARENT, titleHeight));

        backView = new TextView(context);
        backView.setGravity(Gravity.CENTER_VERTICAL);
        backView.setPadding(dp(12), 0, dp(12), 0);
        backView.setOnClickListener(this);
        // The back label and the tab strip both have weight 1, and only one is visible at a time.
        // The visible one therefore fills the space left by the quick buttons and the expand
        // arrow.
        titleRow.addView(backView, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        tabScroll = new HorizontalScrollView(context);
        tabScroll.setHorizontalScrollBarEnabled(false);
        tabContainer = new LinearLayout(context);
        tabScroll.addView(tabContainer, new ViewGroup.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        titleRow.addView(tabScroll, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));

        quickContainer = new LinearLayout(context);
        titleRow.addView(quickContainer, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));

        expandView = new ImageView(context);
        expandView.setScaleType(ImageView.ScaleType.CENTER);
        expandView.setOnClickListener(this);
        titleRow.addView(expandView, new LayoutParams(titleHeight, titleHeight));

        contentScroll = new ScrollView(context);
        contentScroll.setFillViewport(true);
        // Fixed at two fifths of the screen height, e.g. 768 pixels on a 1920-pixel screen.
        addView(contentScroll, new LayoutParams(LayoutParams.MATCH_PARENT, getResources().getDisplayMetrics().heightPixels * 2 / 5));
        // Draws the initial collapsed state, with no tabs and no page.
        updateState();
    }

    private int dp(int value) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, getResources().getDisplayMetrics());
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setMainOptions(int arrayRes) {
        setMainOptions(arrayRes, -1);
    }

    /**
     * Shows the main tabs of arrayRes and selects selectedId. With -1 the current tab stays selected
     * when the new set has it, else no tab is selected.
     */
    public void setMainOptions(int arrayRes, int selectedId) {
        mainOptionsRes = arrayRes;
        tabContainer.removeAllViews();
        TypedArray ta = getResources().obtainTypedArray(arrayRes);
        boolean hasCurrent = false;
        // Entries come in triples: id, an entry not read here, and title. A nine-entry array gives
        // tabs from indexes 0, 3 and 6, and an incomplete trailing triple is ignored.
        for (int i = 0; i + 2 < ta.length(); i += 3) {
            int id = ta.getResourceId(i, 0);
            TextView tab = new TextView(getContext());
            tab.setId(id);
            tab.setText(ta.getText(i + 2));
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(dp(12), 0, dp(12), 0);
            tab.setOnClickListener(this);
            tabContainer.addView(tab, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            // Records whether the previously selected id is among the new tabs.
            hasCurrent |= id == currentMainOption;
        }
        ta.recycle();
        // An explicit id goes through selectMainOption, which does nothing when no new tab has
        // that id.
        if (selectedId != -1) {
            selectMainOption(selectedId);
        } else if (!hasCurrent) {
            // Clears the selection because the old tab is not in the new set.
            currentMainOption = -1;
            updateState();
        } else {
            updateState();
        }
    }

    public void switchMainOption(int id) {
        // Reselecting the current tab does nothing, so open detail pages stay open.
        if (id != currentMainOption) {
            selectMainOption(id);
        }
    }

    /** Selects tab id when force is set or no tab is selected. */
    public void switchMainOption(int id, boolean force) {
        if (force || currentMainOption == -1) {
            selectMainOption(id);
        }
    }

    private void selectMainOption(int id) {
        // Looks only among the tabs, so an id that is not a tab is ignored.
        View tab = tabContainer.findViewById(id);
        if (tab == null) {
            return;
        }
        currentMainOption = id;
        // Selecting a tab leaves every detail page, so the main page shows again.
        detailPages.clear();
        updateState();
        if (callback != null) {
            callback.onMainOptionSelected(id, ((TextView) tab).getText().toString());
        }
    }

    /** The selected main tab's id, or -1. */
    public int currentMainOption() {
        return currentMainOption;
    }

    /** The array of the main tabs shown. */
    public int currentMainOptionRes() {
        return mainOptionsRes;
    }

    public void showOptionMain(OptionInterface option) {
        mainPage = option;
        detailPages.clear();
        // Replaces the main page and drops the whole detail stack.
        option.prepareShow();
        updateState();
    }

    public void showOptionDetail(OptionInterface option) {
        // Removing first moves a page that is already stacked to the top instead of adding it
        // twice.
        detailPages.remove(option);
        detailPages.add(option);
        option.prepareShow();
        updateState();
    }

    /** Leaves the detail page shown; false when the main page is shown. */
    public boolean optionBack() {
        if (detailPages.isEmpty()) {
            return false;
        }
        // Pops the top page. updateState runs before the callback, so the panel already shows the
        // page below.
        OptionInterface option = detailPages.remove(detailPages.size() - 1);
        updateState();
        if (callback != null) {
            callback.onOptionBack(option);
        }
        return true;
    }

    public void refreshCurrentOption() {
        OptionInterface option = currentPage();
        if (option != null) {
            option.prepareShow();
            // Only the quick buttons are rebuilt; the content view and the title stay as they are.
            updateQuickOptions(option);
        }
    }

    public boolean isExpanded() {
        return expanded;
    }

    public void setExpanded(boolean expanded) {
        setExpanded(expanded, true);
    }

    public void setExpanded(boolean expanded, boolean animate) {
        // When the state is unchanged, the method returns without a redraw or a callback.
        if (this.expanded == expanded) {
            return;
        }
        this.expanded = expanded;
        updateState();
        if (callback != null) {
            callback.onExpandChanged(expanded);
        }
    }

    /** Scrolls the expanded page so that the view with id is in sight. */
    public void makeOptionItemVisible(int id) {
        // Searches only the content area, so a view outside the current page is not found and
        // nothing happens.
        final View item = contentScroll.findViewById(id);
        if (item == null) {
            return;
        }
        // Posted so the position is measured after the pending layout pass.
        contentScroll.post(new Runnable() {
            @Override
            public void run() {
                int top = 0;
                // getTop is relative to the parent, so tops are summed up to the scroll view. For
                // example, an item 40 pixels into a section starting at 300 scrolls to 340.
                for (View v = item; v != contentScroll && v != null; v = (View) v.getParent()) {
                    top += v.getTop();
                }
                contentScroll.smoothScrollTo(0, top);
            }
        });
    }

    private OptionInterface currentPage() {
        return detailPages.isEmpty() ? mainPage : detailPages.get(detailPages.size() - 1);
    }

    private void updateState() {
        OptionInterface page = currentPage();
        // A detail page on top shows the back label and hides the tab strip; otherwise the
        // reverse.
        boolean detail = !detailPages.isEmpty();
        backView.setVisibility(detail ? VISIBLE : GONE);
        tabScroll.setVisibility(detail ? GONE : VISIBLE);
        if (detail) {
            backView.setText("\u2190  " + (page.getTitle() != null ? page.getTitle() : ""));
        }
        for (int i = 0; i < tabContainer.getChildCount(); i++) {
            TextView tab = (TextView) tabContainer.getChildAt(i);
            tab.setTextColor(tab.getId() == currentMainOption ? highlightColor : Color.DKGRAY);
        }
        expandView.setImageResource(expanded ? android.R.drawable.arrow_down_float : android.R.drawable.arrow_up_float);
        contentScroll.setVisibility(expanded ? VISIBLE : GONE);
        // The content is rebuilt on every call, even while collapsed, so the scroll area always
        // holds the current page's view.
        contentScroll.removeAllViews();
        if (page != null && page.getView() != null) {
            View view = page.getView();
            // Android refuses to add a view that already has a parent, so the view is first
            // detached from wherever it is.
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            contentScroll.addView(view, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
            // Each redraw starts the page at its top.
            contentScroll.scrollTo(0, 0);
        }
        updateQuickOptions(page);
    }

    private void updateQuickOptions(OptionInterface page) {
        quickContainer.removeAllViews();
        // The page picks its buttons per state, so expanding or collapsing can swap them.
        int res = page != null ? page.getQuickOptionRes(expanded) : 0;
        if (res == 0) {
            return;
        }
        TypedArray ta = getResources().obtainTypedArray(res);
        // Same triples as the tabs: id, an entry not read here, and content.
        for (int i = 0; i + 2 < ta.length(); i += 3) {
            TextView button = new TextView(getContext());
            button.setId(ta.getResourceId(i, 0));
            button.setGravity(Gravity.CENTER);
            button.setPadding(dp(8), 0, dp(8), 0);
            int content = ta.getResourceId(i + 2, 0);
            // A drawable or mipmap resource becomes an icon left of the text area. Anything else,
            // including a plain string or no resource, is used as text.
            String type = content != 0 ? getResources().getResourceTypeName(content) : "";
            if ("drawable".equals(type) || "mipmap".equals(type)) {
                button.setCompoundDrawablesWithIntrinsicBounds(ta.getDrawable(i + 2), null, null, null);
            } else {
                button.setText(ta.getText(i + 2));
            }
            // Tagged so the click goes to the page that built this button.
            button.setTag(page);
            button.setOnClickListener(this);
            quickContainer.addView(button, new LayoutParams(LayoutParams.WRAP_CONTENT, titleHeight));
        }
        ta.recycle();
    }

    @Override
    public void onClick(View v) {
        // One listener serves the back label, the expand arrow, the quick buttons and the tabs.
        // They are told apart by identity or by their parent.
        if (v == backView) {
            optionBack();
        } else if (v == expandView) {
            // Collapsing is immediate. Expanding first lets the callback hide the keyboard, and
            // then runs from the step it is given.
            if (expanded) {
                setExpanded(false);
            } else if (callback != null) {
                callback.hideSoftInput(new Runnable() {
                    @Override
                    public void run() {
                        setExpanded(true);
                    }
                });
            } else {
                setExpanded(true);
            }
        } else if (v.getParent() == quickContainer) {
            ((OptionInterface) v.getTag()).onQuickOptionClicked(v);
        } else if (v.getParent() == tabContainer) {
            // A click on the current tab still reselects it when a detail page is open, which
            // returns to the main page.
            if (v.getId() != currentMainOption || !detailPages.isEmpty()) {
                selectMainOption(v.getId());
            }
            // A collapsed panel expands after the click, posted so the selection finishes first.
            // Without a callback the panel stays collapsed.
            if (!expanded) {
                v.post(new Runnable() {
                    @Override
                    public void run() {
                        if (callback != null) {
                            callback.hideSoftInput(new Runnable() {
                                @Override
                                public void run() {
                                    setExpanded(true);
                                }
                            });
                        }
                    }
                });
            }
        }
    }
}
