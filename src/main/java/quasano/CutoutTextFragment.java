/*
 * Shows a paged, single-selection list of cutout text items and reports the chosen text to a
 * TextSelectListener. onViewCreated builds the TextEditAdapter, wires the load-more, retry and
 * item-click callbacks, marks the list LOADING and requests page 1. requestPage asks TextHelper
 * for a page. onPageLoaded then replaces the data (page 1) or appends it (later pages) and sets
 * the load state. Item clicks and selectText share the adapter's data list: they set each item's
 * selected flag, notify the listener, and then refresh the whole adapter.
 */
package quasano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.base.LoadMoreState;
import com.fennomex.camera.lite.text.CutoutTextBean;

import java.util.ArrayList;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

public final class CutoutTextFragment extends Fragment {

    private RecyclerView recyclerView;
    private TextEditAdapter adapter;

    /**
     * Stays null until setListener is called. Every selection path checks it and simply skips the
     * callback while it is null.
     */
    private TextSelectListener listener;

    public final void setListener(TextSelectListener listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        this.listener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater flater, ViewGroup container, Bundle save) {
        Intrinsics.checkNotNullParameter(flater, "inflater");
        View view = flater.inflate(R.layout.i1, container, false);
        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        View rv = view.findViewById(R.id.alp);
        Intrinsics.checkNotNullExpressionValue(rv, "view.findViewById(R.id.rv_text)");
        recyclerView = (RecyclerView)rv;
        adapter = new TextEditAdapter();
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
        TextEditAdapter textEditAdapter = adapter;
        if (textEditAdapter != null) {
            textEditAdapter.setLoadMoreListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    loadMore();
                    return Unit.INSTANCE;
                }

                public final void loadMore() {
                    // Further pages are requested unless a result has set the state to NO_DATA.
                    // Any other state asks for the page after TextHelper's current one; for
                    // example, current page 2 requests page 3.
                    LoadMoreState l = adapter== null ? null: adapter.getLoadState();
                    if( l != LoadMoreState.NO_DATA) {
                        requestPage(TextHelper.INSTANCE.getCurrentPage() + 1);
                    }
                }
            });
            textEditAdapter.setRetryListener(new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    retry();
                    return Unit.INSTANCE;
                }

                public final void retry() {
                    // Retry asks again for TextHelper's current page number, not the next one.
                    requestPage(TextHelper.INSTANCE.getCurrentPage());
                }
            });
            textEditAdapter.setItemClickListener(new Function2<CutoutTextItem, Integer, Unit>() {
                @Override
                public Unit invoke(CutoutTextItem item, Integer integer) {
                    int i = integer.intValue();
                    this.onItemClick(item, i);
                    return Unit.INSTANCE;
                }

                public final void onItemClick(CutoutTextItem item, int i) {
                    // The clicked item object is not used. Selection goes purely by position i.
                    Intrinsics.checkNotNullParameter(item, "$noName_0");
                    List<CutoutTextItem> l = adapter== null? null: adapter.getData();
                    boolean isEmptyl = l == null || l.isEmpty();
                    if( !isEmptyl) {
                        int index = 0;
                        // Leaves only the item at position i selected and clears every other one.
                        // For example, clicking index 2 of 5 leaves only the third item selected.
                        for (Object item2 : l) {
                            int index2 = index + 1;
                            // The counter can only turn negative by wrapping past
                            // Integer.MAX_VALUE, which is reported through
                            // CollectionUtils.throwIndexOverflow instead of continuing.
                            if (index < 0) {
                                CollectionUtils.throwIndexOverflow();
                            }
                            ((CutoutTextItem)item2).setSelected(index == i);
                            index = index2;
                        }
                        TextSelectListener listener2 = listener;
                        if(listener2 != null) {
                            // i must be a valid index into the data list; the listener receives
                            // that item's text.
                            listener2.onTextSelected(l.get(i).getText());
                        }
                        TextEditAdapter adapter = CutoutTextFragment.this.adapter;
                        if(adapter != null) {
                            // A full refresh is used because both the previously selected row and
                            // the new one change their look.
                            adapter.notifyDataSetChanged();
                        }
                        // Logs each selection made while the list has data as an "item_select"
                        // event under "cut_text_edit".
                        EventLogger.logEvent$default("cut_text_edit", null, null, "item_select",
                                null, null, null, null,
                                null, null, null, null, null, null,
                                null, null, null, 131056, null);
                    }
                }
            });
        }
        recyclerView.setAdapter(adapter);
        // The state is set to LOADING before the first request, so the list shows loading until
        // onPageLoaded replaces that state.
        TextEditAdapter loadingAdapter = adapter;
        if (loadingAdapter != null) {
            loadingAdapter.setLoadState(LoadMoreState.LOADING);
        }
        requestPage(1);
    }

    /**
     * Page 1 counts as a fresh load that replaces the list; any other number appends. The
     * callback's own page argument i2 is ignored, and the branch uses the requested number.
     */
    private final void requestPage(int i) {
        TextHelper.INSTANCE.loadText(i, new TextHelper.TextLoadListener() {
            @Override
            public void onLoaded(ListPage listPage, int i2) {
                if (i == 1) {
                    onPageLoaded(listPage, false);
                } else {
                    onPageLoaded(listPage, true);
                }
            }
        });
    }

    private final void onPageLoaded(ListPage page, boolean loadmore) {
        // A null page means the load failed. The state becomes NET_ERROR and the data is left
        // untouched, so retry can request the same page again.
        if (page == null) {
            TextEditAdapter textAdapter = this.adapter;
            if (textAdapter != null) {
                textAdapter.setLoadState(LoadMoreState.NET_ERROR);
                return;
            }
            return;
        }
        // Missing or empty items leave the current data as it is, but the load state below is
        // still updated.
        boolean isEmptyy = page == null || page.getItems() == null || page.getItems().isEmpty();
        if( !isEmptyy) {
            if(loadmore) {
                TextEditAdapter textAdapter = this.adapter;
                if (textAdapter != null) {
                    List<CutoutTextItem> ls = page.getItems();
                    if (ls == null) {
                        ls = new ArrayList<>();
                    }
                    // loadmore is always true in this branch, so appendData always gets true.
                    textAdapter.appendData(ls, loadmore);
                }
            } else {
                TextEditAdapter textAdapter = this.adapter;
                if (textAdapter != null) {
                    List<CutoutTextItem> ls2 = page.getItems();
                    if (ls2 == null) {
                        ls2 = new ArrayList<>();
                    }
                    textAdapter.replaceData(ls2, false);
                }
            }
        }
        // A page not flagged as the end sets COMPLETE, which allows more loading. An end page sets
        // NO_DATA, which the load-more callback checks before requesting again.
        if (page == null || !page.isEnd()) {
            TextEditAdapter textAdapter = this.adapter;
            if (textAdapter != null) {
                textAdapter.setLoadState(LoadMoreState.COMPLETE);
                return;
            }
            return;
        }
        TextEditAdapter textAdapter = this.adapter;
        if (textAdapter != null) {
            textAdapter.setLoadState(LoadMoreState.NO_DATA);
        }
    }

    /**
     * Selects the first item whose text equals the bean's text (compared null-safely). A null bean
     * is compared as null text, so it matches only an item whose text is null. With a match, only
     * that item becomes selected and the listener gets its text. With no match, every item is
     * cleared and the listener gets the bean's text, or "" when the bean or its text is null. When
     * the adapter has no data, nothing happens and there is no callback.
     */
    public final void selectText(CutoutTextBean to) {
        List<CutoutTextItem> l = adapter== null? null: adapter.getData();
        boolean isEmptyl = l == null || l.isEmpty();
        if( !isEmptyl) {
            int index = -1;
            int itemIndex = 0;
            for (CutoutTextItem item : l) {
                if( Intrinsics.areEqual(item.getText(), to == null?null: to.getText())) {
                    index = itemIndex;
                    break;
                }
                itemIndex += 1;
            }

            if (index != -1) {
                int index2 = 0;
                for (Object item2 : l) {
                    int index3 = index2 + 1;
                    if (index2 < 0) {
                        CollectionUtils.throwIndexOverflow();
                    }
                    ((CutoutTextItem)item2).setSelected(index2 == index);
                    index2 = index3;
                }

                TextSelectListener listener2 = listener;
                if(listener2 != null) {
                    listener2.onTextSelected(l.get(index).getText());
                }
                TextEditAdapter adapter = CutoutTextFragment.this.adapter;
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            } else {
                // No selected
                int index2 = 0;
                for (Object item2 : l) {
                    int index3 = index2 + 1;
                    if (index2 < 0) {
                        CollectionUtils.throwIndexOverflow();
                    }
                    ((CutoutTextItem)item2).setSelected(false);
                    index2 = index3;
                }

                TextSelectListener listener2 = listener;
                if(listener2 != null) {
                    // Both null cases become "", which the interface treats as not using a
                    // selected text.
                    String t = to == null ? "": to.getText();
                    listener2.onTextSelected(t == null ? "" : t);
                }
                TextEditAdapter adapter = CutoutTextFragment.this.adapter;
                if(adapter != null) {
                    adapter.notifyDataSetChanged();
                }
            }
        }

    }

    public interface TextSelectListener {
        // 回调为空字符串表示不使用选中的文字
        void onTextSelected(String text);
    }
}
