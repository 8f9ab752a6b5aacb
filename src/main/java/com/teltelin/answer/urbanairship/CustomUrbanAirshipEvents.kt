/*
 * Each public function sends one named custom event through track. track builds a CustomEvent with
 * only a name and tracks it at once, so calling a function twice records two events.
 */
package com.teltelin.answer.urbanairship

import com.urbanairship.analytics.CustomEvent

/**
 * The Airship custom events the app tracks when the member opens a part of it or invites friends.
 */
object CustomUrbanAirshipEvents {

    private fun track(name: String) = CustomEvent.newBuilder(name).build().track()

    fun surveysEvent() = track("surveys")

    fun aboutMeEvent() = track("about_me")

    fun dailyPollEvent() = track("daily_poll")

    fun rewardsEvent() = track("rewards")

    fun referFriendEvent() = track("refer_friend")

    fun textYourFriendsEvent() = track("text_your_friends")

    fun emailYourFriendsEvent() = track("email_your_friends")
}
