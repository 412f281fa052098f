/*
 * Receives the drawer items from the presenter as (item id, visible) pairs.
 */
package br.com.mitario.ui.navdrawer

import br.com.mitario.core.presentation.presenter.BaseContract

interface NavDrawerView : BaseContract.View {
    fun populateNavDrawer(items: List<Pair<Int, Boolean>>)
}
