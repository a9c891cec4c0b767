/*
 * Inflates one text row per recommendation from RecommendManager into the dialog's list, plus an
 * action button. A row tap stores its index as the selected one, opens the row's link in whatever
 * app resolves it, and dismisses. The action button dismisses first and then calls the listener
 * set through setActionListener.
 */
package quasano;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fennomex.camera.lite.R;
import com.fennomex.camera.lite.utils.RecommendManager;
import com.fennomex.camera.lite.utils.RecommendModel;

import java.util.List;

/**
 * Recommends apps before leaving a face trick: one row per recommendation (a tap opens its link
 * and is remembered as the choice), and an action button that runs the caller's action.
 */
public class RecommendDialogFragment extends BaseDialogFragment {
    public static final Companion Companion = new Companion();

    private View.OnClickListener actionListener;

    public static final class Companion {
        private Companion() {
        }

        /**
         * The type goes into the fragment's arguments, which the system keeps when it recreates
         * the fragment.
         */
        public RecommendDialogFragment newInstance(int type) {
            RecommendDialogFragment dialog = new RecommendDialogFragment();
            Bundle args = new Bundle();
            args.putInt("type", type);
            dialog.setArguments(args);
            return dialog;
        }
    }

    public void setActionListener(View.OnClickListener listener) {
        this.actionListener = listener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.recommend_dialog, container, false);
        LinearLayout list = view.findViewById(R.id.recommend_list);
        List<RecommendModel> models = RecommendManager.Companion.getRecommendList(requireContext());
        for (int i = 0; i < models.size(); i++) {
            RecommendModel model = models.get(i);
            TextView row = (TextView) inflater.inflate(R.layout.recommend_dialog_row, list, false);
            row.setText(model.getTitle());
            // A local copy of i is needed because the lambda can only capture effectively final
            // variables.
            int index = i;
            row.setOnClickListener(v -> openRecommendation(index, model));
            list.addView(row);
        }
        view.findViewById(R.id.recommend_action).setOnClickListener(v -> {
            // Dismissing with state loss allowed still closes the dialog, instead of throwing,
            // after the host has saved its state.
            dismissAllowingStateLoss();
            if (actionListener != null) {
                actionListener.onClick(v);
            }
        });
        return view;
    }

    private void openRecommendation(int index, RecommendModel model) {
        // The index is saved even when the link is empty or no app can open it.
        RecommendManager.Companion.setSelectedIndex(index);
        if (!model.getLink().isEmpty()) {
            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(model.getLink()));
            // startActivity would throw ActivityNotFoundException if no app handles the link, so
            // the intent is resolved first and otherwise dropped.
            if (intent.resolveActivity(requireContext().getPackageManager()) != null) {
                startActivity(intent);
            }
        }
        dismissAllowingStateLoss();
    }
}
