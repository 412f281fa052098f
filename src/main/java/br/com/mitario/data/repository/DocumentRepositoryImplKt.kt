package br.com.mitario.data.repository

const val ONE_SECOND_IN_MILLIS = 1000;
/**
 * This value sits between the timestamp and the body in the signed string.
 */
const val VERSION_ID: Int = 1;
