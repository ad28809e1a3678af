/*
 * Carries an invitation flag, two friend lists and optional promotion note.
 */
package app.model3

data class PromotionFriendList(
    val invited: Boolean,
    val recommendFriends: List<Friend>,
    val friends: List<Friend>,
    val note: PromotionDate?
)
