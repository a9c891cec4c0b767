package quasano;

import java.util.ArrayList;

/** What the emoji editor board hands to its screen: leaving, and the saved image or the two saved frames. */
public interface EmojiEditCallback {
    void onExit();

    void onImageSaved(String imagePath, String sharePath, EmojiTemplate template);

    void onImagesSaved(ArrayList<String> imagePaths, ArrayList<String> sharePaths, EmojiTemplate template);
}
