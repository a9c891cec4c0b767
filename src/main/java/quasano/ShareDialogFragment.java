/*
 * Builds and runs a share sheet. Share data comes in through the six-string constructor, is saved
 * into the fragment arguments, and is read back in onCreate, which also starts a background
 * thumbnail download when thumbUrl is non-blank. onCreateView shapes the dialog window and
 * inflates the layout; onViewCreated then fills a three-column list from buildShareApps and wires
 * the tap handlers. Taps return through onAppClick and onMoreClick, which both require a non-blank
 * shareUrl before share() runs. The download writes thumbBitmap, and share() uses it only if it
 * has arrived.
 */
package quasano;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import bolts.Task;

import com.bumptech.glide.Glide;
import com.camera.menu.R;
import com.belsaren.wxshare.WxShareParams;
import com.fennomex.camera.lite.socialshare.ShareIntents;
import com.fennomex.camera.lite.utils.ShareAppRepository;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutionException;

import kotlin.Unit;
import kotlin.jvm.internal.StringCompanionObject;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.DefaultConstructorMarker;

/**
 * Full-width share sheet anchored to the bottom of the screen. A chosen WeChat entry gets a WeChat
 * web-page share of shareUrl; another chosen app, or "more" through the system chooser, gets
 * shareText and the image.
 */
public final class ShareDialogFragment extends DialogFragment implements ShareAppAdapter.ShareActionListener {
    private String shareText;
    private String imagePath;
    private String shareUrl;
    private String shareTitle;
    private String thumbUrl;
    private String shareDes;
    /**
     * Written from a background thread by loadThumbBitmap and read on a click in share(). It stays
     * null while the download is pending or after it fails, and share() then falls back to a
     * bundled image.
     */
    private Bitmap thumbBitmap;

    public ShareDialogFragment() {
        // Mask 63 sets all six bits, so every field starts null. The framework recreates fragments
        // through this no-argument constructor and hands back their arguments, which onCreate
        // reads the share data from.
        this(null, null, null, null, null, null, 63, null);
    }

    public ShareDialogFragment(String shareText, String imagePath, String shareUrl, String shareTitle, String thumbUrl, String shareDes) {
        this.shareText = shareText;
        this.imagePath = imagePath;
        this.shareUrl = shareUrl;
        this.shareTitle = shareTitle;
        this.thumbUrl = thumbUrl;
        this.shareDes = shareDes;
        Bundle arguments = new Bundle();
        // The array order shareText, imagePath, shareUrl, shareTitle, thumbUrl, shareDes is the
        // order onCreate reads at indexes 0 to 5, so the two must change together.
        arguments.putStringArray("share", new String[]{shareText, imagePath, shareUrl, shareTitle, thumbUrl, shareDes});
        setArguments(arguments);
    }

    // Every argument whose bit is set in the mask is replaced by null.
    public ShareDialogFragment(String shareText, String imagePath, String shareUrl, String shareTitle, String thumbUrl, String shareDes, int mask, DefaultConstructorMarker marker) {
        this((mask & 1) != 0 ? null : shareText, (mask & 2) != 0 ? null : imagePath, (mask & 4) != 0 ? null : shareUrl, (mask & 8) != 0 ? null : shareTitle, (mask & 16) != 0 ? null : thumbUrl, (mask & 32) != 0 ? null : shareDes);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both constructors reach the six-argument one, so the "share" array of six entries is
        // present here. The fields are overwritten from it so that a recreated fragment gets its
        // data back.
        String[] share = requireArguments().getStringArray("share");
        shareText = share[0];
        imagePath = share[1];
        shareUrl = share[2];
        shareTitle = share[3];
        thumbUrl = share[4];
        shareDes = share[5];
        setStyle(0, 16973831);
        String url = this.thumbUrl;
        CharSequence charSequence = url;
        boolean isBlank = false;
        // Only a non-null, non-blank thumbUrl starts the download; otherwise thumbBitmap stays
        // null.
        if (charSequence == null || StringUtils.isBlank(charSequence)) {
            isBlank = true;
        }
        if (!isBlank) {
            // Runs on a Bolts background thread because loadThumbBitmap blocks on Glide's get().
            // The result is not awaited, so a share tapped early uses the fallback image.
            Task.callInBackground(() -> loadThumbBitmap(this));
        }
    }

    @Override
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(inflater, "inflater");
        Dialog dialog = getDialog();
        Window window = null;
        if (dialog != null) {
            // Feature 1 is Window.FEATURE_NO_TITLE; window features must be requested before
            // content is set, which is why this comes before inflation.
            dialog.requestWindowFeature(1);
        }
        Dialog dialog2 = getDialog();
        if (dialog2 != null) {
            window = dialog2.getWindow();
        }
        if (window == null) {
            // Returning null means the fragment has no view, so onViewCreated and initViews do not
            // run.
            return null;
        }
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.windowAnimations = R.style.Animation_Design_BottomSheetDialog;
        // -1 is MATCH_PARENT for both width and height, and 80 is Gravity.BOTTOM.
        layoutParams.width = -1;
        layoutParams.height = -1;
        layoutParams.gravity = 80;
        // Soft input mode 2 is SOFT_INPUT_STATE_HIDDEN, so the keyboard stays hidden when the
        // sheet opens.
        window.setSoftInputMode(2);
        window.setBackgroundDrawable(new ColorDrawable(0));
        Dialog dialog3 = getDialog();
        if (dialog3 != null) {
            // Dismissal is left to the click listener that initViews sets on fl_share_container.
            dialog3.setCanceledOnTouchOutside(false);
        }
        View inflate = inflater.inflate(cn.quasano.photoeditor.R.layout.en, container, false);
        return inflate;
    }

    @Override
    public final void onViewCreated(View view, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(view, "view");
        super.onViewCreated(view, savedInstanceState);
        initViews();
    }

    /**
     * Shows the dialog under the tag "transmit". Any exception from show(), such as the
     * IllegalStateException after the activity has saved its state, is swallowed and nothing is
     * shown.
     */
    public final void a(FragmentActivity act) {
        Intrinsics.checkNotNullParameter(act, "act");
        try {
            show(act.getSupportFragmentManager(), "transmit");
        } catch (Exception unused) {
        }
    }

    private final void initViews() {
        // The list uses a StaggeredGridLayoutManager with three spans and orientation 1, which is
        // vertical.
        ShareAppAdapter shareAppAdapter = new ShareAppAdapter(getContext(), buildShareApps(), this, 1, false);
        shareAppAdapter.setMaxCount(3);
        LinearLayout contentLayout = null;
        View view = getView();
        RecyclerView recyclerView2 = view == null ? null : (RecyclerView) view.findViewById(com.fennomex.camera.lite.R.id.dialog_h5_share_list);
        if (recyclerView2 != null) {
            recyclerView2.setAdapter(shareAppAdapter);
            recyclerView2.setLayoutManager(new StaggeredGridLayoutManager(3, 1));
        }
        View view2 = getView();
        FrameLayout frameLayout = view2 == null ? null : (FrameLayout) view2.findViewById(com.fennomex.camera.lite.R.id.fl_share_container);
        if (frameLayout != null) {
            // A tap on the outer container dismisses the sheet; the inner content gets a listener
            // of its own, so taps on it stop there.
            frameLayout.setOnClickListener(clicked -> onContainerClick(this, clicked));
        }
        View view3 = getView();
        if (view3 != null) {
            contentLayout = (LinearLayout) view3.findViewById(com.fennomex.camera.lite.R.id.ll_share_content);
        }
        if (contentLayout != null) {
            contentLayout.setOnClickListener(clicked -> onContentClick(clicked));
        }
    }

    private static final void onContainerClick(ShareDialogFragment fragment, View view) {
        fragment.dismiss();
    }

    // Swallows clicks on the content so they do not dismiss the dialog.
    private static final void onContentClick(View view) {
    }

    /**
     * Order of the result: an own-app entry when InAppShareConfig is enabled, then the
     * repository's apps with their com.tencent.mm entries adjusted. Removals and insertions act
     * directly on the list object that ShareAppRepository returned.
     */
    private final List<ShareAppInfo> buildShareApps() {
        boolean isEmpty;
        ArrayList<ShareAppInfo> apps = ShareAppRepository.getInstance().getShareApps();
        ArrayList<ShareAppInfo> arrayList = new ArrayList<>();
        InAppShareConfig inAppShareConfig = InAppShareConfig.INSTANCE;
        if (InAppShareConfig.isEnabled()) {
            ShareAppInfo shareAppInfo = new ShareAppInfo();
            shareAppInfo.setAppName(getString(com.qq.e.R.string.app_name));
            shareAppInfo.setIconRes(R.drawable.a_logo_premission);
            shareAppInfo.setCustomOnly(true);
            arrayList.add(shareAppInfo);
        }
        if (apps != null) {
            Iterator<ShareAppInfo> it = apps.iterator();
            Intrinsics.checkNotNullExpressionValue(it, "it.iterator()");
            boolean hasWeChat = false;
            while (it.hasNext()) {
                ShareAppInfo next = it.next();
                // For com.tencent.mm entries, the AddFavoriteUI launcher is removed,
                // ShareToTimeLineUI gets the moments label and icon, and any other launcher gets
                // the chat label. Any match, removed or not, sets hasWeChat.
                if (Intrinsics.areEqual((Object) "com.tencent.mm", (Object) next.getPackageName())) {
                    if (Intrinsics.areEqual((Object) "com.tencent.mm.ui.tools.AddFavoriteUI", (Object) next.getLauncherName())) {
                        it.remove();
                    } else if (Intrinsics.areEqual((Object) "com.tencent.mm.ui.tools.ShareToTimeLineUI", (Object) next.getLauncherName())) {
                        next.setAppName(getString(R.string.wechat_moments));
                        next.setIconRes(R.drawable.icon_wechat_moment);
                    } else {
                        next.setAppName(getString(R.string.wechat));
                        next.setIconRes(R.drawable.icon_share_wechat);
                    }
                    hasWeChat = true;
                }
            }
            // With no com.tencent.mm entry found, chat and moments entries are inserted at
            // positions 0 and 1, e.g. [A, B] becomes [chat, moments, A, B]. If the only match was
            // AddFavoriteUI, it is removed and nothing is inserted.
            if (!hasWeChat) {
                ShareAppInfo shareAppInfo2 = new ShareAppInfo();
                shareAppInfo2.setAppName(getString(R.string.wechat));
                shareAppInfo2.setIconRes(R.drawable.icon_share_wechat);
                shareAppInfo2.setPackageName("com.tencent.mm");
                shareAppInfo2.setLauncherName("com.tencent.mm.ui.tools.ShareImgUI");
                apps.add(0, shareAppInfo2);
                ShareAppInfo shareAppInfo3 = new ShareAppInfo();
                shareAppInfo3.setAppName(getString(R.string.wechat_moments));
                shareAppInfo3.setIconRes(R.drawable.icon_wechat_moment);
                shareAppInfo3.setPackageName("com.tencent.mm");
                shareAppInfo3.setLauncherName("com.tencent.mm.ui.tools.ShareToTimeLineUI");
                apps.add(1, shareAppInfo3);
            }
        }
        Collection<ShareAppInfo> collection = apps;
        // A null or empty repository list adds nothing, so the result holds at most the own-app
        // entry.
        if (!(collection == null || collection.isEmpty())) {
            isEmpty = false;
        } else {
            isEmpty = true;
        }
        if (!isEmpty) {
            arrayList.addAll(apps);
        }
        return arrayList;
    }

    @Override
    public final void onAppClick(ShareAppInfo appInfo) {
        Context ctx = getContext();
        if (ctx == null || appInfo == null) {
            return;
        }
        if (!hasShareUrl()) {
            ToastUtils.showToast(ctx, getString(cn.quasano.photoeditor.R.string.a5j));
        } else if (!isAppInstalled(ctx, appInfo.getPackageName())) {
            StringCompanionObject stringCompanion = StringCompanionObject.INSTANCE;
            String format = ctx.getString(cn.quasano.photoeditor.R.string.a5q);
            Intrinsics.checkNotNullExpressionValue(format, "ctx.getString(R.string.shared_app_not_install)");
            // The not-installed message is the a5q format string filled with the app name as its
            // only argument.
            String message = String.format(format, Arrays.copyOf(new Object[]{appInfo.getAppName()}, 1));
            Intrinsics.checkNotNullExpressionValue(message, "java.lang.String.format(format, *args)");
            ToastUtils.showToast(ctx, message);
        } else {
            share(appInfo);
        }
    }

    private final boolean hasShareUrl() {
        String url = this.shareUrl;
        return !(url == null || StringUtils.isBlank(url));
    }

    /**
     * Returns false for a null or blank name and when getPackageInfo throws, as it does with
     * NameNotFoundException for a package that is not installed.
     */
    private final boolean isAppInstalled(Context context, String packageName) {
        String name = packageName;
        if (name == null || StringUtils.isBlank(name)) {
            return false;
        }
        try {
            if (context.getPackageManager().getPackageInfo(packageName, 0) == null) {
                return false;
            }
        } catch (Exception unused) {
            return false;
        }
        return true;
    }

    @Override
    public final void onMoreClick() {
        // Uses the same shareUrl gate as onAppClick but skips the install check, since no app is
        // chosen; the null entry sends share() past the com.tencent.mm branch.
        if (!hasShareUrl()) {
            ToastUtils.showToast(getActivity(), getString(cn.quasano.photoeditor.R.string.a5j));
        } else {
            share((ShareAppInfo) null);
        }
    }

    private final void share(ShareAppInfo shareAppInfo) {
        Bitmap decodeResource;
        // A chosen WeChat entry is shared as a WeChat web page. The moments flag is true only for
        // the ShareToTimeLineUI launcher, and without an activity nothing is sent.
        if (shareAppInfo != null && "com.tencent.mm".equals(shareAppInfo.getPackageName())) {
            Bitmap bitmap = this.thumbBitmap;
            if (bitmap == null) {
                decodeResource = BitmapFactory.decodeResource(getResources(), cn.quasano.photoeditor.R.mipmap.a);
            } else {
                decodeResource = bitmap;
            }
            FragmentActivity activity = getActivity();
            if (activity != null) {
                // The web share takes shareUrl, the chosen bitmap, shareTitle and shareDes.
                WxShareManager.Companion.getInstance().share(activity, WxShareParams.createWebParams(Intrinsics.areEqual((Object) "com.tencent.mm.ui.tools.ShareToTimeLineUI", (Object) shareAppInfo.getLauncherName()), this.shareUrl, decodeResource, this.shareTitle, this.shareDes));
                return;
            }
            return;
        }
        // Any other app, or the system share for "more", gets shareText and the image. The image is
        // attached only when imagePath names an existing file.
        // noImage stays true when the path is null or the file is missing.
        ArrayList<String> arrayList = new ArrayList<>();
        String path = this.imagePath;
        boolean noImage = true;
        if (path != null) {
            if (!new File(path).exists()) {
                noImage = true;
            } else {
                arrayList.add(path);
                noImage = false;
            }
        }
        // The path list holds zero or one entry, and noImage agrees with it.
        ShareIntents.shareWithTarget(getActivity(), shareAppInfo, this.shareText, null, arrayList, noImage);
    }

    // Downloads the thumbnail used for WeChat web page shares.
    private static final Unit loadThumbBitmap(ShareDialogFragment fragment) throws InterruptedException, ExecutionException {
        // Integer.MIN_VALUE for both sizes is Glide's Target.SIZE_ORIGINAL, so the image is
        // decoded at full size. get() blocks this background thread and throws on failure, which
        // leaves thumbBitmap unchanged.
        fragment.thumbBitmap = Glide.with(fragment).asBitmap().load(fragment.thumbUrl)
                .submit(Integer.MIN_VALUE, Integer.MIN_VALUE).get();
        return Unit.INSTANCE;
    }
}
