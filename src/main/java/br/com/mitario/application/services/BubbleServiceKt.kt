@file:JvmName("BubbleServiceKt")

package br.com.mitario.application.services

/**
 * Measured in dp and converted to px for the bubble's initial offset from the top of the screen.
 */
internal const val BUBBLE_LAYOUT_HEIGHT = 120
