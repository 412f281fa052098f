/*
 * Lists the kinds of user a sign-up can pick, driver or passenger.
 */
package br.com.mitario.tracking.event

enum class UserType {
    DRIVER, PASSENGER
}
