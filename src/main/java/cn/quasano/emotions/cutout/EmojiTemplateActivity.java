/*
 * Runs the emoji template editor from a template passed in the intent, and closes at once when
 * there is none. onCreate builds the template panel and the EmojiEditUIBoard and registers this
 * activity with the board as its host, callback and presenter. It then starts loading the template
 * and, on a fresh start, opens the gallery for a photo. Each gallery, crop, face and text result
 * comes back through onActivityResult and is passed to the board by request code. Menu clicks go
 * to the template listener registered under ACTION_TEMPLATE. Saved images go on to the completion
 * page; several images are first composed into one file.
 */
package cn.quasano.emotions.cutout;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.SparseArray;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;

import com.belsaren.picku.free.model.TemplateParams;
import com.belsaren.picku.gallery.model.GalleryConfig;
import com.belsaren.picku.gallery.ui.AlbumCropActivity;
import com.belsaren.picku.gallery.ui.GalleryActivity;
import com.fennomex.camera.lite.text.CutoutTextBean;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import cn.quasano.emotions.cutout.view.EmotionPanel;
import quasano.EmojiEditCallback;
import quasano.EmojiEditHost;
import quasano.EmojiEditUIBoard;
import quasano.EmojiItemListener;
import quasano.EmojiTemplate;
import quasano.EmojiTemplatePanel;
import quasano.GalleryEntry;
import quasano.GallerySessionManager;
import quasano.ImageComposer;
import quasano.PanelData;
import quasano.ResourceItem;
import quasano.StatInfo;
import quasano.StickerResource;
import quasano.TemplateLoader;
import quasano.TemplateSelectListener;

/**
 * The emoji template editor's screen: loads the template, asks for a photo, and hosts
 * quasano.EmojiEditUIBoard with its panels; the saved image goes on to the result page.
 */
public class EmojiTemplateActivity extends AppCompatActivity implements EmojiEditHost, EmojiEditCallback, PanelData {
    /** True when the cutout runs on the device instead of the server. */
    public static boolean isLocalCutout;

    static final String EXTRA_STATISTIC = "extra_statistic";
    static final String EXTRA_TEMPLATE = "extra_template";
    /**
     * These request codes route each result in onActivityResult. Each one must stay distinct from
     * the others.
     */
    static final int REQUEST_PHOTO = 9001;
    static final int REQUEST_REPLACE = 9002;
    static final int REQUEST_CROP = 9003;
    static final int REQUEST_FACE = 9006;
    static final int REQUEST_TEXT = 10001;
    /**
     * The action key under which the board registers its template listener. The bottom-click and
     * emoji-selection callbacks look the listener up by this key.
     */
    private static final int ACTION_TEMPLATE = 71004;

    private EmojiEditUIBoard board;
    private StickerResource template;
    private EmojiTemplatePanel templatePanel;
    private EmotionPanel emotionPanel;
    private boolean hasPhoto;
    /**
     * Shared with the template panel, and returned from getUnlockedIds, so the panel and the board
     * see the same set of ids.
     */
    private final Set<String> usedIds = new HashSet<>();
    private final SparseArray<EmojiItemListener> itemListeners = new SparseArray<>();
    private final SparseArray<TemplateSelectListener> templateListeners = new SparseArray<>();

    /**
     * FLAG_ACTIVITY_NEW_TASK is added when the caller is not an Activity. Both extras must be
     * Serializable, because onCreate reads them back with getSerializableExtra.
     */
    public static void start(Context context, TemplateParams params, StickerResource template) {
        Intent intent = new Intent(context, EmojiTemplateActivity.class);
        intent.putExtra(EXTRA_STATISTIC, params);
        intent.putExtra(EXTRA_TEMPLATE, template);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    /** Opens the app's gallery for one photo, cropped first when crop is set; it comes back under requestCode. */
    public static void openGallery(Activity activity, int requestCode, boolean crop) {
        // Allows one picture at most and offers the camera inside the picker. The requestCode is
        // carried in the config, so the pick returns to onActivityResult under that code.
        GalleryConfig config = new GalleryConfig.Builder()
                .limit(1)
                .showCameraEnabled(true)
                .cropEnabled(crop)
                .requestCode(requestCode)
                .build();
        GalleryEntry.Companion.start(activity, config);
    }

    /** Lets the user crop the image at path; the crop is placed on the canvas. */
    public void openCrop(String path) {
        // The crop config has to be set in the gallery session before AlbumCropActivity opens; the
        // crop screen is launched directly, outside the gallery.
        GallerySessionManager.INSTANCE.start(new GalleryConfig.Builder().limit(1).cropEnabled(true)
                .requestCode(REQUEST_CROP).build());
        Intent intent = new Intent(this, AlbumCropActivity.class);
        intent.putExtra("image_path", path);
        startActivityForResult(intent, REQUEST_CROP);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        setContentView(root);
        TemplateParams params = (TemplateParams) getIntent().getSerializableExtra(EXTRA_STATISTIC);
        template = (StickerResource) getIntent().getSerializableExtra(EXTRA_TEMPLATE);
        // Without a template there is nothing to edit. Finishing before the board exists is also
        // why onResume and onDestroy check the board for null.
        if (template == null) {
            finish();
            return;
        }
        // The panel gets its data from this activity, through PanelData, before the board that
        // will show it is created.
        templatePanel = new EmojiTemplatePanel(usedIds);
        templatePanel.bindData(this);
        board = new EmojiEditUIBoard(this, this, template);
        board.setPresenter(this);
        StatInfo statInfo = new StatInfo();
        // A missing TemplateParams leaves both stat fields null instead of failing.
        statInfo.fromSource = params == null ? null : params.fromSource;
        statInfo.category = params == null ? null : params.functionType;
        board.setStatInfo(statInfo);
        board.show(root);
        loadTemplate();
        // The gallery opens only on a fresh start. After the activity is recreated, the picker is
        // not opened a second time.
        if (savedInstanceState == null) {
            openGallery(this, REQUEST_PHOTO, false);
        }
    }

    /**
     * Loading runs through callbacks. Once loaded, the loader's template is selected at index 0
     * and the board goes to stage 1; on failure it goes to stage 2. Progress reports are ignored.
     */
    private void loadTemplate() {
        TemplateLoader loader = new TemplateLoader();
        loader.setCallback(new TemplateLoader.LoadCallback() {
            @Override
            public void onLoaded() {
                board.selectTemplate(loader.getTemplate(), 0);
                board.setStage(1);
            }

            @Override
            public void onFailed() {
                board.setStage(2);
            }

            @Override
            public void onProgress(int what, int progress) {
            }
        });
        loader.load(this, template);
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (board != null) {
            board.onResume();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The board is released before its onDestroy, and the emotion panel, which the board hands
        // in through setEmotionPanel, is released as well.
        if (board != null) {
            board.release();
            board.onDestroy();
        }
        if (emotionPanel != null) {
            emotionPanel.release();
        }
    }

    /** Back goes the way of the editor's back button. */
    @Override
    public void onBackPressed() {
        // Pressing back simulates a click on the view with id dg, so both paths run the same
        // handler.
        findViewById(cn.quasano.photoeditor.R.id.dg).performClick();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both RESULT_OK and 5000 count as success for every request code.
        boolean ok = resultCode == RESULT_OK || resultCode == 5000;
        switch (requestCode) {
            case REQUEST_PHOTO:
            case REQUEST_REPLACE:
                // If no photo has been loaded yet, a cancelled or empty pick finishes the screen.
                // Once a photo is on the board, a cancelled replace keeps the current one.
                String path = ok ? pickedPath(data) : null;
                if (path != null) {
                    hasPhoto = true;
                    board.loadImage(path);
                } else if (!hasPhoto) {
                    finish();
                }
                break;
            case REQUEST_FACE:
                // The face picker sends JSON with an "index" field. A cancel, missing data or bad
                // JSON all give -1.
                board.selectFace(ok && data != null ? faceIndex(data.getStringExtra("extra_data")) : -1);
                break;
            case REQUEST_CROP:
                // A cancelled crop changes nothing, whereas a cancelled text edit hands null to
                // the board.
                String cropped = ok ? pickedPath(data) : null;
                if (cropped != null) {
                    board.onCutoutBitmap(BitmapFactory.decodeFile(cropped));
                }
                break;
            case REQUEST_TEXT:
                board.setTextBean(ok && data != null ? (CutoutTextBean) data.getParcelableExtra("data") : null);
                break;
            default:
                break;
        }
    }

    /**
     * The gallery's path list is preferred, and its first entry is used. When the list is missing
     * or empty, the path of the result's data Uri is used instead; if neither exists the result is
     * null.
     */
    private static String pickedPath(Intent data) {
        if (data == null) {
            return null;
        }
        ArrayList<String> paths = data.getStringArrayListExtra(GalleryActivity.EXTRA_PATHS);
        if (paths != null && !paths.isEmpty()) {
            return paths.get(0);
        }
        return data.getData() == null ? null : data.getData().getPath();
    }

    private static int faceIndex(String faceData) {
        if (faceData == null) {
            return -1;
        }
        try {
            return new JSONObject(faceData).getInt("index");
        } catch (JSONException e) {
            return -1;
        }
    }

    @Override
    public EmojiTemplatePanel getTemplatePanel() {
        return templatePanel;
    }

    @Override
    public void setEmotionPanel(EmotionPanel panel) {
        emotionPanel = panel;
    }

    @Override
    public PanelData getPanelData() {
        return this;
    }

    @Override
    public Object getMenuData(int id) {
        // Only the template panel's menu gets data from this activity; any other id gets null.
        return id == templatePanel.getId() ? this : null;
    }

    @Override
    public void registerItemListener(int action, EmojiItemListener listener) {
        itemListeners.put(action, listener);
    }

    @Override
    public void registerTemplateListener(int action, TemplateSelectListener listener) {
        templateListeners.put(action, listener);
    }

    @Override
    public Collection<String> getUnlockedIds() {
        return usedIds;
    }

    @Override
    public void onDetailBottomClick() {
        // Each of the three callbacks below does nothing until the board has registered a listener
        // under ACTION_TEMPLATE.
        TemplateSelectListener listener = templateListeners.get(ACTION_TEMPLATE);
        if (listener != null) {
            listener.onReplaceLongClick();
        }
    }

    @Override
    public void onBottomClick() {
        TemplateSelectListener listener = templateListeners.get(ACTION_TEMPLATE);
        if (listener != null) {
            listener.onReplaceClick();
        }
    }

    @Override
    public void onEmojiSelected(ResourceItem item) {
        TemplateSelectListener listener = templateListeners.get(ACTION_TEMPLATE);
        if (listener != null) {
            listener.onTemplateSelected(item);
        }
    }

    @Override
    public void onExit() {
        finish();
    }

    @Override
    public void onImageSaved(String imagePath, String sharePath, EmojiTemplate saved) {
        // The share path, not the image path, goes on to the completion page.
        EmotionCompleteNavigator.start(this, sharePath, "tem_page", false);
    }

    @Override
    public void onImagesSaved(ArrayList<String> imagePaths, ArrayList<String> sharePaths, EmojiTemplate saved) {
        // The composed file is written to the folder of the first share path. If composing fails,
        // the completion page opens with that first share path instead.
        ImageComposer.getInstance().compose(sharePaths, new ImageComposer.Callback() {
            @Override
            public void onSuccess(String path) {
                EmotionCompleteNavigator.start(EmojiTemplateActivity.this, path, "tem_page", false);
            }

            @Override
            public void onError(Exception exp) {
                EmotionCompleteNavigator.start(EmojiTemplateActivity.this, sharePaths.get(0), "tem_page", false);
            }
        }, new java.io.File(sharePaths.get(0)).getParent());
    }
}
