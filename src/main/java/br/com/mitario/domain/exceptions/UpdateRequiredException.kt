/*
 * Signals a required app update, with a fixed English message.
 */
package br.com.mitario.domain.exceptions

class UpdateRequiredException : Exception("An app's update is required")
