/*
 * Carries a training video_url, read into videoId, which stays null if absent.
 */
package br.com.mitario.data.entity

import com.google.gson.annotations.SerializedName

data class Training(@SerializedName("video_url") val videoId: String? = null)
