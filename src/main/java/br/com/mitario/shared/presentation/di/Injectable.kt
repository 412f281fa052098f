/*
 * Marker interface with no members; implementing it adds no behaviour.
 */
package br.com.mitario.shared.presentation.di

interface Injectable
