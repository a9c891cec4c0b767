/*
 * A page-change listener that MainActivity attaches to its pager. Every callback is empty, so
 * scrolling or selecting a page triggers nothing here.
 */
package cn.quasano

import androidx.viewpager.widget.ViewPager

internal class PageChangeListener : ViewPager.OnPageChangeListener {
    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
    }

    override fun onPageSelected(position: Int) {
    }

    override fun onPageScrollStateChanged(state: Int) {
    }
}
