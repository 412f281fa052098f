package br.com.mitario.shared.presentation.navigator

/**
 * No installed app can open any of the navigators' intents.
 */
class UnavailableNavigatorException(message: String) : Exception(message)
