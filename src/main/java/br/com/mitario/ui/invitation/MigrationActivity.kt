/*
 * Shows a swipeable pager of banner images with option buttons for migration. onCreate reads the
 * warning flag from the intent, attaches the presenter and asks it to load the migration data; the
 * presenter then calls back setupPager, the option setup methods and the show/hide methods. Each
 * page change reports a 1-based position and the page count to presenter.setupOptions, which
 * decides which buttons appear. When the warning flag is set, the download and landing-page
 * buttons are never made visible.
 */
package br.com.mitario.ui.invitation

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentStatePagerAdapter
import android.support.v4.view.ViewPager
import android.view.View

import br.com.mitario.R
import br.com.mitario.shared.presentation.di.Injectable
import br.com.mitario.ui.activities.BaseActivity

import com.viewpagerindicator.CirclePageIndicator

import javax.inject.Inject

import kotlinx.android.synthetic.main.activity_migration.*

class MigrationActivity : BaseActivity(), MigrationView, Injectable {

    @Inject
    lateinit var presenter: MigrationPresenter

    // Read once in onCreate and checked by showOptionDownload and showOptionLandingPage.
    private var walletMigrationWarning = false

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_migration)
        walletMigrationWarning = intent.getBooleanExtra("br.com.mitario.extra.WALLET_MIGRATION_WARNING", false)
        presenter.attachView(this)
        presenter.loadMigrationInfo(walletMigrationWarning)
    }

    // Super is never called, so back does nothing on the first page and moves one page left on any
    // other.
    override fun onBackPressed() {
        val viewPager = findViewById<ViewPager>(R.id.pager)
        if (viewPager.currentItem != 0) {
            viewPager.currentItem = viewPager.currentItem - 1
        }
    }

    // Both branches yield Unit, so the expression body simply skips making the button visible when
    // the flag is set.
    override fun showOptionLandingPage() = if (walletMigrationWarning) {
        // Don't show landing page option if it is from migration warning
    } else {
        bt_landing_page.visibility = View.VISIBLE
    }

    override fun hideOptionLandingPage() {
        bt_landing_page.visibility = View.GONE
    }

    override fun showOptionNext() {
        bt_next.visibility = View.VISIBLE
    }

    override fun hideOptionNext() {
        bt_next.visibility = View.GONE
    }

    override fun showOptionDownload() = if (walletMigrationWarning) {
        // Don't show download option if it is from migration warning
    } else {
        bt_download.visibility = View.VISIBLE
    }

    override fun hideOptionDownload() {
        bt_download.visibility = View.GONE
    }

    override fun showOkButton() {
        bt_ok.visibility = View.VISIBLE
        bt_ok.setOnClickListener{
            // The presenter is told before finish so it can react while the activity is still
            // alive.
            presenter.onSelectOptionClose()
            finish()
        }
    }

    override fun showOptionClose() {
        ib_close.visibility = View.VISIBLE
        ib_close.setOnClickListener {
            presenter.onSelectOptionClose()
            finish()
        }
    }

    override fun hideOptionClose() {
        ib_close.visibility = View.GONE
    }

    override fun setupDownloadOption(label: String, url: String) {
        bt_download.apply {
            text = label
            setOnClickListener {
                presenter.onSelectOptionDownload()
                openActionLink(url)
            }
        }
    }

    override fun setupLandingPageOption(url: String?) {
        bt_landing_page.setOnClickListener {
            presenter.onSelectOptionHelp()
            openActionLink(url)
        }
    }

    override fun setupPager(imageCollection: ArrayList<String>) {
        val viewPager = findViewById<ViewPager>(R.id.pager)
        val adapter = ScreenSlidePagerAdapter(imageCollection, supportFragmentManager)
        viewPager.adapter = adapter

        // Sets the initial buttons directly, since ViewPager does not fire onPageSelected for the
        // page it starts on.
        presenter.setupOptions(pages = imageCollection.size)

        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            override fun onPageSelected(position: Int) {
                // Position is zero-based; with three images the last page reports setupOptions(3,
                // 3).
                presenter.setupOptions(position + 1, imageCollection.size)
            }

            override fun onPageScrollStateChanged(state: Int) {
            }
        })

        findViewById<CirclePageIndicator>(R.id.migration_indicator).setViewPager(viewPager)

        // ViewPager clamps the index, so tapping next on the last page stays on it.
        bt_next.setOnClickListener { viewPager.currentItem = viewPager.currentItem + 1 }
    }

    private fun openActionLink(url: String?) {
        // A null URL makes the click do nothing.
        if (url == null) return
        Intent(Intent.ACTION_VIEW, Uri.parse(url)).apply {
            // The link opens in a new task rather than on top of this activity.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
            startActivity(this)
        }
    }

    // Creates one MigrationFragment per image URL; the state adapter can destroy fragments that go
    // off screen and recreate them through getItem.
    private inner class ScreenSlidePagerAdapter(
            private val banners: ArrayList<String>,
            fragmentManager: FragmentManager
    ) : FragmentStatePagerAdapter(fragmentManager) {

        override fun getCount() = banners.size

        override fun getItem(position: Int) = MigrationFragment.newInstance(banners[position])

    }

}
