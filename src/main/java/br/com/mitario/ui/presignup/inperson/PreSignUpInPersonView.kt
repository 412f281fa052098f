/*
 * FrameLayout that inflates the in-person pre-signup layout and lets the user expand or collapse a
 * documents list and an office list. Header clicks are routed through onExpandCollapse methods to
 * show or hide, which swap the label text and arrow icon; only showing notifies the presenter,
 * which tracks the first expansion. updateInPersonData installs fresh adapters on both lists, and
 * a single blank header row is added to each list once. The presenter comes from PreSignUpInjector
 * during construction, so the view works without outside wiring.
 */
package br.com.mitario.ui.presignup.inperson

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ArrayAdapter
import android.widget.FrameLayout
import android.widget.TextView

import br.com.mitario.R
import br.com.mitario.data.preferences.Preferences
import br.com.mitario.ui.di.PreSignUpInjector
import br.com.mitario.ui.di.TrackerInjector
import br.com.mitario.ui.presignup.OfficeAdapter
import br.com.mitario.ui.presignup.OfficeViewData
import br.com.mitario.ui.widgets.NonScrollListView

import butterknife.ButterKnife
import butterknife.OnClick

class PreSignUpInPersonView @JvmOverloads constructor(
        context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
    : FrameLayout(context, attrs, defStyleAttr), PreSignUpInPersonContract.View {

    private lateinit var preferences: Preferences
    private lateinit var presenter: PreSignUpInPersonContract.Presenter

    init {
        setUp()
    }

    private fun setUp() {
        val view = LayoutInflater.from(context).inflate(R.layout.view_pre_signup_in_person, null)
        addView(view)
        ButterKnife.bind(this)

        preferences = Preferences(context)
        presenter = PreSignUpInjector.providePreSignUpInPersonPresenter(context)
    }

    /**
     * The toggle keys off the current visibility: VISIBLE collapses, and GONE or INVISIBLE both
     * expand.
     */
    @OnClick(R.id.ll_documents)
    fun onExpandCollapseDocumentsClicked() {
        val lvDocuments = findViewById<NonScrollListView>(R.id.lv_documents)
        if (lvDocuments.visibility == View.VISIBLE) {
            hideDocumentList()
        } else {
            showDocumentList()
        }
    }

    /**
     * Expanding sets the label to the collapse text with an up arrow, then reports to the
     * presenter, which sends the tracking event only the first time.
     */
    override fun showDocumentList() {
        val lvDocuments = findViewById<NonScrollListView>(R.id.lv_documents)
        lvDocuments.visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_documents_label).setText(R.string.credits_panel_collapse)
        findViewById<TextView>(R.id.tv_documents_label).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_up_blue_24dp, 0)

        presenter.trackOnExpandDocumentsList()
    }

    /**
     * Collapsing restores the expand text and down arrow; it triggers no tracking.
     */
    override fun hideDocumentList() {
        val lvDocuments = findViewById<NonScrollListView>(R.id.lv_documents)
        lvDocuments.visibility = View.GONE

        findViewById<TextView>(R.id.tv_documents_label).setText(R.string.credits_panel_expand)
        findViewById<TextView>(R.id.tv_documents_label).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_down_blue_24dp, 0)
    }

    @OnClick(R.id.ll_office)
    fun onExpandCollapseOfficeClicked() {
        val lvOffice = findViewById<NonScrollListView>(R.id.lv_office)
        if (lvOffice.visibility == View.VISIBLE) {
            hideOfficeList()
        } else {
            showOfficeList()
        }
    }

    override fun showOfficeList() {
        val lvOffice = findViewById<NonScrollListView>(R.id.lv_office)
        lvOffice.visibility = View.VISIBLE

        findViewById<TextView>(R.id.tv_office_label).setText(R.string.credits_panel_collapse)
        findViewById<TextView>(R.id.tv_office_label).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_up_blue_24dp, 0)

        presenter.trackOnExpandOfficeList()
    }

    override fun hideOfficeList() {
        val lvOffice = findViewById<NonScrollListView>(R.id.lv_office)
        lvOffice.visibility = View.GONE

        findViewById<TextView>(R.id.tv_office_label).setText(R.string.credits_panel_expand)
        findViewById<TextView>(R.id.tv_office_label).setCompoundDrawablesWithIntrinsicBounds(
                0, 0, R.drawable.ic_arrow_down_blue_24dp, 0)
    }

    /**
     * Each call builds new adapters, replacing whatever either list showed before.
     */
    override fun updateInPersonData(documents: List<String>, offices: List<OfficeViewData>) {
        setUpDocumentsAdapter(documents)
        setUpOfficesAdapter(offices)
    }

    private fun setUpOfficesAdapter(offices: List<OfficeViewData>) {
        val context = context
        // A tracker is fetched on every call and handed to OfficeAdapter for its own rows.
        val easyTracker = TrackerInjector.provideEasyTracker(context)

        val officeAdapter = OfficeAdapter(context, R.layout.row_service_station, offices, easyTracker)

        val listView = findViewById<NonScrollListView>(R.id.lv_office)
        // Checking headerViewsCount keeps repeated updates from stacking extra blank headers; the
        // header is added before the adapter is set.
        if (listView.headerViewsCount == 0) {
            listView.addHeaderView(View(context))
        }

        findViewById<NonScrollListView>(R.id.lv_office).adapter = officeAdapter
    }

    private fun setUpDocumentsAdapter(documents: List<String>) {
        val context = context
        // ArrayAdapter binds each string to text1 in the platform one-line row; with an empty list
        // only the blank header remains.
        val documentsAdapter = ArrayAdapter(
                context,
                android.R.layout.simple_list_item_1,
                android.R.id.text1,
                documents.toTypedArray())

        val listView = findViewById<NonScrollListView>(R.id.lv_documents)
        // Same one-time blank header guard as the office list, so three updates still leave
        // exactly one header.
        if (listView.headerViewsCount == 0) {
            listView.addHeaderView(View(context))
        }

        findViewById<NonScrollListView>(R.id.lv_documents).adapter = documentsAdapter
    }
}
