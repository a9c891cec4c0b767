// Stand-in for the tab widget library's TabBar (a FlycoTabLayout-style CommonTabLayout).
package common.widget.tab;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

import quasano.TabEntry;
import quasano.TabSelectListener;

/**
 * A row of equal-width tabs, one a TabEntry. Clicking a tab makes it current and tells the
 * listener; clicking the current one tells it as a reselection.
 */
public class TabBar extends LinearLayout {
    private static final int SELECTED_COLOR = Color.parseColor("#FF0061FF");
    private static final int UNSELECTED_COLOR = Color.parseColor("#FF777777");

    private final ArrayList<TabEntry> entries = new ArrayList<>();
    private int currentTab;
    private TabSelectListener listener;

    public TabBar(Context context) {
        this(context, null);
    }

    public TabBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public void setTabData(ArrayList<TabEntry> tabData) {
        entries.clear();
        entries.addAll(tabData);
        removeAllViews();
        for (int i = 0; i < entries.size(); i++) {
            final int position = i;
            TextView tab = new TextView(getContext());
            tab.setText(entries.get(i).getTabTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setOnClickListener(v -> onTabClick(position));
            addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1f));
        }
        if (currentTab >= entries.size()) {
            currentTab = 0;
        }
        updateTabs();
    }

    public void setCurrentTab(int position) {
        currentTab = position;
        updateTabs();
    }

    public void setOnTabSelectListener(TabSelectListener listener) {
        this.listener = listener;
    }

    private void onTabClick(int position) {
        if (position == currentTab) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        setCurrentTab(position);
        if (listener != null) {
            listener.onTabSelected(position);
        }
    }

    private void updateTabs() {
        for (int i = 0; i < getChildCount(); i++) {
            TextView tab = (TextView) getChildAt(i);
            boolean selected = i == currentTab;
            TabEntry entry = entries.get(i);
            int icon = selected ? entry.getTabSelectedIcon() : entry.getTabUnselectedIcon();
            tab.setSelected(selected);
            tab.setTextColor(selected ? SELECTED_COLOR : UNSELECTED_COLOR);
            tab.setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0);
        }
    }
}
