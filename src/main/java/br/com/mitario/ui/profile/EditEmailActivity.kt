/*
 * Screen where the driver edits their email; it only forwards input to the presenter and carries
 * out what the presenter asks. Text changes update the send button's enabled state, and a tap on
 * send passes the current text to the presenter. The presenter then either closes the screen or
 * shows progress and reports failure through the View methods.
 */
package br.com.mitario.ui.profile

import android.os.Bundle
import android.text.Editable
import android.widget.Toast

import br.com.mitario.R
import br.com.mitario.ui.activities.BaseActivity

import butterknife.ButterKnife
import butterknife.OnClick
import butterknife.OnTextChanged

import kotlinx.android.synthetic.main.activity_edit_email.*

class EditEmailActivity : BaseActivity(), EditEmailContract.View {

    // Created lazily on first use, which happens after `onCreate` has set the layout.
    private val presenter: EditEmailContract.Presenter by lazy { EditEmailPresenter(this, EditEmailInteractor()) }

    @OnTextChanged(R.id.et_email)
    fun onEditTextEmailChanged(editable: Editable) {
        presenter.onEditTextEmailChanged(editable.toString())
    }

    @OnClick(R.id.bt_send)
    fun onButtonSendClicked() {
        presenter.onButtonSendClicked(et_email.text.toString())
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_edit_email)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        // Binding must follow `setContentView` so that the `@OnTextChanged` and `@OnClick`
        // handlers attach to the inflated views.
        ButterKnife.bind(this)

        val isFreshBuild = savedInstanceState == null

        // The stored email is loaded only on first creation, so text the user typed is not
        // overwritten after a recreation with saved state.
        if (isFreshBuild) {
            presenter.loadCurrentEmail()
        }
    }

    override fun setupCurrentEmail(currentEmail: String) {
        et_email.setText(currentEmail)
    }

    override fun setSendButtonEnabled(enabled: Boolean) {
        bt_send.isEnabled = enabled
    }

    override fun displayProgress() {
        super.showProgress()
    }

    override fun hideProgress() {
        super.dismissProgress()
    }

    override fun closeView() {
        finish()
    }

    override fun showErrorMessage() {
        val toast = Toast.makeText(this, R.string.error_conection, Toast.LENGTH_LONG)
        toast.show()
    }
}
