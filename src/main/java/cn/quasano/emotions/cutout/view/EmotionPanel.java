/*
 * Drives a menu panel with an optional tab strip and sticker strip, both horizontal RecyclerViews,
 * plus a container that holds one page at a time. A selection from the tab adapter shows that
 * item's page in the container and reports the item id through onMenuSelected. A selection from
 * the sticker adapter reports its id through onSubMenuSelected. The toggle button swaps the tab
 * strip for the sticker strip with slide and fade animations. initView must run before showPage or
 * the toggle, since it fills the view fields from rootView.
 */
package cn.quasano.emotions.cutout.view;

import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.quasano.photoeditor.R;

import com.fennomex.camera.common.util.ScreenUtils;

import quasano.BackgroundListener;
import quasano.BaseMenuPanel;
import quasano.EmojiEditHost;
import quasano.EmojiTemplatePanel;
import quasano.MenuAdapter;
import quasano.MenuItem;
import quasano.PanelCallback;
import quasano.SubMenuAdapter;
import quasano.SubMenuListener;

public class EmotionPanel extends BaseMenuPanel<BackgroundListener>
{
	public final String tag = "";
	/**
	 * True while the sticker strip is shown in place of the tab strip; only toggleExpanded flips
	 * it.
	 */
	private boolean expanded;
	private SubMenuListener stickerCallback;
	private EmojiEditHost editHost;
	private MenuAdapter adapter;
	private RecyclerView tabList;
	private RecyclerView stickerList;
	private FrameLayout frameContainer;
	private PanelCallback lifecycleCallback;
	private ImageView toggleButton;
	private View bottomBar;
	/**
	 * The two sets and four animations are built lazily on the first toggle in each direction and
	 * reused afterwards.
	 */
	private AnimationSet showAnimSet;
	private AnimationSet hideAnimSet;
	private Animation fadeInAnim;
	private Animation fadeOutAnim;
	private Animation slideInAnim;
	private Animation slideOutAnim;
	private boolean withTabs;
	private SubMenuAdapter stickerAdapter;
	
	/**
	 * A field initializer, so it is already set when the constructor hands it to
	 * adapter.setListener.
	 */
	private SubMenuListener adapterSelectCallback = (item) ->
	{
		EmotionPanel.this.onStickerSelected(item);
	};
	
	public EmotionPanel(EmojiEditHost editHost, boolean withTabs)
	{
		this.expanded = false;
		this.stickerCallback = (item) ->
		{
			EmotionPanel.this.onStickerRemoved(item);
		};
		this.editHost = editHost;
		this.withTabs = withTabs;
		adapter = new MenuAdapter();
		adapter.setListener(adapterSelectCallback);
	}
	
	private void onStickerSelected(MenuItem item)
	{
		showPage(item);
		if (listener != null)
		{
			listener.onMenuSelected(item.getId());
		}
	}
	
	private void onStickerRemoved(MenuItem item)
	{
		if (listener != null)
		{
			listener.onSubMenuSelected(item.getId());
		}
	}
	
	@Override
	public void initView()
	{
		tabList = (RecyclerView)rootView.findViewById(R.id.eo);
		stickerList = (RecyclerView)rootView.findViewById(R.id.ar1);
		frameContainer = (FrameLayout)rootView.findViewById(com.camera.menu.R.id.frame_container);
		bottomBar = rootView.findViewById(R.id.abm);
		// Without tabs, neither list gets a layout manager or adapter and the toggle button is
		// never wired, so toggleExpanded cannot be reached.
		if (withTabs)
		{
			bottomBar.setVisibility(View.VISIBLE);
			tabList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
			tabList.setAdapter(adapter);
			float reservedWidth = rootView.getResources().getDimension(R.dimen.eo);
			float margin = rootView.getResources().getDimension(com.camera.menu.R.dimen.dimen_16dp);
			// Five stickers fit in the remaining screen width
			int itemWidth = (int)((ScreenUtils.screenWidth(rootView.getContext()) - reservedWidth - margin) / 5.0F);
			// Example: a 1080 px screen with 120 px reserved and a 48 px margin gives (1080 - 120
			// - 48) / 5 = 182.4, truncated to 182 px per item.
			stickerAdapter = new SubMenuAdapter(itemWidth);
			stickerList.setLayoutManager(new LinearLayoutManager(rootView.getContext(), RecyclerView.HORIZONTAL, false));
			stickerList.setAdapter(stickerAdapter);
			stickerAdapter.setListener(stickerCallback);
			toggleButton = (ImageView)rootView.findViewById(R.id.wc);
			toggleButton.setOnClickListener((view) ->
			{
				EmotionPanel.this.onToggleClicked(view);
			});
		}
	}
	
	private void onToggleClicked(View view) {
		toggleExpanded();
	}
	
	private void toggleExpanded()
	{
		// selected holds the new state before the flip below, so the button state and expanded
		// stay in step.
		boolean selected = !expanded;
		expanded = expanded ^= true;
		toggleButton.setSelected(selected);
		if (expanded)
		{
			toggleButton.setImageResource(com.camera.menu.R.drawable.icon_close_black);
			tabList.setVisibility(RecyclerView.GONE);
			stickerList.setVisibility(RecyclerView.VISIBLE);
			
			// Sets and animations are created on first use and kept across toggles; each
			// animation goes into its set once.
			if (showAnimSet == null)
			{
				showAnimSet = new AnimationSet(true);
			}
			if (slideInAnim == null)
			{
				// Slides in from 80% of the strip's own width to the right, ending at its resting
				// place.
				slideInAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.8F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			}
			// The contains checks keep a repeated toggle from adding the same animation to the set
			// twice.
			if (!showAnimSet.getAnimations().contains(slideInAnim))
			{
				showAnimSet.addAnimation(slideInAnim);
			}
			
			if (fadeInAnim == null)
			{
				fadeInAnim = new AlphaAnimation(0.2F, 1.0F);
			}
			if (!showAnimSet.getAnimations().contains(fadeInAnim))
			{
				showAnimSet.addAnimation(fadeInAnim);
			}
			// The set was built with shareInterpolator true, and its duration and interpolator
			// apply to both child animations.
			showAnimSet.setDuration(500L);
			showAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
			stickerList.startAnimation(showAnimSet);
		}
		else
		{
			toggleButton.setImageResource(com.camera.menu.R.drawable.icon_add_black);
			
			if (hideAnimSet == null)
			{
				hideAnimSet = new AnimationSet(true);
			}
			if (slideOutAnim == null)
			{
				slideOutAnim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.8F, Animation.RELATIVE_TO_SELF, 0.0F, Animation.RELATIVE_TO_SELF, 0.0F);
			}
			if (!hideAnimSet.getAnimations().contains(slideOutAnim))
			{
				hideAnimSet.addAnimation(slideOutAnim);
			}
			
			if (fadeOutAnim == null)
			{
				fadeOutAnim = new AlphaAnimation(1.0F, 0.2F);
			}
			if (!hideAnimSet.getAnimations().contains(fadeOutAnim))
			{
				hideAnimSet.addAnimation(fadeOutAnim);
			}
			hideAnimSet.setDuration(500L);
			hideAnimSet.setInterpolator(new AccelerateDecelerateInterpolator());
			stickerList.startAnimation(hideAnimSet);
			stickerList.setVisibility(RecyclerView.GONE);
			tabList.setVisibility(RecyclerView.VISIBLE);
		}
	}
	
	public void showPage(MenuItem item)
	{
		// A page already in the container is kept even if item differs from it; only an
		// EmojiTemplatePanel is asked to scroll to its selection.
		if (frameContainer.getChildCount() > 0 && item != null)
		{
			if (item instanceof EmojiTemplatePanel)
			{
				((EmojiTemplatePanel)item).scrollToSelected();
			}
		}
		else
		{
			// Reached with an empty container or a null item; a null item leaves the container
			// cleared and empty.
			frameContainer.removeAllViews();
			if (item != null)
			{
				frameContainer.addView(item.createView(LayoutInflater.from(rootView.getContext())));
				// The item's data is fetched from editHost by its id after its view is attached.
				item.bindData(editHost.getMenuData(item.getId()));
			}
		}
	}
	
	public void addSticker(MenuItem item)
	{
		if (item == null)
		{
			return;
		}
		MenuAdapter adapter = this.adapter;
		if (adapter == null)
		{
			return;
		}
		// Goes to the tab adapter rather than stickerAdapter; a null item is ignored.
		adapter.addItem(item);
	}
	
	@Override
	public void release()
	{
	}
	
	@Override
	public void onShow()
	{
		// No callback is required; without one, showing and hiding forward nothing.
		if (lifecycleCallback != null)
		{
			lifecycleCallback.onShow();
		}
	}
	
	@Override
	public void onHide()
	{
		if (lifecycleCallback != null)
		{
			lifecycleCallback.onHide();
		}
	}
	
	@Override
	public int getLayoutId()
	{
		return R.layout.g0;
	}
	
	public MenuItem getPage()
	{
		return null;
	}
	
	public interface ItemSelectListener
	{
		void onSelected(int position);
	}
}
