/*
 * Bottom panel showing a spiral picker with a close button, a cancel button, a title and a reload
 * view. initViews wires the buttons, sets the title from panelInfo and calls bindSpiralView.
 * bindSpiralView loads data into the spiral view for the stored selected id and forwards spiral
 * clicks and close requests to the presenter. The presenter hears about view creation only after
 * that binding, and the spiral view is released in onDestroy.
 */
package quasano;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.quasano.photoeditor.R;
import com.fennomex.camera.base.DensityUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SpiralMenuFragment extends BasePanel<SpiralMenuPresenter> {
    private TextView titleView;
    private LoadStateView reloadView;
    private SpiralView spiralView;
    /**
     * Read only when data is loaded, so it must be set before initViews or before a reload to take
     * effect.
     */
    private int selectedId;

    public final void setSelectedId(int value) {
        selectedId = value;
    }


    @Override
    public int getLayoutId() {
        return R.layout.layout_spiral_menu_panel;
    }

    @Override
    public int getContentHeight(View rootView) {
        Intrinsics.checkNotNullParameter(rootView, "rootView");
        Context context = rootView.getContext();
        Intrinsics.checkNotNullExpressionValue(context, "rootView.context");
        // The content height is fixed at 160 dp, converted to pixels for this view's context by
        // DensityUtils.
        return (int) DensityUtils.dp2px(context, 160.0f);
    }

    @Override
    public void initViews() {
        // Close runs an animated hide and tells the presenter to close only once the hide
        // finishes. Cancel calls the presenter at once and hides nothing itself.
        contentView.findViewById(R.id.btn_close_menu).setOnClickListener(v -> onPrimaryClick(this, v));
        contentView.findViewById(R.id.btn_cancel).setOnClickListener(v -> onSecondaryClick(this, v));
        titleView = contentView.findViewById(com.camera.menu.R.id.tv_name_view);
        spiralView = contentView.findViewById(R.id.spiral_view);
        reloadView = contentView.findViewById(R.id.load_state_view);
        // findViewById returns null when the layout lacks an id, hence the null checks on each
        // looked-up view.
        if (reloadView != null) {
            reloadView.setReloadOnclickListener(new LoadStateView.ReloadListener() {
                @Override
                public void onReloadOnclick() {
                    // A reload runs the whole bind again: it reloads with the current selectedId
                    // and replaces both callbacks.
                    bindSpiralView();
                }
            });
        }
        PanelHost panel = this.panelInfo;
        if (panel != null) {
            TextView title = titleView;
            if (title != null) {
                title.setText(panel.title);
            }
        }
        bindSpiralView();
        // Called after bindSpiralView, so the spiral view's callbacks are in place before the
        // presenter is notified.
        SpiralMenuPresenter spiralMenuPresenter = this.presenter;
        if (spiralMenuPresenter != null) {
            spiralMenuPresenter.onViewCreated();
        }
    }

    @Override
    public void onDestroy() {
        SpiralView spiralView1 = spiralView;
        if (spiralView1 != null) {
            spiralView1.release();
        }
    }

    private void bindSpiralView() {
        if (reloadView != null && spiralView != null) {
            // Data is loaded only when both views exist, since the reload view is passed into
            // loadData.
            spiralView.loadData(reloadView, this.selectedId);
        }
        if (spiralView != null) {
            // Item clicks go to the presenter if one is attached; with no presenter, the click is
            // dropped.
            spiralView.setOnSpiralClick(new Function1<ResourceItem, Unit>() {
                @Override
                public Unit invoke(ResourceItem item) {
                    Intrinsics.checkNotNullParameter(item, "it");

                    SpiralMenuPresenter spiralMenuPresenter = presenter;
                    if (spiralMenuPresenter != null) {
                        spiralMenuPresenter.onSpiralClick(item);
                    }

                    return Unit.INSTANCE;
                }
            });
        }
        if (spiralView != null) {
            spiralView.setCloseMenu(new Function0<Unit>() {
                @Override
                public Unit invoke() {

                    SpiralMenuPresenter spiralMenuPresenter = presenter;
                    if (spiralMenuPresenter != null) {
                        spiralMenuPresenter.closeMenu();
                    }
                    return Unit.INSTANCE;
                }
            });
        }

        if (spiralView != null) {
            spiralView.setSpiralSelectId(null);
        }

    }

    private void notifyCancel() {
        SpiralMenuPresenter spiralMenuPresenter = this.presenter;
        if (spiralMenuPresenter != null) {
            spiralMenuPresenter.onCancel();
        }
    }

    private void hideMenu() {
        // The presenter's closeMenu runs in the animation's end callback, so it follows the hide
        // rather than coming before it.
        PanelAnimator.hide(contentView, () -> notifyHide(this));
    }

    private static void onSecondaryClick(SpiralMenuFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.notifyCancel();

    }

    private static void onPrimaryClick(SpiralMenuFragment this$0, View view) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        this$0.hideMenu();

    }

    private static void notifyHide(SpiralMenuFragment this$0) {
        Intrinsics.checkNotNullParameter(this$0, "this$0");
        SpiralMenuPresenter spiralMenuPresenter = this$0.presenter;
        if (spiralMenuPresenter != null) {
            spiralMenuPresenter.closeMenu();
        }
    }
}
