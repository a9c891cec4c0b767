/*
 * Shows a photo from a file path on its own screen, with one button that closes it. Callers launch
 * it through the static starter, which packs the path and the caller's other values into the
 * intent. onCreate then reads back only the path and decodes that file into the image view.
 */
package cn.quasano;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.appcompat.app.AppCompatActivity;

import cn.quasano.photoeditor.R;

/**
 * Shows the photo the camera has just taken (extra_path), with a button to go back.
 */
public class CameraResultActivity extends AppCompatActivity {

    /**
     * Each argument goes into the intent under its own key, "form_source" spelled as it stands.
     * Other screens must read these values by the same keys.
     */
    public static void startActivity(Context context, String packName, String originPath, String fromSource,
                                     boolean flag) {
        Intent intent = new Intent(context, CameraResultActivity.class);
        intent.putExtra("extra_pack_name", packName);
        intent.putExtra("extra_path", originPath);
        intent.putExtra("form_source", fromSource);
        intent.putExtra("extra_flag", flag);
        // A context that is not an Activity has no task to launch into, so Android needs
        // FLAG_ACTIVITY_NEW_TASK to start the screen from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.camera_result_activity);
        String path = getIntent().getStringExtra("extra_path");
        ImageView photo = findViewById(R.id.iv_camera_result);
        // A null or empty path leaves the image view blank rather than decoding nothing. A path
        // that cannot be decoded also leaves it blank, because decodeFile then gives null.
        if (!TextUtils.isEmpty(path)) {
            photo.setImageBitmap(BitmapFactory.decodeFile(path));
        }
        findViewById(R.id.btn_camera_result_done).setOnClickListener(v -> finish());
    }
}
