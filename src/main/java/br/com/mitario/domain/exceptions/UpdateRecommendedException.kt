/*
 * Signals a recommended app update, with a fixed English message.
 */
package br.com.mitario.domain.exceptions

class UpdateRecommendedException : Exception("An app's update is recommended")
