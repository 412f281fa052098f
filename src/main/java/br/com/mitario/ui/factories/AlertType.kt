/*
 * Lists the alert kinds AlertFactory switches on to choose a dialog presenter.
 */
package br.com.mitario.ui.factories

enum class AlertType {
    OPTIONAL,
    DRAWABLE,
    MESSAGE
}
