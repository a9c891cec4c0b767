package cn.quasano.emotions.cutout;

import androidx.appcompat.app.AppCompatActivity;

/** The emoji template editor's screen: hosts quasano.EmojiEditUIBoard. */
public class EmojiTemplateActivity extends AppCompatActivity {
    /** True when the cutout runs on the device instead of the server. */
    public static boolean isLocalCutout;
}
