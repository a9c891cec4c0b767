/*
 * A full-screen picture pager. onCreate wires the pager and the buttons, and checkData loads the
 * pictures from GallerySessionManager and the launch extras, marking every picture selected; the
 * page and check-box handlers read the list it fills. Each page change updates the title, the
 * check box and, for operation 2, the use button. The check box toggles the current path, and the
 * done button returns the selection, in order, as EXTRA_SELECTED with RESULT_OK.
 */
package quasano;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import cn.quasano.photoeditor.R;

import com.belsaren.picku.gallery.model.Picture;
import com.fennomex.camera.base.BaseActivity;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

/**
 * Pages through the pictures handed over by GallerySessionManager, each checked at first; the done
 * button returns the checked ones' paths (EXTRA_SELECTED), operation 2's button the shown one's.
 */
public class BasePreviewActivity extends BaseActivity {
    public static final String EXTRA_SELECTED = "extra_selected_paths";

    protected ViewPager viewPager;
    protected List<Picture> pictures;
    protected int defaultIndex;
    protected int operation;
    protected View menuLayout;
    protected View operationLayout;
    protected String fromSource;
    protected String resourceId;

    /**
     * Keeps paths in insertion order: the pictures' order at first, with a path toggled off and on
     * again moving to the end; the done button returns them in this order.
     */
    private final Set<String> selected = new LinkedHashSet<>();
    private String albumTitle;
    private TextView titleView;
    private CheckBox checkView;
    private TextView doneView;

    @Override
    public int getLayoutId() {
        return R.layout.gallery_preview;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        viewPager = findViewById(R.id.preview_pager);
        viewPager.setAdapter(new PreviewAdapter());
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                BasePreviewActivity.this.onPageSelected(position);
            }
        });
        menuLayout = findViewById(R.id.preview_menu);
        operationLayout = findViewById(R.id.preview_operation);
        titleView = findViewById(R.id.preview_title);
        checkView = findViewById(R.id.preview_check);
        doneView = findViewById(R.id.preview_done);
        findViewById(R.id.preview_back).setOnClickListener(v -> onBackPressed());
        checkView.setOnClickListener(v -> toggleCurrent());
        doneView.setOnClickListener(v -> returnSelection(new ArrayList<>(selected)));
    }

    /** Reads the extras and the pictures; with no pictures the screen closes and false is returned. */
    protected boolean checkData() {
        Intent intent = getIntent();
        pictures = GallerySessionManager.INSTANCE.getPreviewPictures();
        if (pictures == null || pictures.isEmpty()) {
            finish();
            return false;
        }
        fromSource = intent.getStringExtra("extra_from_source");
        resourceId = intent.getStringExtra("extra_resource_id");
        albumTitle = intent.getStringExtra("extra_album_title");
        // Clamped into the list: index 7 with 5 pictures gives 4, and -2 gives 0.
        defaultIndex = Math.max(0, Math.min(intent.getIntExtra("extra_default_index", 0), pictures.size() - 1));
        operation = intent.getIntExtra("extra_operation", 0);
        // The check box is hidden unless the extra asks for it; the title is shown by default and,
        // when hidden, is INVISIBLE so it keeps its space.
        checkView.setVisibility(intent.getBooleanExtra("extra_checked_display", false) ? View.VISIBLE : View.GONE);
        titleView.setVisibility(intent.getBooleanExtra("extra_show_title", true) ? View.VISIBLE : View.INVISIBLE);
        // Every picture starts selected; duplicate paths collapse into one entry, so the done
        // count can be lower than the number of pages.
        for (Picture picture : pictures) {
            selected.add(picture.path);
        }
        updateDone();
        return true;
    }

    /** Makes operation 2's button return the given picture alone. */
    protected void bindOperation(Picture picture) {
        findViewById(R.id.preview_use).setOnClickListener(v -> {
            ArrayList<String> paths = new ArrayList<>();
            paths.add(picture.path);
            returnSelection(paths);
        });
    }

    protected void onPageSelected(int position) {
        if (pictures == null || position < 0 || position >= pictures.size()) {
            return;
        }
        // Page 3 of 10 reads "3/10", or "Album 3/10" when the album title is "Album".
        String count = (position + 1) + "/" + pictures.size();
        titleView.setText(albumTitle == null || albumTitle.isEmpty() ? count : albumTitle + " " + count);
        checkView.setChecked(selected.contains(pictures.get(position).path));
        // The use button is rebound on each page change, so it returns the picture now shown.
        if (operation == 2 && operationLayout.getVisibility() == View.VISIBLE) {
            bindOperation(pictures.get(position));
        }
    }

    private void toggleCurrent() {
        String path = pictures.get(viewPager.getCurrentItem()).path;
        // remove returns false when the path was absent, and then the path is added, so one tap
        // flips its state.
        if (!selected.remove(path)) {
            selected.add(path);
        }
        checkView.setChecked(selected.contains(path));
        updateDone();
    }

    private void updateDone() {
        doneView.setText(getString(R.string.gallery_done_count, selected.size()));
        // The done button is disabled while nothing is selected, so it never returns an empty
        // list.
        doneView.setEnabled(!selected.isEmpty());
    }

    private void returnSelection(ArrayList<String> paths) {
        Intent data = new Intent();
        data.putStringArrayListExtra(EXTRA_SELECTED, paths);
        setResult(RESULT_OK, data);
        finish();
    }
}
