/*
 * Adapts an SDK loaded native ad to NativeAd. Simple calls delegate to the wrapped ad, and the
 * null checks make them return false, 0 or empty text. render fills the binder's media and icon
 * containers with new placeholder views that carry fixed ids. It then builds render options that
 * point at those ids and the binder's configured ids, choosing a full or short set by the same
 * check isStaticAd uses. Banners loaded by BannerLoaderImpl arrive wrapped in this class.
 */
package quasano;

import android.view.View;
import android.widget.ImageView;

import java.util.List;

import org.diversion.utility.ui.AnimationEffectButton;
import org.lorvaria.mediation.openapi.NativeMediaView;

public class NativeAdImpl implements NativeAd {

    public org.lorvaria.mediation.openapi.LoadedNativeAd ad;

    public NativeAdImpl(org.lorvaria.mediation.openapi.LoadedNativeAd ad) {
        this.ad = ad;
    }

    @Override
    public void bindView(View view) {
        if (ad == null) {
            return;
        }
        // Passes the view straight to the wrapped ad; a null wrapped ad makes this a no-op.
        ad.a(view);
    }

    @Override
    public void setInteractionListener(NativeAdListener2 listener) {
        if (ad == null) {
            return;
        }
        // Forwards show start, click and close to the listener; a null listener ignores them.
        ad.a(new AdShowCallbackBase() {
            @Override
            public void onShowStart() {
                if (listener != null) {
                    listener.onAdShown();
                }
            }

            @Override
            public void onAdClicked() {
                if (listener != null) {
                    listener.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                if (listener != null) {
                    listener.onAdClosed();
                }
            }

        });
    }

    @Override
    public boolean isReady() {
        if (ad == null) {
            return false;
        }
        return ad.d();
    }

    @Override
    public boolean isExpired() {
        // A null wrapped ad reports not expired, so AdCache does not prune it as expired.
        if (ad == null) {
            return false;
        }
        return ad.a();
    }

    @Override
    public boolean isValid() {
        if (ad == null) {
            return false;
        }
        return ad.j();
    }

    @Override
    public int getEcpm() {
        // AdCache ranks entries by this value; 0 when no ad is wrapped.
        if (ad == null) {
            return 0;
        }
        return ad.o();
    }

    @Override
    public void destroy() {
        if (ad != null) {
            ad.n();
        }
    }


    public org.lorvaria.mediation.openapi.LoadedNativeAd getWrappedAd() {
        return ad;
    }


    @Override
    public Object getAd() {
        return getWrappedAd();
    }


    @Override
    public void render(org.ixlarel.bridge.openapi.widget.AdViewBinder binder) {
        // Same as the two-argument render with a null click view list.
        render(binder, null);
    }

    @Override
    public void render(org.ixlarel.bridge.openapi.widget.AdViewBinder binder, List<View> clickViews) {
        // Nothing renders without binder.rootView. It is also the root view handed to the options builder
        // below.
        if (binder.rootView == null) {
            return;
        }
        // Fixed view ids; the same ids are handed to the view binder below
        if (binder.mediaView != null) {
            NativeMediaView mediaView = new NativeMediaView(AppContext.getContext());
            mediaView.setId(900000001);
            // Each container is emptied before its new child is added, so rendering again replaces
            // the old placeholder instead of stacking a second one.
            binder.mediaView.removeAllViews();
            binder.mediaView.addView(mediaView);
        }
        if (binder.adIconView != null) {
            ImageView iv = new ImageView(AppContext.getContext());
            iv.setId(900000002);
            binder.adIconView.removeAllViews();
            binder.adIconView.addView(iv);
        }
        ad.i();
        org.lorvaria.mediation.openapi.NativeRenderOptions mna = null;
        // isStaticAd is the negation of this same call. Static ads take the short branch, which
        // binds only the root and the ad choices.
        if (ad.l()) {
            mna = new org.lorvaria.mediation.openapi.NativeRenderOptions.a(binder.rootView)
                    .a(binder.getConfig().titleId)
                    .b(binder.getConfig().bodyId)
                    .d(900000002)
                    .g(900000001).c(binder.getConfig().callToActionId).f(binder.getConfig().adChoicesId)
                    .e(binder.getConfig().adIconId)
                    .a();
        } else {
            mna = new org.lorvaria.mediation.openapi.NativeRenderOptions.a(binder.rootView)
                    .f(binder.getConfig().adChoicesId)
                    .a();
        }
        // The fixed ids in these options match views in the tree only for the containers that were
        // present in the binder.
        ad.a(mna);

        // Only when the static view holder's media view is an AnimationEffectButton is it given a
        // value taken from the wrapped ad.
        if( getMediaView() != null) {
            View mv = getMediaView();
            if(mv instanceof AnimationEffectButton){
                AnimationEffectButton aeb = (AnimationEffectButton) mv;
                aeb.a(ad.e());
            }
        }
    }

    /**
     * True exactly when render takes the short branch.
     */
    @Override
    public boolean isStaticAd() {
        return !ad.l();
    }

    /**
     * Returns an empty string when no ad is wrapped, and otherwise the wrapped ad's value
     * unchanged; the other text getters below follow the same rule.
     */
    @Override
    public String getTitle() {
        if (ad == null) {
            return "";
        }
        return ad.f();
    }

    @Override
    public String getDescription() {
        if (ad == null) {
            return "";
        }
        return ad.g();
    }

    @Override
    public String getIconUrl() {
        if (ad == null) {
            return "";
        }
        return ad.h();
    }

    @Override
    public String getCallToAction() {
        if (ad == null) {
            return "";
        }
        return ad.b();
    }

    public View getMediaView() {
        // Reaches through the result of ad.k() to its static view holder, calling k() up to three
        // times. Returns null when either the result or the holder is absent.
        if (ad.k() != null && ad.k().getMNativeStaticViewHolder() != null) {
            return ad.k().getMNativeStaticViewHolder().d;
        }
        return null;
    }
}
