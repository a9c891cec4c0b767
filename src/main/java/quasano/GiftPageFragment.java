/*
 * Shows one day of the gift dialog. newInstance packs the picture and icon resource ids, title and
 * reward text into the fragment's arguments, and onViewCreated reads them back into the inflated
 * layout's views.
 */
package quasano;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import cn.quasano.photoeditor.R;

/**
 * One day's page of the gift dialog: its picture, icon, title and reward.
 */
public class GiftPageFragment extends Fragment {
    private static final String ARG_IMAGE = "arg_image";
    private static final String ARG_REWARD = "arg_reward";
    private static final String ARG_ICON = "arg_icon";
    private static final String ARG_TITLE = "arg_title";

    /**
     * Values go into the arguments bundle rather than fields because the framework restores
     * arguments when it recreates the fragment.
     */
    public static GiftPageFragment newInstance(int imageRes, String reward, int iconRes, String title) {
        Bundle args = new Bundle();
        args.putInt(ARG_IMAGE, imageRes);
        args.putString(ARG_REWARD, reward);
        args.putInt(ARG_ICON, iconRes);
        args.putString(ARG_TITLE, title);
        GiftPageFragment fragment = new GiftPageFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.gift_page, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // requireArguments throws when no arguments were set, so the fragment has to be created
        // through newInstance.
        Bundle args = requireArguments();
        ((ImageView) view.findViewById(R.id.iv_gift_image)).setImageResource(args.getInt(ARG_IMAGE));
        ((ImageView) view.findViewById(R.id.iv_gift_icon)).setImageResource(args.getInt(ARG_ICON));
        ((TextView) view.findViewById(R.id.tv_gift_title)).setText(args.getString(ARG_TITLE));
        ((TextView) view.findViewById(R.id.tv_gift_reward)).setText(args.getString(ARG_REWARD));
    }
}
